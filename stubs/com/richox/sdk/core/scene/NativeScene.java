package com.richox.sdk.core.scene;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.richox.sdk.RichOXH5;
import com.richox.sdk.RichOXH5Error;

/** Stand-in for the RichOX H5 SDK's native scene: loads at once (the real one fetches its content from a server). */
public class NativeScene {
    private static final String TAG = "RichOX";
    private final String sceneId;
    private SceneListener listener;
    private boolean ready;

    public NativeScene(Context context, String sceneId) {
        Log.d(TAG, "NativeScene sceneId=" + sceneId);
        this.sceneId = sceneId;
    }

    public void setSceneListener(SceneListener listener) {
        this.listener = listener;
    }

    // Fails when RichOXH5 is not initialised or the scene id is empty.
    public void load() {
        Log.d(TAG, "NativeScene.load sceneId=" + sceneId);
        // This stub answers before load returns and never calls onRenderSuccess, onClick or
        // onClose.
        if (!RichOXH5.initialized() || TextUtils.isEmpty(sceneId)) {
            ready = false;
            if (listener != null) listener.onLoadFailed(new RichOXH5Error(400, "RichOXH5 not initialized or empty scene id"));
            return;
        }
        ready = true;
        if (listener != null) listener.onLoaded();
    }

    public boolean isReady() {
        return ready;
    }

    public String getNativeInfo() {
        return sceneId;
    }

    public void reportSceneShown() {
        Log.d(TAG, "NativeScene.reportSceneShown sceneId=" + sceneId + " ready=" + ready);
    }

    public void showScene() {
        Log.d(TAG, "NativeScene.showScene sceneId=" + sceneId + " ready=" + ready);
        if (listener == null) return;
        if (ready) {
            listener.onShown();
        } else {
            listener.onRenderFailed(new RichOXH5Error(400, "scene not loaded"));
        }
    }
}

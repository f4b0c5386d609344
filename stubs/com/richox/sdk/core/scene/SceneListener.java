package com.richox.sdk.core.scene;

import com.richox.sdk.RichOXH5Error;

/** Stand-in for the RichOX H5 SDK's scene listener. */
public interface SceneListener {
    void onLoaded();

    void onLoadFailed(RichOXH5Error error);

    void onShown();

    void onRenderSuccess();

    void onRenderFailed(RichOXH5Error error);

    void onClick();

    void onClose();
}

package com.tgcenter.unified.sdk.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TGCenter SDK (the real one reports to its service): logs what it receives
 * under "TGCenter".
 */
public class TGCenter {
    static final String TAG = "TGCenter";

    public static void init(Context context, InitConfig config) {
        Log.d(TAG, "init " + config);
    }

    public static void clearCache(Context context) {
        Log.d(TAG, "clearCache");
    }

    public static void showDebugPage(Context context) {
        Log.d(TAG, "showDebugPage");
    }

    public static void reportCustomRetention(Context context, int day, int type) {
        Log.d(TAG, "reportCustomRetention day=" + day + " type=" + type);
    }
}

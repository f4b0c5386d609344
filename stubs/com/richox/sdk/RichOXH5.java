package com.richox.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the RichOX H5 SDK's entry point: it only remembers that it was initialised. */
public class RichOXH5 {
    private static volatile boolean initialized;

    public static void init(Context context) {
        Log.d("RichOX", "RichOXH5.init context=" + context);
        initialized = context != null;
    }

    public static boolean initialized() {
        return initialized;
    }
}

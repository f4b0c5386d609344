/*
 * Writes info-level lines under the fixed tag NFDebug.
 */
package com.nf.util;

import android.util.Log;

public class NFDebug {
    public static final String TAG = "NFDebug";

    public static void LogI(String msg) {
        Log.i(TAG, msg);
    }
}

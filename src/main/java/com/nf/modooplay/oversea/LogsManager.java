/*
 * Logs under ModooplayManager.TAG: debug lines only while ShowDebugLog is on, error lines always.
 */
package com.nf.modooplay.oversea;

import android.util.Log;

public class LogsManager {

    private static LogsManager instance;
    public static synchronized LogsManager getInstance() {
        if (instance == null) {
            instance = new LogsManager();
        }
        return instance;
    }

    // Set from Unity through the "showDebugLog" call.
    public boolean ShowDebugLog = false;

    public static void LogD(String msg) {
        if (getInstance().ShowDebugLog) {
            // String.valueOf writes a null msg as "null" instead of passing null to Log.
            Log.d(ModooplayManager.TAG, String.valueOf(msg));
        }
    }

    public static void LogE(String msg) {
        Log.e(ModooplayManager.TAG, String.valueOf(msg));
    }
}

package com.richox.base;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the RichOX SDK's entry point: init, device id and app events, kept in memory (the real
 * one calls a server). Failure codes: 400 bad argument, 404 event never reported.
 */
public class RichOX {
    private static final String TAG = "RichOX";

    private static final Map<String, String> eventValues = new HashMap<>();
    private static final Map<String, Integer> eventCounts = new HashMap<>();

    public static void init(Context context, CommonBuilder builder, InitCallback callback) {
        Log.d(TAG, "init appId=" + builder.getAppId() + " deviceId=" + builder.getDeviceId() + " channel=" + builder.getChannel());
        if (context == null || TextUtils.isEmpty(builder.getAppId())) {
            callback.onFailed(400, "no context or empty app id");
        } else {
            callback.onSuccess();
        }
    }

    // Name-based UUID of ANDROID_ID, or of the package name when the device has none.
    public static String genDefaultDeviceId(Context context) {
        String seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(seed)) seed = context.getPackageName();
        String id = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        Log.d(TAG, "genDefaultDeviceId seed=" + seed + " id=" + id);
        return id;
    }

    // Counts the event: its value is the number of times it was reported.
    public static synchronized void reportAppEvent(String name) {
        Log.d(TAG, "reportAppEvent name=" + name);
        if (TextUtils.isEmpty(name)) return;
        Integer count = eventCounts.get(name);
        count = count == null ? 1 : count + 1;
        eventCounts.put(name, count);
        eventValues.put(name, String.valueOf(count));
    }

    public static synchronized void reportAppEvent(String name, String value) {
        Log.d(TAG, "reportAppEvent name=" + name + " value=" + value);
        if (TextUtils.isEmpty(name)) return;
        eventValues.put(name, value);
    }

    public static synchronized void queryEventValue(String name, CommonCallback<String> callback) {
        Log.d(TAG, "queryEventValue name=" + name);
        String value = eventValues.get(name);
        if (value == null) {
            callback.onFailed(404, "event never reported: " + name);
        } else {
            callback.onSuccess(value);
        }
    }
}

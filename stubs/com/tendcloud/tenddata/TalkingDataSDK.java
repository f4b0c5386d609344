package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the TalkingData analytics SDK (the real one sends to its service): logs what it
 * receives under "TalkingData".
 */
public class TalkingDataSDK {
    static final String TAG = "TalkingData";

    public static void init(Context context, String appId, String channel, String custom) {
        Log.d(TAG, "init appId=" + appId + " channel=" + channel + " custom=" + custom);
    }

    public static void onRegister(String profileId, TalkingDataProfile profile, String invitationCode) {
        Log.d(TAG, "onRegister id=" + profileId + " " + profile + " invitationCode=" + invitationCode);
    }

    public static void onLogin(String profileId, TalkingDataProfile profile) {
        Log.d(TAG, "onLogin id=" + profileId + " " + profile);
    }

    public static void onProfileUpdate(TalkingDataProfile profile) {
        Log.d(TAG, "onProfileUpdate " + profile);
    }

    public static void onEvent(Context context, String eventId, double value, Map<String, Object> params) {
        Log.d(TAG, "onEvent " + eventId + " value=" + value + " params=" + params);
    }
}

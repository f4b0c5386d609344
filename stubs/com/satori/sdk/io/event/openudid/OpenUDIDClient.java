package com.satori.sdk.io.event.openudid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the Satori event SDK's OpenUDID: a random id made once and kept in the app's
 * preferences.
 */
public class OpenUDIDClient {
    public static String getOpenUDID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
        String id = preferences.getString("openudid", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("openudid", id).apply();
        }
        return id;
    }
}

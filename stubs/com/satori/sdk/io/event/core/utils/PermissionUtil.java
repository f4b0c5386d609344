package com.satori.sdk.io.event.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Satori event SDK's permission helper.
 */
public class PermissionUtil {
    /**
     * True only when every permission is granted to the app.
     */
    public static boolean checkSelfPermissions(Context context, String[] permissions) {
        if (permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

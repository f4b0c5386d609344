/*
 * A builder: create it with an activity, set a code and permissions, then request() hands both to
 * ActivityCompat.requestPermissions.
 */
package com.nf.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Builds one runtime permission request; the answer reaches the activity's
 * onRequestPermissionsResult with the request code.
 */
public class PermissionUtils {
    private final Activity mActivity;
    private int mRequestCode;
    /**
     * Stays an empty array when permissions() is never called; the request code is 0 unless
     * addRequestCode sets it.
     */
    private String[] mPermissions = new String[0];

    private PermissionUtils(Activity activity) {
        mActivity = activity;
    }

    public static PermissionUtils create(Activity activity) {
        return new PermissionUtils(activity);
    }

    public PermissionUtils addRequestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    public PermissionUtils permissions(String... permissions) {
        // Keeps the given array itself, not a copy.
        mPermissions = permissions;
        return this;
    }

    public void request() {
        ActivityCompat.requestPermissions(mActivity, mPermissions, mRequestCode);
    }
}

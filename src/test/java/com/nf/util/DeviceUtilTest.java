/*
 * Checks DeviceUtil's static helpers under Robolectric: device ids and their caching, permission
 * checks, vibration, installed-app lookups by type, and screen metrics. DeviceUtil caches ids and
 * screen sizes in static fields that outlive a test, so setUp clears them before each test to keep
 * results from depending on test order.
 */
package com.nf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVibrator;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {
    private Activity activity;

    @Before
    public void setUp() {
        DeviceUtil.m_uuid = "";
        DeviceUtil.m_deviceId = "";
        DeviceUtil.m_androidId = "";
        DeviceUtil.widthPixels = 0;
        DeviceUtil.heightPixels = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void uuidIsMadeOnceAndKeptInPreferences() {
        // With nothing cached and no context, the UUID is the empty string.
        assertEquals("", DeviceUtil.getUUID(null));
        String uuid = DeviceUtil.getUUID(activity);
        // The value must parse as a UUID and print back the same way.
        assertEquals(uuid, UUID.fromString(uuid).toString());
        DeviceUtil.m_uuid = "";
        // With the static cleared, the same UUID comes back through the context rather than a new
        // one being made.
        assertEquals(uuid, DeviceUtil.getUUID(activity));
        // Once cached, a null context still returns the UUID.
        assertEquals(uuid, DeviceUtil.getUUID(null));
    }

    @Test
    public void deviceIdsComeFromAndroidIdOrTheUuid() {
        String uuid = DeviceUtil.getUUID(activity);
        // With no Secure ANDROID_ID set, the device id is the UUID.
        assertEquals(uuid, DeviceUtil.getDeviceId(activity));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // This particular ANDROID_ID is not used; the device id stays the UUID.
        assertEquals(uuid, DeviceUtil.getDeviceId(activity));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        String id = UUID.nameUUIDFromBytes("abc123".getBytes(StandardCharsets.UTF_8)).toString();
        // Any other ANDROID_ID yields a name-based UUID of its UTF-8 bytes.
        assertEquals(id, DeviceUtil.getDeviceId(activity));
        // getAndroidId reads "android_id" from Settings.System, a different table from the Secure
        // one used by getDeviceId.
        Settings.System.putString(activity.getContentResolver(), "android_id", "abc123");
        assertEquals("abc123", DeviceUtil.getAndroidId(activity));

        // setDeviceInfo stores the UUID in both static fields, not the name-based id that
        // getDeviceId returned above.
        DeviceUtil.setDeviceInfo(activity);
        assertEquals(uuid, DeviceUtil.m_deviceId);
        assertEquals(uuid, DeviceUtil.m_ddeviceIdJni);
    }

    @Test
    public void checkPermissionTellsGrantedFromNot() {
        assertFalse(DeviceUtil.checkPermission(activity, Manifest.permission.READ_PHONE_STATE));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(DeviceUtil.checkPermission(activity, Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void vibratorAsksForThePermissionBeforeVibrating() {
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // Without the VIBRATE permission, the call asks for it with request code 99001 and does
        // not vibrate.
        DeviceUtil.vibrator(activity, 200);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(99001, request.requestCode);
        assertEquals(Manifest.permission.VIBRATE, request.requestedPermissions[0]);
        assertFalse(vibrator.isVibrating());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        // Once granted, the device vibrates for the given 200 ms.
        DeviceUtil.vibrator(activity, 200);
        assertTrue(vibrator.isVibrating());
        assertEquals(200, vibrator.getMilliseconds());
    }

    @Test
    public void myIsInstalledLooksUpTheAppOfEachType() {
        // Type 1 is found with no setup, types 0, 3 and 4 are not, and type 2 becomes found once
        // the package com.facebook.katana is installed.
        assertFalse(DeviceUtil.myIsInstalled(activity, 0));
        assertTrue(DeviceUtil.myIsInstalled(activity, 1));
        assertFalse(DeviceUtil.myIsInstalled(activity, 2));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertTrue(DeviceUtil.myIsInstalled(activity, 2));
        assertFalse(DeviceUtil.myIsInstalled(activity, 3));
        assertFalse(DeviceUtil.myIsInstalled(activity, 4));
        // Types run from 0 to 4; type 5 throws ArrayIndexOutOfBoundsException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> DeviceUtil.myIsInstalled(activity, 5));
    }

    @Test
    public void screenMetricsFollowTheDisplay() {
        DisplayMetrics metrics = DeviceUtil.getDisplayMetrics(activity);
        float density = metrics.density;
        try {
            // DeviceUtil reads this same DisplayMetrics object, so changing density here changes
            // its results; finally puts the real density back for later code.
            metrics.density = 2.75f;
            assertEquals(2.75f, DeviceUtil.density(activity), 0);
            // Results round to the nearest pixel: 10 * 2.75 = 27.5 gives 28, and 100 / 2.75 ≈ 36.4
            // gives 36.
            assertEquals(28, DeviceUtil.dip2px(activity, 10));
            assertEquals(36, DeviceUtil.px2dip(activity, 100));
            metrics.density = 3;
            // At density 3, 100 / 3 ≈ 33.3 gives 33; with a null context the value comes back
            // unchanged.
            assertEquals(33, DeviceUtil.getScreenDP(activity, 100));
            assertEquals(100, DeviceUtil.getScreenDP(null, 100));
        } finally {
            metrics.density = density;
        }
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertNotEquals(0, width);
        assertEquals(width, DeviceUtil.getScreenWidth(activity));
        // A null context still returns the width, the same value as the call with the activity.
        assertEquals(width, DeviceUtil.getScreenWidth(null));
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // Height comes from the display's real metrics, not from the resource metrics used for the
        // width.
        assertEquals(real.heightPixels, DeviceUtil.getScreenHeight(activity));
    }
}

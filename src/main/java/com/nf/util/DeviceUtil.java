/*
 * Holds device helpers that share their results through static fields cached for the life of the
 * process. Identifier methods cache an install-scoped UUID kept in SharedPreferences and derive a
 * device id from it, or from ANDROID_ID on newer Android versions. Screen-metric helpers read
 * DisplayMetrics once and reuse it for density, width, height and dp/px conversion. Other helpers
 * check permissions, start vibration after a permission check and test whether certain packages
 * are installed.
 */
package com.nf.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.nf.notification.NFNotification;
import com.nf.permission.PermissionUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

public class DeviceUtil {

    /**
     * An empty string means "not read yet"; each getter fills its field on first use and returns
     * the cached value afterwards.
     */
    public static String m_androidId = "";
    public static String m_ddeviceIdJni = "";
    public static String m_deviceId = "";
    public static String m_uuid = "";
    public static final int READ_PHONE_STATE = 1000;

    @Deprecated
    public static String getAndroidId(Context context) {
        try {
            if (m_androidId.isEmpty()) {
                // Falls back to m_uuid, which is still empty unless getUUID has already run; any
                // exception returns "" and leaves the cache empty, so the next call tries again.
                m_androidId = Settings.System.getString(context.getContentResolver(), "android_id");
                if (m_androidId.isEmpty())
                {
                    m_androidId = m_uuid;
                }
            }
        } catch (Exception e) {
            return "";
        }

        return m_androidId;
    }

    public static boolean checkPermission(Context context, String permission) {
        // On API 23 and above the check goes through Context.checkSelfPermission by reflection,
        // and any failure counts as denied. Older versions ask PackageManager about this app's own
        // package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class<?> clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                if (method != null) {
                    int result = (Integer) method.invoke(context, permission);
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Deprecated
    public static void setDeviceInfo(Context context) {
        // Loads m_uuid first so that an empty m_deviceId can fall back to it; m_ddeviceIdJni
        // always ends up as a copy of m_deviceId.
        getUUID(context);
        if (m_deviceId == null || m_deviceId.isEmpty()) {
            m_deviceId = m_uuid;
        }
        m_ddeviceIdJni = m_deviceId;
    }


    /**
     * Memoised per process: the first call with a context reads key "m_uuid" from the "data"
     * preferences, and generates and saves a random UUID if none is stored. The id therefore stays
     * the same across launches while app data lasts. A null context with an empty cache returns
     * "".
     */
    public static String getUUID(Context context) {
        if (m_uuid.isEmpty() && context!=null) {
            SharedPreferences setting = context.getSharedPreferences("data", Context.MODE_PRIVATE);
            m_uuid = setting.getString("m_uuid", "");
            if (m_uuid.isEmpty()) {
                m_uuid = UUID.randomUUID().toString();
                SharedPreferences.Editor edit = setting.edit();
                edit.putString("m_uuid", m_uuid);
                edit.apply();
            }
        }
        return m_uuid;
    }


    /**
     * 获取 震动 权限
     */
    public static boolean isVibrate(Context context) {
        // When the permission is missing, the context must be an Activity, or the cast throws
        // ClassCastException. The permission is requested with code 99001 and false is returned at
        // once, so the current vibration is skipped even if the user grants it.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.VIBRATE)
                != PackageManager.PERMISSION_GRANTED) {
            Activity a = ((Activity) context);
            if (a != null && !a.isFinishing()) {
                PermissionUtils.create(a)
                        .addRequestCode(99001)
                        .permissions(Manifest.permission.VIBRATE)
                        .request();
            }
            return false;

        }
        return true;
    }
    /**
     * 震动
     *
     * @param milliseconds 震动的时长 单位是毫秒
     */
    public static void vibrator(Context context, long milliseconds) {
        //判断权限
        if (!isVibrate(context)) {
            return;
        }

        try {
            //获得系统震动服务
            Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vib == null || !vib.hasVibrator()) {
                return;
            }
            // Any running vibration is cancelled first, so the new duration replaces it. API 26
            // and above use a one-shot effect at default amplitude.
            vib.cancel();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vib.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vib.vibrate(milliseconds);
            }
        } catch (Exception e) {
            // Failures are reported on the notification bus instead of being thrown to the caller.
            NFNotification.Push("postCatchedException","customize","vibrator=" + e.getMessage());
        }
    }

    private static boolean isInstalled(Context context, String packagename) {
        PackageManager pmt = context.getPackageManager();
        List<PackageInfo> pinfo = pmt.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals(packagename)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The type selects packages[type - 1]: 2 is "com.facebook.katana", 3 is "com.whatsapp" and 4
     * is "com.facebook.orca". Type 0 is false and 1 is true without checking anything. Types
     * outside 0 to 4 throw ArrayIndexOutOfBoundsException.
     */
    public static boolean myIsInstalled(Context context, int type) {
        String [] packages = new String[]{"","com.facebook.katana", "com.whatsapp", "com.facebook.orca"};
        String packagename = "";
        if (type == 0) return false;
        if (type == 1) {
            return true;
        } else {
            packagename = packages[type - 1];
        }


        return isInstalled(context, packagename);
    }

    public static String getDeviceId(Context context) {
        // The ANDROID_ID-based id is used only when both the target SDK and the running SDK are
        // above P (29 or later); otherwise the persisted UUID is returned.
        if (context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.P && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return getUniqueID(context);
        } else {

          return   getUUID(context);
        }
    }
    private static String getUniqueID(Context context) {
        String id = null;

        // 1、先尝试用ANDROID_ID生成ID
        String androidID = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID
        );
        // An empty ANDROID_ID or the one excluded literal skips to the stored UUID. Otherwise
        // nameUUIDFromBytes gives a name-based UUID, so the same ANDROID_ID always yields the same
        // id.
        if (!TextUtils.isEmpty(androidID) && !"9774d56d682e549c".equals(androidID)) {
            try {
                id = UUID.nameUUIDFromBytes(
                        androidID.getBytes("utf8")
                ).toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();

            }
        }

        // 2、如果上面的方法生成ID失败，再尝试使用本地保存的UUID
        if (TextUtils.isEmpty(id)) {
            id = getUUID(context);
        }

        // 3、上面的方法都失败了，则生成一个随机的ID
        if (TextUtils.isEmpty(id)) {
            // This last resort is not stored, so it would differ on every call.
            id = UUID.randomUUID().toString();
        }
        return id;
    }


    /**
     * Cached from the first context passed in; later calls ignore their context argument.
     */
    private static DisplayMetrics mDm;
    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (mDm == null) {
            mDm = context.getResources().getDisplayMetrics();
        }
        return mDm;
    }

    public static float density(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.density;
    }

    static int widthPixels = 0;
    public static int getScreenWidth(Context context) {
        // A width of 0 means not read yet; a null context before the first read returns 0.
        if (context != null && widthPixels == 0) {
            widthPixels = getDisplayMetrics(context).widthPixels;
        }
        return widthPixels;
    }

    public static int dip2px(Context context, float pixel) {
        // Adding 0.5 before truncation rounds to the nearest pixel, for example 10 dp at density
        // 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (pixel * density(context) + 0.5f);
    }
    public static int px2dip(Context context, float pix) {
        // For example 100 px at density 2.75 gives 36.36 + 0.5, which truncates to 36.
        return (int) (pix / density(context) + 0.5f);
    }

    static int heightPixels = 0;

    public static int getScreenHeight(Activity activity) {
        if (activity != null && heightPixels == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics reports the full display height, including system decoration areas;
            // the result is cached like the width.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            heightPixels = dm.heightPixels;
        }
        return heightPixels;
    }

    @Deprecated
    public static int getScreenDP(Context context, int pixel) {
        if (context != null) {
            float density = getDisplayMetrics(context).density;
            // 0.5 is subtracted before dividing and the result truncated, so 100 px at density 2
            // gives 49.75, which becomes 49; a null context returns the pixel value unchanged.
            return (int) ((pixel - 0.5f) / density);
        } else {
            return pixel;
        }
    }

}

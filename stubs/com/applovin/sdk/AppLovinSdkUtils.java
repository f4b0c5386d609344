package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the MAX SDK's utilities: only the dp to pixel conversion. */
public final class AppLovinSdkUtils {
    private AppLovinSdkUtils() {
    }

    /** Converts dp to pixels with the context's display density, rounded. */
    public static int dpToPx(Context context, int dp) {
        int px = Math.round(dp * context.getResources().getDisplayMetrics().density);
        Log.d("AppLovinSdk", "AppLovinSdkUtils.dpToPx dp=" + dp + " px=" + px);
        return px;
    }
}

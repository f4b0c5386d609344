package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

/** Stand-in for the MAX SDK's native ad view: a solid placeholder reading "Ad" that reports clicks. */
public class MaxNativeAdView extends FrameLayout {
    /**
     * The real view is built from a layout binder that shows the ad's assets, but this one takes
     * no binder.
     */
    MaxNativeAdView(Context context, final MaxAd ad, final MaxNativeAdListener listener) {
        super(context);
        setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(24);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            Log.d("AppLovinSdk", "MaxNativeAdView clicked unitId=" + ad.getAdUnitId());
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdClicked(ad));
            }
        });
    }
}

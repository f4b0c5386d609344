package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the MAX SDK's native ad loader: fills loads locally with a placeholder view (the real one asks an ad network). */
public class MaxNativeAdLoader {
    private static final String TAG = "AppLovinSdk";

    private final String mUnitId;
    private final Context mContext;
    private MaxNativeAdListener mListener;
    private MaxAdRevenueListener mRevenueListener;
    private final Map<MaxAd, MaxNativeAdView> mAds = new HashMap<>();

    public MaxNativeAdLoader(String unitId, Context context) {
        Log.d(TAG, "MaxNativeAdLoader unitId=" + unitId + " context=" + context);
        mUnitId = unitId;
        mContext = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        Log.d(TAG, "MaxNativeAdLoader.setNativeAdListener unitId=" + mUnitId + " listener=" + listener);
        mListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        Log.d(TAG, "MaxNativeAdLoader.setRevenueListener unitId=" + mUnitId + " listener=" + listener);
        mRevenueListener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "MaxNativeAdLoader.loadAd unitId=" + mUnitId);
        // Every non-empty unit id fills here with the placeholder view, while the real SDK can
        // report no fill for a valid unit.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mUnitId == null || mUnitId.isEmpty()) {
                if (mListener != null) {
                    mListener.onNativeAdLoadFailed(mUnitId, new MaxError(204, "No Fill"));
                }
                return;
            }
            MaxAd ad = new MaxAd(mUnitId, MaxAdFormat.NATIVE);
            MaxNativeAdView view = new MaxNativeAdView(mContext, ad, mListener);
            mAds.put(ad, view);
            if (mListener != null) {
                mListener.onNativeAdLoaded(view, ad);
            }
            // Rendering the view is the impression.
            if (mRevenueListener != null) {
                mRevenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    public void destroy(MaxAd ad) {
        Log.d(TAG, "MaxNativeAdLoader.destroy unitId=" + mUnitId + " ad=" + ad);
        mAds.remove(ad);
    }

    public void destroy() {
        Log.d(TAG, "MaxNativeAdLoader.destroy unitId=" + mUnitId);
        mAds.clear();
        mListener = null;
        mRevenueListener = null;
    }
}

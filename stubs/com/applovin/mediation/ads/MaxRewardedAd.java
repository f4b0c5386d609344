package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the MAX SDK's rewarded ad: fills loads locally (the real one asks an ad network). */
public class MaxRewardedAd {
    private static final String TAG = "AppLovinSdk";
    private static final Map<String, MaxRewardedAd> sInstances = new HashMap<>();

    private final String mUnitId;
    private MaxRewardedAdListener mListener;
    private MaxAdRevenueListener mRevenueListener;
    private MaxAd mLoadedAd; // null when there is nothing to show

    private MaxRewardedAd(String unitId) {
        mUnitId = unitId;
    }

    /** One instance per unit id, kept for the life of the process. */
    public static synchronized MaxRewardedAd getInstance(String unitId, Activity activity) {
        Log.d(TAG, "MaxRewardedAd.getInstance unitId=" + unitId + " activity=" + activity);
        return sInstances.computeIfAbsent(unitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        Log.d(TAG, "MaxRewardedAd.setListener unitId=" + mUnitId + " listener=" + listener);
        mListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        Log.d(TAG, "MaxRewardedAd.setRevenueListener unitId=" + mUnitId + " listener=" + listener);
        mRevenueListener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "MaxRewardedAd.loadAd unitId=" + mUnitId);
        post(() -> {
            // Every non-empty unit id fills here, while the real SDK can report no fill for a
            // valid unit.
            boolean fill = mUnitId != null && !mUnitId.isEmpty();
            mLoadedAd = fill ? new MaxAd(mUnitId, MaxAdFormat.REWARDED) : null;
            if (mListener == null) {
                return;
            }
            if (fill) {
                mListener.onAdLoaded(mLoadedAd);
            } else {
                mListener.onAdLoadFailed(mUnitId, new MaxError(204, "No Fill"));
            }
        });
    }

    /** True between a successful load and the end of a show. */
    public boolean isReady() {
        return mLoadedAd != null;
    }

    public void showAd() {
        Log.d(TAG, "MaxRewardedAd.showAd unitId=" + mUnitId + " ready=" + isReady());
        // The real SDK spreads these events over the user's viewing and rewards only after it, but
        // this stub fires them all back to back in one main-thread task.
        post(() -> {
            MaxAd ad = mLoadedAd;
            MaxRewardedAdListener l = mListener;
            if (ad == null) {
                if (l != null) {
                    l.onAdDisplayFailed(new MaxAd(mUnitId, MaxAdFormat.REWARDED), new MaxError(-23, "Ad not ready"));
                }
                return;
            }
            if (l != null) {
                l.onAdDisplayed(ad);
            }
            if (mRevenueListener != null) {
                mRevenueListener.onAdRevenuePaid(ad);
            }
            if (l != null) {
                l.onRewardedVideoStarted(ad);
                l.onRewardedVideoCompleted(ad);
                l.onUserRewarded(ad, new MaxReward());
            }
            mLoadedAd = null;
            if (l != null) {
                l.onAdHidden(ad);
            }
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}

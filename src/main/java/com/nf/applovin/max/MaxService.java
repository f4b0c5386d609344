package com.nf.applovin.max;

import android.app.Activity;

import com.nf.ad.AdListener;
import com.nf.applovin.max.adSource.AdNative;
import com.nf.applovin.max.adSource.AdReward;

/**
 * The game's entry to MAX ads: one rewarded and one native unit, reporting to the game's
 * AdListener.
 */
public class MaxService {
    /**
     * Created lazily without a lock. First use must come from one thread.
     */
    private static MaxService instance;

    public static MaxService getInstance() {
        if (instance == null) {
            instance = new MaxService();
        }
        return instance;
    }

    /**
     * The rewarded unit's ecpm, set by the game; sent with each reward.
     */
    public double RewardAdEcmp = 0;
    private AdListener mAdListener;
    private AdReward mAdReward;
    private AdNative mAdNative;

    /**
     * Null until init is called.
     */
    public static AdListener GetAdListener() {
        return getInstance().mAdListener;
    }

    /**
     * Each call creates new sources and starts loading both units at once.
     */
    public void init(Activity activity, String rewardUnitId, String nativeUnitId, AdListener listener) {
        mAdListener = listener;
        mAdReward = new AdReward(activity, rewardUnitId);
        mAdReward.initAd();
        mAdNative = new AdNative(activity, nativeUnitId);
        mAdNative.initAd();
    }

    public void showRewardAd(String placeId) {
        // Before init, show and close do nothing and no listener is called.
        if (mAdReward != null) {
            mAdReward.showAd(placeId);
        }
    }

    public void showNativeAd(String placeId) {
        if (mAdNative != null) {
            mAdNative.showAd(placeId);
        }
    }

    public void closeNativeAd() {
        if (mAdNative != null) {
            mAdNative.closeAd();
        }
    }
}

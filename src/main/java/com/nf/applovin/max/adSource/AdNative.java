/*
 * Wraps one AppLovin MAX native ad unit. initAd builds a MaxNativeAdLoader, registers the load,
 * failure, click and revenue callbacks, and starts the first load. Each successful load replaces
 * the held ad and its view and sets mIsLoaded, which is what isReady returns. showAd and closeAd
 * switch to the UI thread. Showing places the loaded view in a lazily inflated overlay and reports
 * to the MaxService listener. Closing hides the overlay, clears mIsLoaded and asks reloadAd from
 * the base class for a new ad.
 */
package com.nf.applovin.max.adSource;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.firebase.event.notaurusx.NoTaurusXHelper;
import com.nf.ad.AdInfo;
import com.nf.applovin.max.MaxService;
import com.nf.applovin.max.lib.R;
import com.nf.util.NFDebug;

public class AdNative extends AdBaseSource {
    /**
     * Created in initAd, so loadAd and onDestroy do nothing with it before a successful init.
     */
    private MaxNativeAdLoader mNativeAdLoader;

    /**
     * Kept so the loader can destroy it when a newer ad arrives or in onDestroy.
     */
    private MaxAd mNativeAd;

    /**
     * The rendered view for mNativeAd; _showAd moves it into the nativebg frame on every show.
     */
    private MaxNativeAdView mMaxNativeAdView;

    /**
     * Inflated on the first show and reused afterwards; later shows and closes only toggle its
     * visibility.
     */
    View mNativeAdContainer;
    public AdNative(Activity context, String unitId) {
        super(context, unitId);

    }

    @Override
    public void initAd() {
        // The guard makes repeated initAd calls harmless.
        if (this.mIsInit) {
            return;
        }
        // Setting the flag first and undoing it when there is no activity lets a later initAd call
        // retry.
        this.mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        mNativeAdLoader = new MaxNativeAdLoader(mUnitId, mActivity);
        mNativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            // 该监听器可用于获取原生广告加载事件的通知。
            @Override
            public void onNativeAdLoaded(MaxNativeAdView adView, MaxAd ad) {
                // 释放先前加载的广告
                if (mNativeAd != null)
                    mNativeAdLoader.destroy(mNativeAd);
                // The ad and its view are replaced together, so _showAd always shows the view of
                // the ad that mIsLoaded refers to.
                mNativeAd = ad;
                mMaxNativeAdView = adView;

                NFDebug.LogI("AdNative onAdLoaded: " + mNativeAd.getAdUnitId() + "加载成功");
                mIsLoaded = true;
                // A success resets mRetryAttempt.
                mRetryAttempt = 0;
                // The listener may be absent; each AdInfo is taken with Create and handed back
                // with Recycle right after the synchronous call.
                if (MaxService.GetAdListener() != null) {
                    AdInfo adInfo = AdInfo.Create();
                    adInfo.adUnitId = mNativeAd.getAdUnitId();
                    adInfo.mType = mType;
                    adInfo.mStatus = 10;
                    MaxService.GetAdListener().AdStatusListen(adInfo);
                    AdInfo.Recycle(adInfo);
                }
            }

            // 当加载失败时调用
            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                NFDebug.LogI("AdNative onAdLoadFailed: 加载失败，" + "code :" + error.getCode() + ", msg : " + error.getMessage() + "adUnitId: " + adUnitId);
                mIsLoaded = false;
                if (MaxService.GetAdListener() != null) {
                    AdInfo adInfo = AdInfo.Create();
                    adInfo.adUnitId = adUnitId;
                    adInfo.mType = mType;
                    adInfo.mStatus = 6;
                    MaxService.GetAdListener().AdStatusListen(adInfo);
                    AdInfo.Recycle(adInfo);
                }
                // Every failed load requests a new one straight away through the base class.
                reloadAd();
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {
                NFDebug.LogI("AdNative onAdClicked: " + ad.getAdUnitId() + "被点击了");
                if (MaxService.GetAdListener() != null) {
                    AdInfo adInfo = AdInfo.Create();
                    adInfo.mType = mType;
                    adInfo.adUnitId = ad.getAdUnitId();
                    adInfo.mStatus = 9;
                    MaxService.GetAdListener().AdStatusListen(adInfo);
                    AdInfo.Recycle(adInfo);
                }
            }
        });
        // 为监听广告收入事件而注册监听器。
        mNativeAdLoader.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                // Revenue for each paid impression goes to NoTaurusXHelper with the activity, the
                // ad and this unit id.
                NoTaurusXHelper.send_w_ad_impForMax(mActivity, ad, mUnitId);
            }
        });
        loadAd();
    }

    @Override
    public void loadAd() {
        if (mNativeAdLoader != null) {
            mNativeAdLoader.loadAd();
        }
    }

    @Override
    public boolean isReady() {
        return this.mIsLoaded;
    }

    @Override
    public void showAd(final String placeId) {
        // showAd may be called from any thread, and Android views may only be changed on the UI
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _showAd(placeId);
            }
        });
    }

    void _showAd(String placeId) {
        // mAdStatus goes to 1 on every attempt and to 2 only when the ad is placed; _closeAd acts
        // only on 2.
        mAdStatus = 1;
        mPlaceId = placeId;
        adClickStatus();
        if (this.isReady()) {
            mAdStatus = 2;
            if (mNativeAdContainer == null) {
                mNativeAdContainer = mActivity.getLayoutInflater().inflate(R.layout.ad_native_layout, null);
                ViewGroup parentView = (ViewGroup) mNativeAdContainer.getParent();
                if (parentView != null) {
                    parentView.removeView(mNativeAdContainer);
                }
                ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mNativeAdContainer);
            } else {
                mNativeAdContainer.setVisibility(View.VISIBLE);
            }

            final FrameLayout nativebg = mNativeAdContainer.findViewById(R.id.nativebg);
            // Clearing the frame first detaches the view from the previous show, so adding the
            // same view again does not fail because it already has a parent.
            nativebg.removeAllViews();
            // 250 dp in pixels; at a density of 2.0 that is 500 px. The width matches the parent
            // and the gravity pins the band to the bottom.
            int adNativeHeight = AppLovinSdkUtils.dpToPx(mActivity.getApplicationContext(), 250);
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adNativeHeight);
            layoutParams.gravity = Gravity.BOTTOM;
            nativebg.setLayoutParams(layoutParams);
            nativebg.addView(mMaxNativeAdView);


            // A successful show reports status 8 to AdStatusListen. It then reports status 1 with
            // the place id to OnVideoAdReward at once, without waiting for any callback.
            AdInfo adInfo = AdInfo.Create();
            adInfo.mType = mType;
            adInfo.mStatus = 8;
            adInfo.adUnitId = mUnitId;
            MaxService.GetAdListener().AdStatusListen(adInfo);
            AdInfo.Recycle(adInfo);
            AdInfo rewardInfo = AdInfo.Create();
            rewardInfo.mType = mType;
            rewardInfo.adUnitId = mUnitId;
            rewardInfo.mPlaceId = placeId;
            rewardInfo.mStatus = 1;
            MaxService.GetAdListener().OnVideoAdReward(rewardInfo);
            AdInfo.Recycle(rewardInfo);

            adShowStatEvent();
        } else {
            // When nothing is loaded, both listener calls report status 2 with the message "it is
            // not ready", and a reload is requested.
            AdInfo adInfo = AdInfo.Create();
            adInfo.mType = mType;
            adInfo.mStatus = 2;
            adInfo.adUnitId = mUnitId;
            MaxService.GetAdListener().AdStatusListen(adInfo);
            AdInfo.Recycle(adInfo);
            AdInfo rewardInfo = AdInfo.Create();
            rewardInfo.mType = mType;
            rewardInfo.adUnitId = mUnitId;
            rewardInfo.mPlaceId = placeId;
            rewardInfo.mStatus = 2;
            rewardInfo.mErrorMessage = "it is not ready";
            MaxService.GetAdListener().OnVideoAdReward(rewardInfo);
            AdInfo.Recycle(rewardInfo);

            reloadAd();
        }
    }

    @Override
    public void closeAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _closeAd();
            }
        });
    }

    void _closeAd() {
        // Only a show that reached status 2 is closed. Other states just move to 3, so a second
        // closeAd does nothing more.
        if (mAdStatus == 2) {
            if (mNativeAdContainer != null) {
                mNativeAdContainer.setVisibility(View.GONE);
            }
            AdInfo adInfo = AdInfo.Create();
            adInfo.mType = mType;
            adInfo.mStatus = 15;
            adInfo.mPlaceId = mPlaceId;
            MaxService.GetAdListener().AdStatusListen(adInfo);
            AdInfo.Recycle(adInfo);

            // isReady returns false from here until the next onNativeAdLoaded, so the same ad is
            // not shown twice.
            mIsLoaded = false;
            reloadAd();
        }
        mAdStatus = 3;
    }

    @Override
    public void onDestroy() {
        // The loaded ad is destroyed before the loader itself. Both references are then dropped.
        if (mNativeAdLoader != null) {
            if (mNativeAd != null)
                mNativeAdLoader.destroy(mNativeAd);
            mNativeAdLoader.destroy();
        }
        mNativeAd = null;
        mMaxNativeAdView = null;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}

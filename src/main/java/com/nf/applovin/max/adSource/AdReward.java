/*
 * Wraps one AppLovin MAX rewarded ad unit, tagged with mType 4. initAd gets the MaxRewardedAd for
 * the unit, registers the ad and revenue listeners and starts the first load. Readiness comes from
 * the SDK's isReady. showAd reports the show and starts the ad. onUserRewarded records the reward
 * in mGetReward, and onAdHidden delivers it through OnVideoAdReward. onAdDisplayFailed, or a show
 * while not ready, reports the reward as failed instead. Failed loads, failed displays and closes
 * all call reloadAd, so another ad is requested.
 */
package com.nf.applovin.max.adSource;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.firebase.event.notaurusx.NoTaurusXHelper;
import com.nf.ad.AdInfo;
import com.nf.applovin.max.MaxService;
import com.nf.util.NFDebug;

public class AdReward extends AdBaseSource {
    /**
     * Set in initAd; loadAd and isReady check it for null before any use.
     */
    MaxRewardedAd mRewardedVideoAd;
    /**
     * Cleared in showAd before each display, set by onUserRewarded, and read and cleared again in
     * onAdHidden.
     */
    Boolean mGetReward;

    public AdReward(Activity context, String unitId) {
        super(context, unitId);
        // Every AdInfo this class reports carries this type.
        this.mType = 4;
    }

    @Override
    public void initAd() {
        // Same rule as AdNative: repeated calls are ignored, and a missing activity undoes the
        // flag so that init can be retried.
        if (this.mIsInit) {
            return;
        }
        this.mIsInit = true;
        if (mActivity == null) {
            mIsInit = false;
            return;
        }
        mRewardedVideoAd = MaxRewardedAd.getInstance(mUnitId, mActivity);
        mRewardedVideoAd.setListener(new MaxRewardedAdListener() {
            // 该监听器可用于获取奖励广告加载事件的通知。
            @Override
            public void onAdLoaded(MaxAd ad) {
                NFDebug.LogI("AdReward onAdLoaded: " + ad.getAdUnitId() + "加载成功");
                // A success resets the retry counter and marks the unit loaded.
                mRetryAttempt = 0;
                mIsLoaded = true;
                if (MaxService.GetAdListener() != null) {
                    AdInfo adInfo = AdInfo.Create();
                    adInfo.adUnitId = ad.getAdUnitId();
                    adInfo.mType = mType;
                    adInfo.mStatus = 10;
                    MaxService.GetAdListener().AdStatusListen(adInfo);
                    AdInfo.Recycle(adInfo);
                }
            }
            // 当加载失败时调用
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                NFDebug.LogI("AdReward onAdLoadFailed: 加载失败，" + "code :" + error.getCode() + ", msg : " + error.getMessage() + "adUnitId: " + adUnitId);
                mIsLoaded = false;
                // Unlike the native source, a load failure is also sent to the base class
                // statistics with the SDK error code and message.
                adLoadFailStatEvent(error.getCode(), error.getMessage());
                if (MaxService.GetAdListener() != null) {
                    AdInfo adInfo = AdInfo.Create();
                    adInfo.adUnitId = adUnitId;
                    adInfo.mType = mType;
                    adInfo.mStatus = 6;
                    MaxService.GetAdListener().AdStatusListen(adInfo);
                    AdInfo.Recycle(adInfo);
                }
                reloadAd();
            }
            // 在应用程序尝试在应用程序上显示视频后立即调用onAdDisplayFailed
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                NFDebug.LogI("AdReward onAdDisplayFailed: 失败，" + "code :" + error.getCode() + ", msg : " + error.getMessage() + "adUnitId: " + ad.getAdUnitId());
                // Status 2 goes to AdStatusListen, and a failed reward goes to OnVideoAdReward,
                // using the place id stored by showAd.
                if (MaxService.GetAdListener() != null) {
                    AdInfo adInfo = AdInfo.Create();
                    adInfo.adUnitId = ad.getAdUnitId();
                    adInfo.mType = mType;
                    adInfo.mStatus = 2;
                    MaxService.GetAdListener().AdStatusListen(adInfo);
                    AdInfo.Recycle(adInfo);
                    AdInfo rewardInfo = AdInfo.Create();
                    rewardInfo.mType = mType;
                    rewardInfo.adUnitId = mUnitId;
                    rewardInfo.mPlaceId = mPlaceId;
                    rewardInfo.mStatus = 2;
                    MaxService.GetAdListener().OnVideoAdReward(rewardInfo);
                    AdInfo.Recycle(rewardInfo);
                }
                // No onAdHidden follows a failed display, so the next ad is loaded here.
                reloadAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                NFDebug.LogI("AdReward onAdDisplayed: " + ad.getAdUnitId() + "展示了");
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                NFDebug.LogI("AdReward onAdClicked: " + ad.getAdUnitId() + "被点击了");
                if (MaxService.GetAdListener() != null) {
                    AdInfo adInfo = AdInfo.Create();
                    adInfo.mType = mType;
                    adInfo.adUnitId = ad.getAdUnitId();
                    adInfo.mStatus = 9;
                    MaxService.GetAdListener().AdStatusListen(adInfo);
                    AdInfo.Recycle(adInfo);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                NFDebug.LogI("AdReward onAdHidden: " + ad.getAdUnitId() + "关闭了");
                // A close is reported as status 15 first, then the reward result for the place id
                // of that show.
                if (MaxService.GetAdListener() != null) {
                    AdInfo adInfo = AdInfo.Create();
                    adInfo.mType = mType;
                    adInfo.adUnitId = ad.getAdUnitId();
                    adInfo.mStatus = 15;
                    MaxService.GetAdListener().AdStatusListen(adInfo);
                    AdInfo.Recycle(adInfo);
                    // 关闭时一并回调奖励结果
                    AdInfo rewardInfo = AdInfo.Create();
                    rewardInfo.mType = mType;
                    rewardInfo.adUnitId = mUnitId;
                    rewardInfo.mPlaceId = mPlaceId;
                    // Status 1 if onUserRewarded ran during this show, otherwise 2. For example, a
                    // user who closes before earning the reward gets 2.
                    rewardInfo.mStatus = mGetReward ? 1 : 2;
                    MaxService.GetAdListener().OnVideoAdReward(rewardInfo);
                    AdInfo.Recycle(rewardInfo);
                }
                // Cleared outside the listener check, so the next show always starts without a
                // reward.
                mGetReward = false;
                reloadAd();
            }

            // 此方法在用户开始在视频广告上查看激励视频后调用。
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                NFDebug.LogI("AdReward onRewardedVideoStarted: " + ad.getAdUnitId());
            }

            /// 此方法在用户在视频广告上查看激励视频完毕后调用。
            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                NFDebug.LogI("AdReward onRewardedVideoCompleted: " + ad.getAdUnitId());
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // The flag is set before the listener check, so onAdHidden still sees the reward
                // even when no listener is attached now.
                mGetReward = true;
                if (MaxService.GetAdListener() != null) {
                    AdInfo adInfo = AdInfo.Create();
                    adInfo.mType = mType;
                    adInfo.adUnitId = ad.getAdUnitId();
                    // The eCPM sent with the reward is the number held in MaxService's
                    // RewardAdEcmp, turned into a string.
                    adInfo.ecpm = String.valueOf(MaxService.getInstance().RewardAdEcmp);
                    adInfo.mStatus = 1;
                    MaxService.GetAdListener().AdStatusListen(adInfo);
                    AdInfo.Recycle(adInfo);
                }
            }
        });
        mRewardedVideoAd.setRevenueListener(new MaxAdRevenueListener()  { // 为监听广告收入事件而注册监听器。
            @Override
            public void onAdRevenuePaid(final MaxAd ad) {
                // Revenue is forwarded the same way as for the native ad.
                NoTaurusXHelper.send_w_ad_impForMax(mActivity, ad, mUnitId);
            }
        });
        loadAd();
    }

    @Override
    public void loadAd() {
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.loadAd();
        }
    }

    @Override
    public boolean isReady() {
        // Delegates to the SDK; before init this returns false, and showAd then takes the
        // not-ready branch.
        if (mRewardedVideoAd != null) {
            return mRewardedVideoAd.isReady();
        }
        return false;
    }

    @Override
    public void showAd(final String placeId) {
        // Unlike AdNative, this runs on the calling thread with no switch to the UI thread.
        mAdStatus = 1;
        mPlaceId = placeId;
        adClickStatus();
        if (this.isReady()) {
            // The reward flag is cleared before the ad is shown, so a reward from an earlier show
            // is never reported for this one.
            mGetReward = false;
            mAdStatus = 2;

            // Status 8 is reported right after the showAd call. The reward outcome only arrives
            // later, through onAdHidden or onAdDisplayFailed.
            mRewardedVideoAd.showAd();
            AdInfo adInfo = AdInfo.Create();
            adInfo.mType = mType;
            adInfo.mStatus = 8;
            adInfo.adUnitId = mUnitId;
            MaxService.GetAdListener().AdStatusListen(adInfo);
            AdInfo.Recycle(adInfo);
            adShowStatEvent();
        } else {
            // Not ready: the failure is reported at once on both listener calls, with "it is not
            // ready", and a new load is requested.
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
}

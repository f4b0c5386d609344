/*
 * Holds the state and helpers shared by MAX ad sources. Subclasses implement initialization,
 * loading, readiness and showing. This class keeps the activity, unit id, load flags and retry
 * count, schedules back-off reloads on the main looper, and pushes analytics on the
 * Firebase_onEvent channel with type, unit and place added. The close and lifecycle hooks do
 * nothing unless overridden.
 */
package com.nf.applovin.max.adSource;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.nf.notification.NFNotification;
import com.nf.util.NFBundle;

/**
 * What every MAX ad source shares: its unit, load state, retry back-off and analytics events.
 */
public abstract class AdBaseSource {
    protected Activity mActivity;
    protected String mUnitId;
    protected boolean mIsInit = false;
    protected boolean mIsLoaded = false;
    protected int mRetryAttempt = 0;
    protected int mType = 0;
    protected int mAdStatus = 0;
    /**
     * Starts as "", so analytics carry an empty place until a subclass sets one.
     */
    protected String mPlaceId = "";

    public AdBaseSource(Activity activity, String unitId) {
        mActivity = activity;
        mUnitId = unitId;
    }

    public abstract void initAd();

    public abstract void loadAd();

    public abstract boolean isReady();

    public abstract void showAd(String placeId);

    public void closeAd() {
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Loads again on the main looper after 2^min(6, n) seconds, n counting the attempts since the
     * last successful load (which sets mRetryAttempt back to 0).
     */
    public void reloadAd() {
        mRetryAttempt++;
        // Attempt 1 waits 1000 << 1 = 2000 ms, attempt 2 waits 4000 ms, and attempt 6 or later
        // waits 64000 ms.
        long delayMillis = 1000L << Math.min(6, mRetryAttempt);
        // Each call posts its own delayed loadAd, so two failures before a load queue two reloads.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        }, delayMillis);
    }

    public void adClickStatus() {
        logEvent("ad_click", NFBundle.Create());
    }

    public void adShowStatEvent() {
        logEvent("ad_show", NFBundle.Create());
    }

    public void adLoadFailStatEvent(int code, String msg) {
        NFBundle params = NFBundle.Create("msg", msg);
        params.putBundle("code_int", String.valueOf(code));
        logEvent("ad_load_fail", params);
    }

    private void logEvent(String eventName, NFBundle params) {
        params.putBundle("type_int", String.valueOf(mType));
        params.putBundle("unit_id", mUnitId);
        params.putBundle("place_id", mPlaceId);
        // The subscriber runs inside Push, and params is recycled as soon as Push returns.
        NFNotification.Push("Firebase_onEvent", "LogEvent", eventName, params.bundle());
        params.recycle();
    }
}

/*
 * Tests MaxService end to end under Robolectric. Each test records listener callbacks as
 * "type:status" strings in log, Firebase event names in events and Modooplay_customMethod payloads
 * in imps. It then steps the main looper's virtual clock with idle and after to check reports,
 * native view placement and retry timing. Rewarded reports carry type 4 and native ones type 0.
 * take drains log, so each assertion covers only the steps since the previous take.
 */
package com.nf.applovin.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.nf.ad.AdInfo;
import com.nf.ad.AdListener;
import com.nf.applovin.max.lib.R;
import com.nf.event.NFEvent;
import com.nf.notification.NFNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaxServiceTest {
    /**
     * Shared by every instance, so each test gets fresh ids: the first setUp gives "reward-1" and
     * "native-1", the next "reward-2" and "native-2".
     */
    private static int sCount;
    private final List<String> log = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final List<String> imps = new ArrayList<>();
    private Activity act;
    private String rid;
    private String nid;

    @Before
    public void setUp() {
        ShadowChoreographer.setFrameDelay(Duration.ZERO); // view frames must not move the clock
        act = Robolectric.buildActivity(Activity.class).setup().get();
        // NFNotification keeps one subscriber per event, so these replace the previous test's
        // handlers.
        NFNotification.Subscribe("Firebase_onEvent", this, "onEvent");
        NFNotification.Subscribe("Modooplay_customMethod", this, "onImp");
        rid = "reward-" + ++sCount;
        nid = "native-" + sCount;
    }

    @Test
    public void initLoadsRewardedAndNativeAds() {
        start(rid, nid);
        // The rewarded load is reported before the native one.
        assertEquals(List.of("4:10", "0:10"), take());
    }

    @Test
    public void showRewardAdReportsShownRewardedClosedAndReward() {
        start(rid, nid);
        // Discards the load reports, so only the show's reports are compared.
        take();
        max().showRewardAd("level");
        idle();
        assertEquals(List.of("4:8", "4:1", "4:15", "reward 4:1 level null"), take());
    }

    @Test
    public void showRewardAdNotReadyReportsFailureAndReloadsAfterBackOff() {
        // init without idle leaves the rewarded ad unloaded when the show runs.
        init(rid, nid);
        max().showRewardAd("level");
        assertEquals(List.of("4:2", "reward 4:2 level it is not ready"), take());
        idle();
        take();
        // The failed show queued retry attempt 1, due 1000 << 1 = 2000 ms later: nothing at 1999
        // ms, the load at 2000 ms.
        after(1999);
        assertEquals(List.of(), take());
        after(1);
        assertEquals(List.of("4:10"), take());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void showNativeAdPutsAdViewAt250DpIntoContentView() {
        start(rid, nid);
        take();
        max().showNativeAd("home");
        assertEquals(List.of("0:8", "reward 0:1 home null"), take());
        ViewGroup content = act.findViewById(android.R.id.content);
        ViewGroup bg = content.getChildAt(0).findViewById(R.id.nativebg);
        assertTrue(bg.getChildAt(0) instanceof MaxNativeAdView);
        // xhdpi has density 2, so 250 dp is 500 px.
        assertEquals(500, bg.getLayoutParams().height);
    }

    @Test
    public void closeNativeAdHidesItReportsClosedAndReloads() {
        start(rid, nid);
        max().showNativeAd("home");
        take();
        max().closeNativeAd();
        assertEquals(View.GONE, container().getVisibility());
        assertEquals(List.of("0:15"), take());
        // Closing queues a first-attempt reload 2000 ms later.
        after(2000);
        assertEquals(List.of("0:10"), take());
    }

    @Test
    public void showNativeAdNotReadyReportsFailure() {
        init(rid, nid);
        max().showNativeAd("home");
        assertEquals(List.of("0:2", "reward 0:2 home it is not ready"), take());
    }

    @Test
    public void eachImpressionRevenueReachesSendwadimpForMax() {
        start(rid, nid);
        max().showRewardAd("level");
        idle();
        List<String> sent = new ArrayList<>();
        for (String text : imps) {
            JSONObject command = JSON.parseObject(text);
            assertEquals("sendwadimpForMax", command.getString("executeName"));
            JSONObject data = JSON.parseObject(command.getString("paramString"));
            sent.add(data.getString("m_ecpm") + " " + data.getString("m_unitId"));
        }
        // Expects one impression per unit, native first, each with m_ecpm as revenue × 1000
        // printed by String.valueOf.
        assertEquals(List.of("4.5 " + nid, "4.5 " + rid), sent);
    }

    @Test
    public void loadFailureReportsLogsAndRetriesAfterBackOff() {
        // An empty rewarded unit id makes that load fail while the native one loads, and exactly
        // one ad_load_fail event is logged.
        start("", nid);
        assertEquals(List.of("4:6", "0:10"), take());
        assertEquals(List.of("ad_load_fail"), events);
        after(1999);
        assertEquals(List.of(), take());
        after(1);
        assertEquals(List.of("4:6"), take());
    }

    @Test
    public void backOffDoublesWithEachFailureUpTo64Seconds() {
        start("", "");
        take();
        // The delays are 1000 << min(6, n) for n = 1 to 7: doubling up to 64 s, then 64 s again.
        // Each round checks that nothing fires one ms early and that both units reload and fail on
        // the last ms.
        for (int s : new int[]{2, 4, 8, 16, 32, 64, 64}) {
            after(s * 1000L - 1);
            assertEquals(List.of(), take());
            after(1);
            assertEquals(List.of("4:6", "0:6"), take());
        }
    }

    @Test
    public void backOffStartsOverAfterSuccessfulLoad() {
        start(rid, nid);
        showBoth();
        max().closeNativeAd();
        showBoth(); // not ready: second attempt, 4 s
        // The loads during these 4000 ms succeed and reset mRetryAttempt, so the reloads queued by
        // the next show and close come after 2000 ms, not 8000 ms.
        after(4000);
        showBoth();
        max().closeNativeAd();
        take();
        after(1999);
        assertEquals(List.of(), take());
        after(1);
        assertEquals(List.of("4:10", "0:10"), take());
    }

    @Test
    public void secondNativeShowReusesTheContainer() {
        start(rid, nid);
        max().showNativeAd("home");
        max().closeNativeAd();
        after(2000);
        max().showNativeAd("home");
        ViewGroup content = act.findViewById(android.R.id.content);
        // The second show reuses the first container: content still has one child, and nativebg
        // holds one ad view.
        assertEquals(1, content.getChildCount());
        assertEquals(View.VISIBLE, container().getVisibility());
        assertEquals(1, ((ViewGroup) act.findViewById(R.id.nativebg)).getChildCount());
    }

    void onEvent(NFEvent e) {
        // For AdBaseSource.logEvent pushes, the first object is the event name.
        events.add((String) e.mObjects[0]);
    }

    void onImp(NFEvent e) {
        // getString gives null when the push sent no objects.
        imps.add(e.getString());
    }

    private MaxService max() {
        return MaxService.getInstance();
    }

    private void init(String reward, String nativ) {
        max().init(act, reward, nativ, new AdListener() {
            @Override
            public void AdStatusListen(AdInfo i) {
                // Fields are read during the callback because AdInfo objects are pooled.
                log.add(i.mType + ":" + i.mStatus);
            }

            @Override
            public void OnVideoAdReward(AdInfo i) {
                log.add("reward " + i.mType + ":" + i.mStatus + " " + i.mPlaceId + " " + i.mErrorMessage);
            }
        });
    }

    private void start(String reward, String nativ) {
        init(reward, nativ);
        // Runs the load work that init posted, so its reports reach log.
        idle();
    }

    private void showBoth() {
        max().showRewardAd("p");
        max().showNativeAd("p");
        idle();
    }

    private View container() {
        // The container is whatever view holds nativebg.
        return (View) act.findViewById(R.id.nativebg).getParent();
    }

    private List<String> take() {
        List<String> taken = new ArrayList<>(log);
        log.clear();
        return taken;
    }

    private void idle() {
        // idle runs only the tasks due now; after also moves the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void after(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

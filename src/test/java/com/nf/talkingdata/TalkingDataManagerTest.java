/*
 * Checks TalkingDataManager by pushing JSON commands on "TalkingData_customMethod" and reading the
 * last line logged under the "TalkingData" tag, which records each SDK call. setUp runs
 * initApplication on a fresh activity before each test, and that call subscribes the command
 * channels. The tests pin how profile fields map into the SDK profile, when a profile update is
 * skipped, and how event payloads become parameters.
 */
package com.nf.talkingdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.nf.notification.NFNotification;
import com.nf.util.AppInfoUtil;
import com.tendcloud.tenddata.TalkingDataProfileType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TalkingDataManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TalkingDataManager.getInstance().initApplication(activity);
    }

    private static void send(String json) {
        NFNotification.Push("TalkingData_customMethod", "", json);
    }

    private static List<ShadowLog.LogItem> sdkLog() {
        return ShadowLog.getLogsForTag("TalkingData");
    }

    private static String lastSdkLog() {
        List<ShadowLog.LogItem> log = sdkLog();
        // Fails with an index error if nothing was logged under the tag.
        return log.get(log.size() - 1).msg;
    }

    @Test
    public void initDataStartsTheSdkWithTheManifestIdAndChannel() {
        // The channel id is static, so it is put back in finally to keep it from leaking into
        // other tests, even when the push throws.
        AppInfoUtil.mChannelId = "google";
        try {
            send("{\"executeName\":\"initData\"}");
        } finally {
            AppInfoUtil.mChannelId = "";
        }
        assertEquals("init appId=YOUR_TALKINGDATA_APP_ID channel=google custom=", lastSdkLog());
        // A manifest without meta-data still gets the commands subscribed.
        NFNotification.Unsubscribe("TalkingData_customMethod");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
        TalkingDataManager.getInstance().initApplication(activity);
        send("{\"executeName\":\"initData\"}");
        // Without meta-data the app id is unchanged, and the channel is empty because the static
        // id was reset above.
        assertEquals("init appId=YOUR_TALKINGDATA_APP_ID channel= custom=", lastSdkLog());
    }

    @Test
    public void registerAndLoginSendTheProfile() {
        send("{\"executeName\":\"onRegister\",\"profileId\":\"p1\",\"profileName\":\"Lily\",\"profileType\":6,\"level\":3,\"gameServer\":\"s1\"}");
        // profileType 6 maps to WEIXIN, level becomes property1 and gameServer becomes property2;
        // on register, profileName is also passed as the invitation code.
        assertEquals("onRegister id=p1 profile{name=Lily, type=WEIXIN, property1=3, property2=s1} invitationCode=Lily", lastSdkLog());
        send("{\"executeName\":\"onLogin\",\"profileId\":\"p1\",\"profileName\":\"Lily\",\"profileType\":1,\"level\":5,\"gameServer\":\"s2\"}");
        // Login sends the same profile mapping, here with type 1 as REGISTERED, but no invitation
        // code.
        assertEquals("onLogin id=p1 profile{name=Lily, type=REGISTERED, property1=5, property2=s2}", lastSdkLog());
    }

    @Test
    public void updateProfileSendsOnlyWhenSomethingChanged() {
        send("{\"executeName\":\"updateProfile\",\"level\":4,\"gameServer\":\"s3\"}");
        // Fields missing from the command reach the profile as null.
        assertEquals("onProfileUpdate profile{name=null, type=null, property1=4, property2=s3}", lastSdkLog());
        int sent = sdkLog().size();
        // A command with no profile fields sends nothing, so the number of log lines stays the
        // same.
        send("{\"executeName\":\"updateProfile\"}");
        assertEquals(sent, sdkLog().size());
    }

    @Test
    public void eventsReachTheSdk() {
        send("{\"executeName\":\"onEvent\",\"eventId\":\"level_end\",\"eventData\":{\"level\":3}}");
        // eventData becomes the params map, and the value defaults to 0.0.
        assertEquals("onEvent level_end value=0.0 params={level=3}", lastSdkLog());
        // The "TalkingData_OnEvent" channel takes the bare event id as its payload and sends no
        // params.
        NFNotification.Push("TalkingData_OnEvent", "", "shop_open");
        assertEquals("onEvent shop_open value=0.0 params=null", lastSdkLog());
    }

    @Test
    public void profileTypesMapTheirCodesAndFallBackToAnonymous() {
        TalkingDataManager manager = TalkingDataManager.getInstance();
        assertEquals(TalkingDataProfileType.ND91, manager.getProfileType(5));
        assertEquals(TalkingDataProfileType.TYPE10, manager.getProfileType(20));
        // A code with no mapping, such as 7, falls back to ANONYMOUS.
        assertEquals(TalkingDataProfileType.ANONYMOUS, manager.getProfileType(7));
    }
}

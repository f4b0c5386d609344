/*
 * Tests ModooplayManager under Robolectric by pushing JSON commands on the
 * "Modooplay_customMethod" notification, as the game does, and reading three kinds of output.
 * Answers are stdout lines that start with the Unity callback prefix. Analytics events arrive as
 * "Firebase_onEvent" notifications. SDK calls show up as ShadowLog entries under each tag. The
 * manager is a singleton that keeps its state between tests, so tests that count missions, events
 * or keys take fresh ids from a static counter. send clears all three captures first, so each
 * assertion sees only the output of one command.
 */
package com.nf.modooplay.oversea;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.nf.event.NFEvent;
import com.nf.notification.NFNotification;
import com.richox.sdk.RichOXH5;
import com.satori.sdk.io.event.openudid.OpenUDIDClient;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ModooplayManagerTest {
    /**
     * Prefix of each stdout line the manager prints as a Unity message to
     * Platform.PlatformCallBack; the rest of the line is the answer JSON.
     */
    private static final String CB = "UnitySendMessage Platform.PlatformCallBack ";
    private static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE};
    /**
     * A grant result of -1 is PackageManager.PERMISSION_DENIED, so permission results in these
     * tests always report a refusal.
     */
    private static final int[] DENIED = {-1};
    /**
     * Static so it keeps counting across test instances; each strategy, event name or privacy key
     * a test takes is one the singleton manager has not seen yet.
     */
    private static int nextId = 10_000;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final List<String> events = new ArrayList<>();
    private PrintStream stdout;
    private Activity activity;
    private ModooplayManager mgr;

    @Before
    public void setUp() {
        // The manager is a singleton, so each test binds it again to a fresh activity and its
        // content view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        mgr = ModooplayManager.getInstance();
        mgr.setApplication(activity.getApplication(), PERMS);
        mgr.initActivity(activity, (ViewGroup) activity.findViewById(android.R.id.content));
        // The handler is found by method name, so onEvent must keep this name and its NFEvent
        // parameter.
        NFNotification.Subscribe("Firebase_onEvent", this, "onEvent");
        stdout = System.out;
        // Autoflush makes each println land in out before answer() reads it; tearDown puts the
        // real stdout back.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    /**
     * Records each event as "type name params". A Bundle is copied into a TreeMap so its keys
     * print sorted, e.g. "LogEvent w_end_play {item_id=level_1, result=win, time=95}", which keeps
     * the expected strings stable.
     */
    void onEvent(NFEvent e) {
        Object p = e.mObjects[1];
        if (p instanceof Bundle) {
            TreeMap<String, Object> m = new TreeMap<>();
            for (String k : ((Bundle) p).keySet()) m.put(k, ((Bundle) p).get(k));
            p = m;
        }
        events.add(e.mType + " " + e.mObjects[0] + " " + p);
    }

    /** Pushes a command as the game does (callBackName "On" + name) and returns its one answer, or null. */
    private JSONObject send(String name, Object... kv) {
        JSONObject c = new JSONObject();
        c.put("executeName", name);
        c.put("callBackName", "On" + name);
        // kv holds key, value pairs, so it must have an even length or kv[i + 1] runs past the
        // end.
        for (int i = 0; i < kv.length; i += 2) c.put((String) kv[i], kv[i + 1]);
        // Clears stdout, events and logs so later assertions see only what this command produced.
        out.reset();
        events.clear();
        ShadowLog.clear();
        NFNotification.Push("Modooplay_customMethod", "", c.toJSONString());
        JSONObject r = answer();
        if (r != null) assertEquals("On" + name, r.get("callBackName"));
        return r;
    }

    private JSONObject answer() {
        // Runs the work queued on the main looper so answers posted there are printed before the
        // output is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> cbs = new ArrayList<>();
        for (String l : out.toString().split("\n")) if (l.startsWith(CB)) cbs.add(l.substring(CB.length()).trim());
        out.reset();
        // Each command may answer at most once; a second callback line fails the test.
        assertTrue("more than one answer: " + cbs, cbs.size() <= 1);
        // OrderedField keeps the answer's key order, so r.toJSONString() matches the text the
        // manager logged in showDebugLogSwitchesDebugLogs.
        return cbs.isEmpty() ? null : JSON.parseObject(cbs.get(0), Feature.OrderedField);
    }

    private boolean byString(String name) {
        // The by-string channel returns its answer from Push itself, not through stdout; the
        // answer must report success, and only its valueBool is returned.
        Object r = NFNotification.Push("Modooplay_customMethodByString", "", "{\"executeName\":\"" + name + "\",\"callBackName\":\"S\"}");
        JSONObject j = JSON.parseObject((String) r);
        assertTrue(j.getBooleanValue("success"));
        return j.getBooleanValue("valueBool");
    }

    private static List<String> logs(String tag) {
        List<String> l = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(tag)) l.add(i.msg);
        return l;
    }

    /** Asserts a successful answer holding the fields of the (single-quoted) JSON. */
    private static JSONObject ok(JSONObject r, String fields) {
        assertNotNull(r);
        // Builds the expected object, e.g. "{'strategyId':399}" becomes
        // "{'success':true,'code':0,'strategyId':399}", and "{}" (length 2) becomes
        // "{'success':true,'code':0}". Only these keys are compared, so extra fields in the answer
        // are allowed.
        String all = "{'success':true,'code':0" + (fields.length() > 2 ? "," + fields.substring(1) : "}");
        JSON.parseObject(all).forEach((k, v) -> assertEquals(k, v, r.get(k)));
        return r;
    }

    private static void failed(JSONObject r, int code, String msg) {
        // Comparing one list gives a single failure message that shows all three fields.
        assertEquals(asList(false, code, msg), asList(r.get("success"), r.get("code"), r.get("msg")));
    }

    private int freshStrategy() {
        // changerStrategyId gives no answer; the id just set is returned and the counter moves
        // past it.
        assertNull(send("changerStrategyId", "strategyId", nextId));
        return nextId++;
    }

    @Test
    public void setApplicationReadsManifestMetaData() {
        // Strategy 7 and the overwritten fields below must all be replaced when setApplication
        // reads the manifest again.
        send("changerStrategyId", "strategyId", 7);
        mgr.Modooplay_H5_Id = 1;
        mgr.Modooplay_APP_ID = "other";
        mgr.setApplication(activity.getApplication(), PERMS);
        ok(send("getStrategyConfig"), "{'strategyId':399}");
        ok(send("richOXInit"), "{}");
        // Index 1 is the init line in the RichOX log; the app id is the manifest value again, not
        // "other".
        assertTrue(logs("RichOX").get(1).startsWith("init appId=YOUR_MODOOPLAY_APP_ID "));
        send("richoxh5Init");
        // The H5 id set to 1 above was replaced by the manifest's scene id.
        assertTrue(logs("RichOX").contains("NativeScene sceneId=5120"));
        // A manifest without meta-data keeps the values and still subscribes the commands.
        mgr.onDestroy();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
        mgr.setApplication(activity.getApplication(), PERMS);
        mgr.initActivity(activity);
        ok(send("getStrategyConfig"), "{'strategyId':399}");
    }

    @Test
    public void onDestroyUnsubscribesBothChannels() {
        mgr.onDestroy();
        // After onDestroy neither the command channel nor the by-string channel answers; both
        // Pushes return nothing.
        assertNull(send("getStrategyConfig"));
        assertNull(NFNotification.Push("Modooplay_customMethodByString", "", "{\"executeName\":\"hadModooplayInit\"}"));
    }

    @Test
    public void showDebugLogSwitchesDebugLogs() {
        // With debug logs off, nothing is logged under the manager's tag; with them on, each
        // answer is logged as "PlatformCallBack " plus its JSON.
        send("showDebugLog", "showDebugLog", false);
        ok(send("getStrategyConfig"), "{}");
        assertEquals(asList(), logs(ModooplayManager.TAG));
        send("showDebugLog", "showDebugLog", true);
        JSONObject r = ok(send("getStrategyConfig"), "{}");
        assertTrue(logs(ModooplayManager.TAG).contains("PlatformCallBack " + r.toJSONString()));
    }

    @Test
    public void modooplayInitWithPermissionGrantedAnswersAtOnce() {
        // With the permission already granted, the manager answers at once and asks for nothing;
        // debugMode follows canDebug.
        shadowOf(activity.getApplication()).grantPermissions(PERMS);
        ok(send("modooplayInit", "canDebug", true), "{}");
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(asList("init InitConfig{debugMode=true, channel=}"), logs("TGCenter"));
        assertTrue(byString("hadModooplayInit"));
    }

    @Test
    public void modooplayInitAsksPermissionAndAnswersAfterResult() {
        // Without the permission there is no answer yet; the manager asks for PERMS with request
        // code 0x1000.
        assertNull(send("modooplayInit"));
        var req = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0x1000, req.requestCode);
        assertArrayEquals(PERMS, req.requestedPermissions);
        assertFalse(byString("hadModooplayInit"));
        // A result carrying another request code is ignored.
        mgr.onRequestPermissionsResult(1, PERMS, DENIED);
        assertNull(answer());
        // The matching request code triggers the answer even though the permission was denied, and
        // init counts as done.
        mgr.onRequestPermissionsResult(0x1000, PERMS, DENIED);
        ok(answer(), "{'callBackName':'OnmodooplayInit'}");
        assertTrue(byString("hadModooplayInit"));
        // A second result for the same request brings no second answer.
        mgr.onRequestPermissionsResult(0x1000, PERMS, DENIED);
        assertNull(answer());
    }

    @Test
    public void testModooplayInitAnswersTestInit() {
        shadowOf(activity.getApplication()).grantPermissions(PERMS);
        ShadowLog.clear();
        // testModooplayInit answers under the callBackName TestInit and starts TGCenter with
        // debugMode false.
        mgr.testModooplayInit();
        ok(answer(), "{'callBackName':'TestInit'}");
        assertEquals(asList("init InitConfig{debugMode=false, channel=}"), logs("TGCenter"));
    }

    @Test
    public void changerStrategyIdRoutesGetStrategyConfig() {
        int id = freshStrategy();
        ok(send("getStrategyConfig"), "{'strategyId':" + id + "}");
    }

    @Test
    public void richOXInitAnswersSuccessAndFailure() {
        ok(send("richOXInit"), "{}");
        // The deviceId in the init line has the 36-character UUID form.
        assertTrue(logs("RichOX").get(1).matches("init appId=YOUR_MODOOPLAY_APP_ID deviceId=[0-9a-f-]{36} channel="));
        // An empty app id makes richOXInit fail with code 400.
        mgr.Modooplay_APP_ID = "";
        failed(send("richOXInit"), 400, "no context or empty app id");
    }

    @Test
    public void userFlowFromRegisterToLogoutAndWechat() {
        // A visitor starts unbound with the given source; binding a WeChat code sets bound and
        // gives an empty inviterId, and later queries return the same user.
        String id = ok(send("registerVisitor", "source", "game"), "{'source':'game','bound':false}").getString("userId");
        String user = "{'userId':'" + id + "','source':'game','bound':true,'inviterId':''}";
        ok(send("startBindAccount", "wechatCode", "wx-1"), user);
        ok(send("getUserInfo"), user);
        ok(send("startRetrieveInviter"), user);
        // Logout clears the TGCenter cache, and after it getUserInfo fails with 401.
        ok(send("logout"), "{}");
        assertEquals(asList("clearCache"), logs("TGCenter"));
        failed(send("getUserInfo"), 401, "no user logged in");
        // Registering with WeChat creates a different user whose source is wechat.
        JSONObject w = ok(send("registerWithWechat", "wechatCode", "wx-2"), "{'source':'wechat','bound':true}");
        assertNotEquals(id, w.getString("userId"));
        ok(send("getUserInfo"), "{'userId':'" + w.getString("userId") + "'}");
    }

    @Test
    public void reportAppEventThenQueryEventValue() {
        String n = "ev" + nextId++;
        // An event reported with a value stores that value as given; reportAppEvent never answers.
        assertNull(send("reportAppEvent", "eventName", n + "v", "eventValue", "7"));
        // Reported twice without a value, the event is counted, so its query returns '2'.
        send("reportAppEvent", "eventName", n + "c");
        send("reportAppEvent", "eventName", n + "c");
        ok(send("queryEventValue", "eventName", n + "v"), "{'queryEventValue':'7'}");
        ok(send("queryEventValue", "eventName", n + "c"), "{'queryEventValue':'2'}");
        // A name never reported fails with code 404.
        failed(send("queryEventValue", "eventName", n + "x"), 404, "event never reported: " + n + "x");
    }

    @Test
    public void doMissionWithoutAndWithAmount() {
        freshStrategy();
        // Without an amount a mission adds 1 coin; with amount 30 it adds 30, so coin goes 1 then
        // 31 while times counts 1 then 2.
        ok(send("doMission", "missionId", "daily"), "{'missionId':'daily','times':1,'amount':1.0,'coin':1.0}");
        ok(send("doMission", "missionId", "daily", "amount", 30), "{'missionId':'daily','times':2,'amount':30.0,'coin':31.0}");
    }

    @Test
    public void doCustomRulesMissionWithAndWithoutTid() {
        int s = freshStrategy();
        // tid appears in the log line only when given; the line starts with the current strategy
        // id.
        ok(send("doCustomRulesMission", "missionId", "bonus", "tid", "t1"), "{'missionId':'bonus','times':1}");
        assertEquals("strategy " + s + ": doCustomRulesMission bonus tid=t1", logs("RichOX").get(0));
        // The second call adds another coin: times 2, coin 2.0.
        ok(send("doCustomRulesMission", "missionId", "bonus"), "{'times':2,'coin':2.0}");
        assertEquals("strategy " + s + ": doCustomRulesMission bonus", logs("RichOX").get(0));
    }

    @Test
    public void queryProgressOfAllAndOfAList() {
        freshStrategy();
        send("doMission", "missionId", "daily");
        send("doMission", "missionId", "bonus");
        // Without a list, missions come back in the order they were first done; a listed mission
        // never done comes back with times 0.
        ok(send("queryProgress"), "{'missions':[{'missionId':'daily','times':1},{'missionId':'bonus','times':1}]}");
        ok(send("queryProgress", "missionList", asList("bonus", "never")),
                "{'missions':[{'missionId':'bonus','times':1},{'missionId':'never','times':0}]}");
    }

    @Test
    public void transformGivenAmountThenAllWithQueryAssetInfo() {
        freshStrategy();
        send("doMission", "missionId", "daily", "amount", 30);
        // Transforming 10 moves 10 of the 30 coin into cash: coin 20, cash 10.
        ok(send("transform", "missionId", "ex", "amount", 10), "{'missionId':'ex','amount':10.0,'coin':20.0,'cash':10.0}");
        ok(send("queryAssetInfo"), "{'assets':[{'amount':20.0,'name':'coin'},{'amount':10.0,'name':'cash'}]}");
        // Without an amount the whole remaining coin is moved: 20 more, leaving coin 0 and cash
        // 30.
        ok(send("transform", "missionId", "ex"), "{'amount':20.0,'coin':0.0,'cash':30.0}");
    }

    @Test
    public void withdrawalsPayOutCash() {
        freshStrategy();
        send("doMission", "missionId", "daily", "amount", 30);
        send("transform", "missionId", "ex", "amount", 10);
        // Each withdrawal below leaves cash at 0.0; only the coin left over changes.
        String left = "{'assets':[{'amount':%s,'name':'coin'},{'amount':0.0,'name':'cash'}]}";
        // extremeWithdrawNew pays out the 10 cash and leaves coin 20; a second call finds no cash
        // and fails with 409.
        ok(send("extremeWithdrawNew", "missionId", "out"), String.format(left, "20.0"));
        failed(send("extremeWithdrawNew", "missionId", "out"), 409, "no cash to withdraw");
        // Each later withdrawal first moves 5 coin to cash, so coin falls from 20 to 15 and then
        // to 10.
        send("transform", "missionId", "ex", "amount", 5);
        ok(send("withdrawNew", "missionId", "out", "realName", "Li", "cardId", "110", "phoneNumber", "138"), String.format(left, "15.0"));
        assertTrue(logs("RichOX").get(0).endsWith("withdrawNew out realName=Li cardId=110 phone=138"));
        send("transform", "missionId", "ex", "amount", 5);
        ok(send("globalWithdraw", "missionId", "out", "payeeAccount", "a@b.c", "walletChannel", "paypal", "payeeName", "Li"),
                String.format(left, "10.0"));
        assertTrue(logs("RichOX").get(0).endsWith("globalWithdraw out payee=a@b.c/paypal/Li/ID withdraw"));
    }

    @Test
    public void piggyBankListAndWithdraw() {
        int s = freshStrategy();
        send("doMission", "missionId", "daily", "amount", 5);
        // The piggy bank's id is the strategy id and holds the 5 coin just earned.
        assertTrue(ok(send("queryPiggyBankList"), "{}").getJSONArray("piggyBanks").contains(JSON.parse("{'amount':5.0,'id':" + s + "}")));
        ok(send("piggyBankWithdraw", "piggyBankId", s), "{}");
        // After one withdrawal the piggy bank is empty, and a second withdrawal fails with 409.
        failed(send("piggyBankWithdraw", "piggyBankId", s), 409, "piggy bank " + s + " is empty");
    }

    @Test
    public void savePrivacyDataThenQueryFoundAndNone() {
        String k = "key" + nextId++;
        ok(send("savePrivacyData", "saveKey", k, "saveValue", "18"), "{}");
        // Only keys that were found are returned; the unknown key is left out.
        ok(send("queryPrivacyData", "queryKeys", asList(k, k + "x")), "{'privacyInfos':[{'key':'" + k + "','value':'18'}]}");
        // When none of the keys is found, the query fails with code -1.
        failed(send("queryPrivacyData", "queryKeys", asList(k + "x")), -1, "the queryKeys is null");
    }

    @Test
    public void reportCustomRetentionAndShowDebugPageGoToTGCenter() {
        // Neither command answers; each makes exactly one TGCenter call.
        assertNull(send("reportCustomRetention"));
        assertEquals(asList("reportCustomRetention day=2 type=1"), logs("TGCenter"));
        assertNull(send("showDebugPage"));
        assertEquals(asList("showDebugPage"), logs("TGCenter"));
    }

    /**
     * null expects no output on that channel at all; otherwise exactly the one given entry.
     */
    private void reported(String embed, String event) {
        assertEquals(embed == null ? asList() : asList(embed), logs("EmbedSDK"));
        assertEquals(event == null ? asList() : asList("LogEvent " + event), events);
    }

    @Test
    public void embedReportsLogAndPushEvents() {
        send("reportGameMatch");
        reported("reportGameMatch", "w_game_match {}");
        send("reportEndPlay", "eventName", "level_1", "result", "win", "timeS", 95);
        reported("reportEndPlay level_1 win 95", "w_end_play {item_id=level_1, result=win, time=95}");
        send("reportResourceRequired", "resourceType", "gold", "amount", 50, "source", "chest");
        // The amount 50 is passed on as a double, so both the log and the event show 50.0.
        reported("reportResourceRequired gold 50.0 chest", "w_coin_acquired {item_type=gold, source=chest, value=50.0}");
        send("reportPayment", "transactionId", "tx1", "paymentType", "iap", "currencyType", "USD", "currencyAmount", "0.99");
        reported("reportPayment tx1 iap USD 0.99", "w_payment {currencyamount=0.99, currencytype=USD, paymenttype=iap, transactionid=tx1}");
        send("reportAdRewardClick", "sceneId", "shop");
        reported("reportAdRewardClick shop", "w_adreward_click {item_id=shop}");
        // An empty sceneId reports nothing to either channel.
        send("reportAdRewardClick", "sceneId", "");
        reported(null, null);
    }

    /**
     * Sends one ad impression and returns the running revenue total the manager keeps in shared
     * preferences.
     */
    private String impression(String ecpm) {
        send("sendwadimpForMax", "paramString", "{\"m_ecpm\":\"" + ecpm + "\",\"m_unitId\":\"u\",\"m_network\":\"N\",\"m_format\":\"F\"}");
        return activity.getSharedPreferences("Total_Ads_Revenue_001", 0).getString("value", null);
    }

    @Test
    public void sendwadimpForMaxSumsRevenueUntilOneCent() {
        String imp = "LogEvent w_ad_imp {ecpm=%s, format=F, network=N, unit_id=u}";
        // An ecpm of 4.5 earns 4.5 / 1000 = 0.0045 for this impression; the total stays below one
        // cent and is stored.
        assertEquals("0.0045", impression("4.5"));
        // The per-impression value is a float widened to double, hence the cast in the expected
        // text.
        assertEquals(asList(String.format(imp, "4.5"), "LogEvent Ad_Impression_Revenue {value=" + (double) 0.0045f + "}"), events);
        // Another 0.006 brings the float total to about 0.0105, past one cent, so the total is
        // reported and the stored value restarts at 0.0.
        assertEquals("0.0", impression("6"));
        assertEquals(asList(String.format(imp, "6"),
                "LogEvent Total_Ads_Revenue_001 {currency=USD, value=" + (double) (0.0045f + 0.006f) + "}",
                "LogEvent Ad_Impression_Revenue {value=" + (double) 0.006f + "}"), events);
        assertTrue(logs("EmbedSDK").get(1).startsWith("reportCustomEvent Total_Ads_Revenue_001 "));
        // Counting starts again from zero, so the next 4.5 impression stores 0.0045.
        assertEquals("0.0045", impression("4.5"));
        // An empty paramString is ignored: no log and no event.
        send("sendwadimpForMax", "paramString", "");
        reported(null, null);
    }

    @Test
    public void richoxh5InitThenShowNativeScene() {
        // richoxh5Initialized must read false until the richoxh5Init command has run.
        RichOXH5.init(null);
        assertFalse(byString("richoxh5Initialized"));
        send("richoxh5Init");
        // Init logs the "on loaded" callback under the manager's tag and sets the flag.
        assertEquals(asList("on loaded"), logs(ModooplayManager.TAG));
        assertTrue(byString("richoxh5Initialized"));
        send("richoxh5NativeScene");
        // The native scene is shown once it is ready, and its onShown callback is logged.
        assertTrue(logs("RichOX").contains("NativeScene.showScene sceneId=5120 ready=true"));
        assertEquals(asList("on onShown"), logs(ModooplayManager.TAG));
    }

    @Test
    public void statOpenudidPushesTheIdAsAnalyticsEvent() {
        send("statOpenudid");
        String id = OpenUDIDClient.getOpenUDID(activity);
        // The id is the event's only payload, not a Bundle, so it prints as it is.
        assertEquals(asList("LogEvent openudid " + id), events);
    }

    @Test
    public void rewardVideoAdClickSendsEmptyMessage() {
        mgr.rewardVideoAdClick();
        // The message has an empty payload, which leaves a trailing space before the newline.
        assertEquals("UnitySendMessage Platform.RewardVideoAdClick \n", out.toString());
    }

    @Test
    public void unknownExecuteNameDoesNothing() {
        // An unknown command gives no answer, no event and no log line under any tag.
        assertNull(send("noSuchCommand"));
        assertEquals(asList(), events);
        assertEquals(asList(), ShadowLog.getLogs());
    }
}

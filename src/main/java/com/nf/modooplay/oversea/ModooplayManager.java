/*
 * Bridges a Unity game to several Android SDKs: it receives JSON commands through two
 * NFNotification subscriptions and answers asynchronously by sending JSON result strings to the
 * Unity object "Platform". Each command is parsed into a CallData, dispatched by its executeName,
 * and routed to a RichOX call, a TGCenter call or an EmbedSDK report. SDK callbacks build a result
 * object that carries the caller's callBackName, and PlatformCallBack sends its toString() to
 * Unity. The host must call setApplication and then initActivity before commands arrive, because
 * most calls read MainActivity, mPermissions or the meta-data IDs. It must also forward
 * onRequestPermissionsResult and call onDestroy.
 */
package com.nf.modooplay.oversea;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.nf.event.NFEvent;
import com.nf.jni.JniService;
import com.nf.modooplay.oversea.callData.CallData;
import com.nf.modooplay.oversea.callData.SendwadimpForMaxData;
import com.nf.modooplay.oversea.resultsData.CommonResultsData;
import com.nf.modooplay.oversea.resultsData.NormalAssetsInfoData;
import com.nf.modooplay.oversea.resultsData.NormalMissionResultData;
import com.nf.modooplay.oversea.resultsData.NormalMissionsProgressData;
import com.nf.modooplay.oversea.resultsData.NormalTransformResultData;
import com.nf.modooplay.oversea.resultsData.PrivacyInfosData;
import com.nf.modooplay.oversea.resultsData.QueryEventValueData;
import com.nf.modooplay.oversea.resultsData.QueryPiggyBankListData;
import com.nf.modooplay.oversea.resultsData.ResultsData;
import com.nf.modooplay.oversea.resultsData.StrategyConfigData;
import com.nf.modooplay.oversea.resultsData.UserBeanData;
import com.nf.modooplay.oversea.resultsData.WithdrawData;
import com.nf.notification.NFNotification;
import com.nf.util.AppInfoUtil;
import com.richox.base.CommonBuilder;
import com.richox.base.CommonCallback;
import com.richox.base.InitCallback;
import com.richox.base.ROXUser;
import com.richox.base.RichOX;
import com.richox.base.bean.user.ROXUserInfo;
import com.richox.sdk.RichOXH5;
import com.richox.sdk.RichOXH5Error;
import com.richox.sdk.core.scene.NativeScene;
import com.richox.sdk.core.scene.SceneListener;
import com.richox.strategy.normal.ROXNormalStrategy;
import com.richox.strategy.normal.bean.GlobalWithdrawInfo;
import com.richox.strategy.normal.bean.NormalAssetStock;
import com.richox.strategy.normal.bean.NormalAssetsInfo;
import com.richox.strategy.normal.bean.NormalMissionResult;
import com.richox.strategy.normal.bean.NormalMissionsProgress;
import com.richox.strategy.normal.bean.NormalStrategyConfig;
import com.richox.strategy.normal.bean.NormalTransformResult;
import com.richox.toolbox.RichOXToolbox;
import com.richox.toolbox.bean.PiggyBank;
import com.richox.toolbox.bean.PrivacyInfo;
import com.satori.sdk.io.event.core.utils.PermissionUtil;
import com.satori.sdk.io.event.openudid.OpenUDIDClient;
import com.tgcenter.unified.sdk.api.InitConfig;
import com.tgcenter.unified.sdk.api.TGCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import we.studio.embed.EmbedSDK;

/**
 * Process-wide bridge whose state (activity, IDs, init flag, callback name, Bundle pool) is shared
 * by every command, so all commands act on the same activity and strategy ID.
 */
public class ModooplayManager {

    // 是否能打开日志
    boolean mCanDebug = false;
    /**
     * Set to true only inside initModooPlay, and reset to false by each initSDK call; it guards
     * against TGCenter.init running twice for one initSDK request and is what "hadModooplayInit"
     * reports.
     */
    public boolean InitEnd = false;
    /**
     * Log tag used only by the RichOX H5 scene listener; every other method logs through
     * LogsManager.
     */
    public static String TAG = "unity_mp";

    /**
     * Created lazily by getInstance on first use and never replaced afterwards.
     */
    private static ModooplayManager instance;
    public static ModooplayManager getInstance() {
        if (instance == null) {
            instance = new ModooplayManager();
        }
        return instance;
    }

    /**
     * Needed by permission checks, SDK init calls, EmbedSDK reports and SharedPreferences access,
     * so every command except showDebugLog and changerStrategyId expects initActivity to have run
     * first.
     */
    public Activity MainActivity;
    public ViewGroup MainViewGroup;

    public Application MainApplication;

    /**
     * Default values, replaced in setApplication when the manifest has meta-data;
     * Modooplay_Strategy_Id can also be changed at runtime by the "changerStrategyId" command.
     */
    public String Modooplay_APP_ID = "YOUR_MODOOPLAY_APP_ID";
    /**
     * Every ROXNormalStrategy call reads this field at call time, so a later change affects only
     * calls made after it.
     */
    public int Modooplay_Strategy_Id = 399;
    /**
     * Turned into the scene ID string by richoxh5Init, for example 5120 becomes "5120".
     */
    public int Modooplay_H5_Id = 5120;
    /**
     * Passed to ActivityCompat.requestPermissions and matched again in onRequestPermissionsResult,
     * so results for other request codes are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x1000;

    /***
     * @param application 传进来的项目Application
     */
    public void setApplication(Application application,String[] permissions){
        // Stores the permission list that requestPermissions checks later; a null list here
        // reaches PermissionUtil and ActivityCompat unchanged.
        MainApplication = application;
        mPermissions = permissions;

        ApplicationInfo ai = null;
        // A NameNotFoundException only prints its stack trace and leaves ai null, so the field
        // defaults are kept.
        try {
            ai = MainApplication.getPackageManager().getApplicationInfo(MainApplication.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // All three values come from the manifest meta-data, and they replace the defaults in the
        // fields above. A key that is missing gives getString null and getInt 0. If the
        // application has no meta-data at all, ai.metaData is null and the defaults stay.
        if (ai != null && ai.metaData != null) {
            Modooplay_APP_ID = ai.metaData.getString("Modooplay_APP_ID");
            Modooplay_Strategy_Id = ai.metaData.getInt("Modooplay_Strategy_Id");
            Modooplay_H5_Id = ai.metaData.getInt("Modooplay_H5_Id");
        }

        // Registers this object for the two command channels; the method names are given as
        // strings, so renaming customMethodByEvent or customMethodByStringEvent needs the same
        // change here.
        NFNotification.Subscribe("Modooplay_customMethod",this,"customMethodByEvent");
        NFNotification.Subscribe("Modooplay_customMethodByString",this,"customMethodByStringEvent");
    }

    /**
     * Only this overload sets MainViewGroup; the one-argument form leaves any earlier value in
     * place.
     */
    public void initActivity(Activity mainActivity, ViewGroup mainViewGroup) {
        MainActivity = mainActivity;
        MainViewGroup = mainViewGroup;
    }

    public void initActivity(Activity mainActivity) {
        MainActivity = mainActivity;
    }

    /**
     * Drops the held references and both subscriptions; commands that reach this object afterwards
     * would read a null MainActivity.
     */
    public void onDestroy() {
        MainActivity = null;
        MainViewGroup = null;
        MainApplication = null;
        NFNotification.Unsubscribe("Modooplay_customMethod");
        NFNotification.Unsubscribe("Modooplay_customMethodByString");
    }

    /**
     * Runs the same path as a "modooplayInit" command, with debug mode off and the callback name
     * "TestInit".
     */
    public void testModooplayInit() {
        CallData jsonData = new CallData();
        jsonData.canDebug = false;
        jsonData.callBackName = "TestInit";
        initSDK(jsonData);
    }

    public boolean getIsModooplayInit() {
        return InitEnd;
    }

    /**
     * Fire-and-forget entry for the "Modooplay_customMethod" channel; results go back later
     * through PlatformCallBack, not as a return value.
     */
    public void customMethodByEvent(NFEvent nfEvent) {
        customMethod(nfEvent.getString());
    }

    /**
     * Synchronous entry for the "Modooplay_customMethodByString" channel; it returns the JSON
     * string built by customMethodByString.
     */
    public String customMethodByStringEvent(NFEvent nfEvent) {
        return customMethodByString(nfEvent.getString());
    }

    /**
     * Single exit point for asynchronous results: the JSON is logged, then passed to the Unity
     * method "PlatformCallBack" on the object "Platform".
     */
    public static void PlatformCallBack(String jsonString){
        LogsManager.LogD("PlatformCallBack " + jsonString);
        JniService.UnitySendMessage("Platform","PlatformCallBack", jsonString);
    }

    /**
     * Sends a null message to the Unity method "RewardVideoAdClick" on the same "Platform" object.
     */
    public void rewardVideoAdClick(){
        JniService.UnitySendMessage("Platform","RewardVideoAdClick", null);
    }

    /**
     * Parses the JSON into CallData and dispatches on executeName. A null executeName makes the
     * String switch throw NullPointerException, and an unknown name falls to default and does
     * nothing. Most branches reply asynchronously under jsonData.callBackName. The showDebugLog,
     * changerStrategyId, logging and report branches only change state or send events, and send no
     * result.
     */
    public void customMethod(String jsonString)
    {
        CallData jsonData = JSON.parseObject(jsonString, CallData.class);
        switch (jsonData.executeName)
        {
            case "showDebugLog": // 是否开启调试日志
                LogsManager.getInstance().ShowDebugLog = jsonData.showDebugLog;
                break;
            case "modooplayInit": // modooplay SDK init
                initSDK(jsonData);
                break;
            case "changerStrategyId"://改变游戏的策略ID
                // Changes the strategy used by all later ROXNormalStrategy calls, such as
                // getStrategyConfig, doMission, transform and the withdraw commands.
                Modooplay_Strategy_Id = jsonData.strategyId;
                break;
            case "richOXInit": // richox SDK init
                richOXInit(jsonData);
                break;
            case "logout": // richox 退出登录
                logout(jsonData);
                break;
            case "reportAppEvent": // 上报App事件
                reportAppEvent(jsonData);
                break;
            case "queryEventValue": // 查询上报后的返回值
                queryEventValue(jsonData);
                break;
            case "getUserInfo": // 获取用户信息
                getUserInfo(jsonData);
                break;
            case "registerVisitor": // 游客用户绑定
                registerVisitor(jsonData);
                break;
            case "startBindAccount":
                startBindAccount(jsonData);
                break;
            case "registerWithWechat":
                registerWithWechat(jsonData);
                break;
            case "startRetrieveInviter": // 获取邀请者ID
                startRetrieveInviter(jsonData);
                break;
            case "getStrategyConfig": // 获取策略配置
                getStrategyConfig(jsonData);
                break;
            case "doMission": // 提交任务
                doMission(jsonData);
                break;
            case "doCustomRulesMission": // 提交自定义任务规则
                doCustomRulesMission(jsonData);
                break;
            case "queryAssetInfo": // 查询资产信息
                queryAssetInfo(jsonData);
                break;
            case "extremeWithdrawNew": // 极速提现
                extremeWithdrawNew(jsonData);
                break;
            case "withdrawNew": // 普通提现
                withdrawNew(jsonData);
                break;
            case "transform": // 兑换
                transform(jsonData);
                break;
            case "queryProgress": // 获取用户任务进度
                queryProgress(jsonData);
                break;
            case "queryPiggyBankList": // 查询存钱罐列表
                queryPiggyBankList(jsonData);
                break;
            case "piggyBankWithdraw": // 存钱罐提现
                piggyBankWithdraw(jsonData);
                break;
            case "reportCustomRetention": // 上报自定义留存
                reportCustomRetention();
                break;
            case "savePrivacyData": // 存储隐私
                savePrivacyData(jsonData);
                break;
            case "queryPrivacyData": // 查询隐私
                queryPrivacyData(jsonData);
                break;
            case "showDebugPage": // 展示威纳斯调试页面
                showDebugPage();
                break;
            case "reportGameMatch": // 威纳斯上报进入游戏
                reportGameMatch();
                break;
            case "reportStartPlay": // 威纳斯上报局的开始
                reportStartPlay(jsonData);
                break;
            case "reportEndPlay": // 威纳斯上报局的结束
                reportEndPlay(jsonData);
                break;
            case "reportAdSceneShow": // 威纳斯上广告场景展示
                reportAdSceneShow(jsonData);
                break;
            case "reportAdRewardClick": // 威纳斯上广告奖励区域点击事件
                reportAdRewardClick(jsonData);
                break;
            case "reportResourceRequired": // 威纳斯上游戏币获得
                reportResourceRequired(jsonData);
                break;
            case "reportResourceUsed": // 威纳斯上游戏币消耗
                reportResourceUsed(jsonData);
                break;
            case "reportWithDraw": // 威纳斯上提现信息
                reportWithDraw(jsonData);
                break;
            case "reportWithDrawFail": // 威纳斯上提现流失信息
                reportWithDrawFail(jsonData);
                break;
            case "reportPayment": // 威纳斯上支付信息
                reportPayment(jsonData);
                break;
            case "sendwadimpForMax": // 威纳斯上广告收益
                sendwadimpForMax(jsonData);
                break;
            case "globalWithdraw":
                globalWithdraw(jsonData);
                break;
            case "richoxh5Init": // Initialize RichOXH5
                richoxh5Init(jsonData);
                break;
            case "richoxh5NativeScene": // Display the RichOXH5 network-returned native advertisement
                richoxh5NativeScene(jsonData);
                break;
            case "statOpenudid": // Log the OpenUDID as an event
                // Goes to the analytics channel, as every other "LogEvent" does.
                NFNotification.Push("Firebase_onEvent", "LogEvent", "openudid", OpenUDIDClient.getOpenUDID(MainActivity));
                break;
            default:
                break;
        }
    }

    /**
     * Answers only the two query names below. Any other executeName still returns a result with
     * success true, code 0 and an empty message under the given callBackName, with valueBool left
     * as CommonResultsData sets it.
     */
    public String customMethodByString(String jsonString) {
        CallData jsonData = JSON.parseObject(jsonString, CallData.class);
        // Success is assumed up front, because these queries only read local flags and cannot
        // fail.
        CommonResultsData resultsData = new CommonResultsData(jsonData.callBackName,true,0,"");
        switch (jsonData.executeName)
        {
            case "hadModooplayInit": // modooplay SDK 是否已初始化
                resultsData.valueBool = getIsModooplayInit();
                break;
            case "richoxh5Initialized":
                resultsData.valueBool = getInstance().richoxh5Initialized(jsonData);
                break;
        }
        return resultsData.toString();
    }

    /**
     * Stores the debug flag and callback name for initModooPlay to use later, because the
     * permission dialog may come between this call and the actual initialisation.
     */
    public void initSDK(CallData jsonData) {
        mCanDebug = jsonData.canDebug;
        mCallBackName = jsonData.callBackName;
        // Clearing the flag lets a repeated initSDK call run TGCenter.init again and deliver a
        // fresh callback under the new callBackName.
        InitEnd = false;

        // 检测权限
        requestPermissions();
    }

    /**
     * Callback name of the latest initSDK request; a second initSDK before the first finishes
     * overwrites it, so only the newer name is answered.
     */
    String mCallBackName;
    String[] mPermissions;

    /**
     * Either asks the system for the permissions, which later results in
     * onRequestPermissionsResult, or, when all are already held, goes straight to initModooPlay on
     * the UI thread. Both paths end in initModooPlay.
     */
    private void requestPermissions() {
        boolean hasPermission = PermissionUtil.checkSelfPermissions(MainActivity,mPermissions);
        if (!hasPermission) {
            LogsManager.LogD("requestPermissions");
            ActivityCompat.requestPermissions(MainActivity, mPermissions, PERMISSION_REQUEST_CODE);
        } else {
            LogsManager.LogD("has Permissions");
            MainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initModooPlay();
                }
            });
        }
    }
    /**
     * Must be forwarded by the host activity. It continues to initModooPlay whatever grantResults
     * contain, so initialisation goes ahead even when permissions were denied.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            LogsManager.LogD("onRequestPermissionsResult");
            // Posted to the UI thread so that TGCenter.init runs there, as on the already-granted
            // path.
            MainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initModooPlay();
                }
            });
        }
    }

    /**
     * Runs at most once per initSDK call because of the InitEnd check. It sets the flag before
     * TGCenter.init, initialises TGCenter with the stored debug flag and the channel from
     * AppInfoUtil, then reports success under mCallBackName. No failure result is produced on this
     * path.
     */
    private void initModooPlay() {
        if (InitEnd) {
            LogsManager.LogD("initModooPlay 已经初始化");
            return;
        }

        LogsManager.LogD("initModooPlay");
        // Set before TGCenter.init, so a second post of this runnable returns early even if both
        // permission paths fire.
        InitEnd = true;
        InitConfig config = InitConfig.newBuilder()
                .setDebugMode(mCanDebug)
                .setChannel(AppInfoUtil.mChannelId)
                .build();
        TGCenter.init(MainActivity, config);

        ResultsData resultData = new ResultsData(mCallBackName,true,0,"");
        PlatformCallBack(resultData.toString());
    }

    // ================================= richox ==============================
    public void richOXInit (final CallData jsonData) {
        // The device ID is generated by RichOX from the activity and passed into the builder,
        // together with the app ID and channel that TGCenter also uses.
        String defaultDeviceId = RichOX.genDefaultDeviceId(MainActivity);

        CommonBuilder commonBuilder = new CommonBuilder.Builder()
                .setAppId(Modooplay_APP_ID)
                .setDeviceId(defaultDeviceId)
                .setChannel(AppInfoUtil.mChannelId)
                .build();

        // Asynchronous; onSuccess or onFailed sends the result under the caller's callBackName,
        // with the SDK's code and message on failure.
        RichOX.init(MainActivity, commonBuilder, new InitCallback() {
            @Override
            public void onSuccess() {
                LogsManager.LogD("RichOX initSdk Init success");

                ResultsData resultData = new ResultsData(jsonData.callBackName,true,0,"");
                PlatformCallBack(resultData.toString());
            }

            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogD("RichOX initSdk Init result code is : " + code + " msg is : " + msg);

                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,msg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * Only on a successful logout is the TGCenter cache cleared before success is reported; on
     * failure the cache is kept and the code and message are returned.
     */
    public void logout (final CallData jsonData) {
        ROXUser.logout(new CommonCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                LogsManager.LogD("the response is :" + response);
                // 清除缓存
                TGCenter.clearCache(MainActivity);
                ResultsData resultData = new ResultsData(jsonData.callBackName,true,0,"");
                PlatformCallBack(resultData.toString());
            }
            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("code is " + code  + " msg: " + msg);

                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,msg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * Unpacks the event name and value from the command and sends nothing back to Unity.
     */
    public void reportAppEvent (final CallData jsonData) {
        reportAppEventA(jsonData.eventName, jsonData.eventValue);
    }

    /**
     * A null or empty eventValue selects the one-argument reportAppEvent, so an event is never
     * sent with an empty value.
     */
    public void reportAppEventA (String eventName,String eventValue) {
        if (!TextUtils.isEmpty(eventValue)) {
            RichOX.reportAppEvent(eventName, eventValue);
        } else {
            RichOX.reportAppEvent(eventName);
        }
    }

    /**
     * On success the raw string from RichOX is placed in the queryEventValue field of the result,
     * with no parsing.
     */
    public void queryEventValue (final CallData jsonData) {
        RichOX.queryEventValue(jsonData.eventName, new CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogsManager.LogD("the queryEventValue is :" + response);
                QueryEventValueData resultData = new QueryEventValueData(jsonData.callBackName,true,0,"");
                resultData.queryEventValue = response;
                PlatformCallBack(resultData.toString());
            }
            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("code is " + code  + " msg: " + msg);
                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,msg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * Registers with jsonData.source. The user info is copied into UserBeanData by
     * reloadROXUserInfo, the same path used by every other user call here.
     */
    public void registerVisitor (final CallData jsonData) {
        ROXUser.registerVisitor(jsonData.source, new CommonCallback<ROXUserInfo>() {
            @Override
            public void onSuccess(ROXUserInfo response) {
                LogsManager.LogD("the response is :" + response.toString());

                UserBeanData resultData = new UserBeanData(jsonData.callBackName,true,0,"");
                resultData.reloadROXUserInfo(response);
                PlatformCallBack(resultData.toString());
            }
            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("code is " + code  + " msg: " + msg);
                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,msg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * Takes no command fields apart from the callback name; the response is reported through
     * UserBeanData like the other user calls.
     */
    public void startRetrieveInviter (final CallData jsonData) {
        ROXUser.startRetrieveInviter(new CommonCallback<ROXUserInfo>() {
            @Override
            public void onSuccess(ROXUserInfo response) {
                LogsManager.LogD("the response is :" + response);

                UserBeanData resultData = new UserBeanData(jsonData.callBackName,true,0,"");
                resultData.reloadROXUserInfo(response);
                PlatformCallBack(resultData.toString());
            }
            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("code is " + code  + " msg: " + msg);

                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,msg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * Reads the current user and reports it with the same UserBeanData shape as the register and
     * bind calls, so Unity can parse all of them the same way.
     */
    public void getUserInfo (final CallData jsonData) {
        ROXUser.getUserInfo(new CommonCallback<ROXUserInfo>() {
            @Override
            public void onSuccess(ROXUserInfo response) {
                LogsManager.LogD("the response is :" + response);

                UserBeanData resultData = new UserBeanData(jsonData.callBackName,true,0,"");
                resultData.reloadROXUserInfo(response);
                PlatformCallBack(resultData.toString());
            }
            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("code is " + code  + " msg: " + msg);

                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,msg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * Uses the strategy ID current at call time; the config is copied by
     * reloadNormalStrategyConfig into StrategyConfigData.
     */
    public void getStrategyConfig (final CallData jsonData) {
        ROXNormalStrategy.getInstance(Modooplay_Strategy_Id).getStrategyConfig(new CommonCallback<NormalStrategyConfig>(){

            @Override
            public void onSuccess(NormalStrategyConfig normalStrategyConfig) {
                LogsManager.LogD("the common info is " + normalStrategyConfig.toString());

                StrategyConfigData resultData = new StrategyConfigData(jsonData.callBackName,true,0,"");
                resultData.reloadNormalStrategyConfig(normalStrategyConfig);
                PlatformCallBack(resultData.toString());
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + errorMsg);

                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,errorMsg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * Binds using jsonData.wechatCode; it shares the success and failure handling of
     * registerWithWechat.
     */
    public void startBindAccount (final CallData jsonData) {
        ROXUser.startBindAccount(jsonData.wechatCode, new CommonCallback<ROXUserInfo>() {
            @Override
            public void onSuccess(ROXUserInfo response) {
                LogsManager.LogD("the response is :" + response);

                UserBeanData resultData = new UserBeanData(jsonData.callBackName,true,0,"");
                resultData.reloadROXUserInfo(response);
                PlatformCallBack(resultData.toString());
            }
            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("code is " + code  + " msg: " + msg);
                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,msg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * Uses the same wechatCode field and result shape as startBindAccount, but calls the register
     * API instead of the bind API.
     */
    public void registerWithWechat (final CallData jsonData) {
        ROXUser.registerWithWechat(jsonData.wechatCode, new CommonCallback<ROXUserInfo>() {
            @Override
            public void onSuccess(ROXUserInfo response) {
                LogsManager.LogD("the response is :" + response);

                UserBeanData resultData = new UserBeanData(jsonData.callBackName,true,0,"");
                resultData.reloadROXUserInfo(response);
                PlatformCallBack(resultData.toString());
            }
            @Override
            public void onFailed(int code, String msg) {
                LogsManager.LogE("code is " + code  + " msg: " + msg);
                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,msg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * Builds one callback for both overloads so that the reply looks the same whichever one is
     * used.
     */
    public void doMission (final CallData jsonData) {
        CommonCallback<NormalMissionResult> callback = new CommonCallback<NormalMissionResult>(){

            @Override
            public void onSuccess(NormalMissionResult normalMissionResult) {
                LogsManager.LogD("the result is  " + normalMissionResult.toString());
                NormalMissionResultData resultData = new NormalMissionResultData(jsonData.callBackName,true,0,"");
                resultData.reloadData(normalMissionResult);
                PlatformCallBack(resultData.toString());
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + errorMsg);
                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,errorMsg);
                PlatformCallBack(resultData.toString());
            }
        };
        // An amount of 0 selects the overload without an amount, so 0 cannot be sent as an
        // explicit amount; any other value, including a negative one, is passed through.
        if (jsonData.amount == 0) {
            ROXNormalStrategy.getInstance(Modooplay_Strategy_Id).doMission(jsonData.missionId,callback);
        } else {
            ROXNormalStrategy.getInstance(Modooplay_Strategy_Id).doMission(jsonData.missionId,jsonData.amount,callback);
        }
    }

    public void doCustomRulesMission (final CallData jsonData) {
        CommonCallback<NormalMissionResult> callback = new CommonCallback<NormalMissionResult>(){

            @Override
            public void onSuccess(NormalMissionResult normalMissionResult) {
                LogsManager.LogD("the result is  " + normalMissionResult.toString());
                NormalMissionResultData resultData = new NormalMissionResultData(jsonData.callBackName,true,0,"");
                resultData.reloadData(normalMissionResult);
                PlatformCallBack(resultData.toString());
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + errorMsg);
                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,errorMsg);
                PlatformCallBack(resultData.toString());
            }
        };

        // A null or empty tid selects the overload without tid; otherwise tid is passed with the
        // mission ID.
        if (TextUtils.isEmpty(jsonData.tid)) {
            ROXNormalStrategy.getInstance(Modooplay_Strategy_Id).doCustomRulesMission(jsonData.missionId,callback);
        } else {
            ROXNormalStrategy.getInstance(Modooplay_Strategy_Id).doCustomRulesMission(jsonData.missionId,jsonData.tid,callback);
        }
    }

    /**
     * A successful call with a null info object is turned into a failure result with code -1, so
     * Unity gets a failure instead of a success with no data.
     */
    public void queryAssetInfo (final CallData jsonData) {
        ROXNormalStrategy.getInstance(Modooplay_Strategy_Id).queryAssetInfo(new CommonCallback<NormalAssetsInfo>(){
            @Override
            public void onSuccess(NormalAssetsInfo normalAssetsInfo) {
                if (normalAssetsInfo != null) {
                    NormalAssetsInfoData resultData = new NormalAssetsInfoData(jsonData.callBackName,true,0,"");
                    resultData.reloadData(normalAssetsInfo);
                    PlatformCallBack(resultData.toString());
                } else {
                    LogsManager.LogE("the info is null");
                    ResultsData resultData = new ResultsData(jsonData.callBackName,false,-1, "the info is null");
                    PlatformCallBack(resultData.toString());
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + errorMsg);
                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,errorMsg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * Sends only the mission ID; the returned asset stock list, which may be empty, is packed by
     * WithdrawData.reloadData.
     */
    public void extremeWithdrawNew (final CallData jsonData) {
        ROXNormalStrategy.getInstance(Modooplay_Strategy_Id).extremeWithdrawNew(jsonData.missionId , new CommonCallback<List<NormalAssetStock>>(){
            @Override
            public void onSuccess(List<NormalAssetStock> normalAssetStockList) {
                WithdrawData resultData = new WithdrawData(jsonData.callBackName,true,0,"");
                resultData.reloadData(normalAssetStockList);
                PlatformCallBack(resultData.toString());
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + errorMsg);

                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,errorMsg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * Passes the payee details from the command unchanged; success and failure handling match
     * extremeWithdrawNew and globalWithdraw.
     */
    public void withdrawNew (final CallData jsonData) {
        ROXNormalStrategy.getInstance(Modooplay_Strategy_Id).withdrawNew(jsonData.missionId, jsonData.realName, jsonData.cardId, jsonData.phoneNumber, new CommonCallback<List<NormalAssetStock>>(){
            @Override
            public void onSuccess(List<NormalAssetStock> normalAssetStockList) {
                WithdrawData resultData = new WithdrawData(jsonData.callBackName,true,0,"");
                resultData.reloadData(normalAssetStockList);
                PlatformCallBack(resultData.toString());
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + errorMsg);

                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,errorMsg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * Null results are turned into failure code -1 as in queryAssetInfo, and the amount follows
     * the same zero rule as doMission.
     */
    public void transform (final CallData jsonData) {
        CommonCallback<NormalTransformResult> callback = new CommonCallback<NormalTransformResult>(){

            @Override
            public void onSuccess(NormalTransformResult normalTransformResult) {
                if (normalTransformResult != null) {
                    NormalTransformResultData resultData = new NormalTransformResultData(jsonData.callBackName,true,0,"");
                    resultData.reloadData(normalTransformResult);
                    PlatformCallBack(resultData.toString());
                } else {
                    LogsManager.LogE("the normalTransformResult is null");
                    ResultsData resultData = new ResultsData(jsonData.callBackName,false,-1, "the normalTransformResult is null");
                    PlatformCallBack(resultData.toString());
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + errorMsg);

                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,errorMsg);
                PlatformCallBack(resultData.toString());
            }
        };
        // As in doMission, an amount of 0 means the amount-less overload is used.
        if (jsonData.amount == 0) {
            ROXNormalStrategy.getInstance(Modooplay_Strategy_Id).transform(jsonData.missionId,callback);
        } else {
            ROXNormalStrategy.getInstance(Modooplay_Strategy_Id).transform(jsonData.missionId,jsonData.amount,callback);
        }
    }

    /**
     * A successful response whose mission list is null is reported as failure -1; a non-null empty
     * list is still a success.
     */
    public void queryProgress (final CallData jsonData) {
        CommonCallback<NormalMissionsProgress> callback = new CommonCallback<NormalMissionsProgress>(){

            @Override
            public void onSuccess(NormalMissionsProgress normalMissionsProgress) {
                LogsManager.LogD(normalMissionsProgress.toString());
                if (normalMissionsProgress.getMissionList() != null) {
                    NormalMissionsProgressData resultData = new NormalMissionsProgressData(jsonData.callBackName,true,0,"");
                    resultData.reloadData(normalMissionsProgress);
                    PlatformCallBack(resultData.toString());
                } else {
                    LogsManager.LogE("the getMissionList is null");
                    ResultsData resultData = new ResultsData(jsonData.callBackName,false,-1, "the getMissionList is null");
                    PlatformCallBack(resultData.toString());
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + errorMsg);
                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,errorMsg);
                PlatformCallBack(resultData.toString());
            }
        };
        // A null or empty missionList asks for all progress; otherwise only the listed missions
        // are queried.
        if (jsonData.missionList == null || jsonData.missionList.size() == 0) {
            ROXNormalStrategy.getInstance(Modooplay_Strategy_Id).queryAllProgress(callback);
        } else {
            ROXNormalStrategy.getInstance(Modooplay_Strategy_Id).queryProgress(jsonData.missionList, callback);
        }
    }

    /**
     * The list from RichOXToolbox is handed to QueryPiggyBankListData.reloadData; the success path
     * applies no null check.
     */
    public void queryPiggyBankList (final CallData jsonData) {
        RichOXToolbox.queryPiggyBankList(new CommonCallback<List<PiggyBank>>(){
            @Override
            public void onSuccess(List<PiggyBank> piggyBanks) {
                QueryPiggyBankListData resultData = new QueryPiggyBankListData(jsonData.callBackName,true,0,"");
                resultData.reloadData(piggyBanks);
                PlatformCallBack(resultData.toString());
            }
            @Override
            public void onFailed(int code, String errorMsg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + errorMsg);

                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,errorMsg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * The Boolean in the response is ignored: any onSuccess is reported as success, unlike
     * savePrivacyData.
     */
    public void piggyBankWithdraw (final CallData jsonData) {
        RichOXToolbox.piggyBankWithdraw(jsonData.piggyBankId, new CommonCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                ResultsData resultData = new ResultsData(jsonData.callBackName,true,0,"");
                PlatformCallBack(resultData.toString());
            }
            @Override
            public void onFailed(int code, String errorMsg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + errorMsg);

                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,errorMsg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * Sends nothing back to Unity; the two numeric arguments are fixed.
     */
    public void reportCustomRetention () {
        TGCenter.reportCustomRetention(MainActivity,2,1);
    }

    /**
     * A callback with response false becomes failure code -1 "save false", so a success result
     * means the SDK returned true.
     */
    public void savePrivacyData (final CallData jsonData) {
        RichOXToolbox.savePrivacyData(jsonData.saveKey,jsonData.saveValue,new CommonCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                // Unboxes the Boolean response, so a null response would throw here instead of
                // reaching either branch.
                if (response) {
                    ResultsData resultData = new ResultsData(jsonData.callBackName,response,0,"");
                    PlatformCallBack(resultData.toString());
                } else {
                    ResultsData resultData = new ResultsData(jsonData.callBackName,false,-1,"save false");
                    PlatformCallBack(resultData.toString());
                }
            }
            @Override
            public void onFailed(int code, String errorMsg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + errorMsg);
                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,errorMsg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * Both a null and an empty list are reported as failure -1 with the same message, so an empty
     * result never reaches Unity as a success.
     */
    public void queryPrivacyData (final CallData jsonData) {
        RichOXToolbox.queryPrivacyDataList(jsonData.queryKeys, new CommonCallback<List<PrivacyInfo>>() {
            @Override
            public void onSuccess(List<PrivacyInfo> privacyInfos) {
                if (privacyInfos != null && privacyInfos.size() > 0) {
                    PrivacyInfosData resultData = new PrivacyInfosData(jsonData.callBackName,true,0,"");
                    resultData.reloadData(privacyInfos);
                    PlatformCallBack(resultData.toString());
                } else {
                    LogsManager.LogE("the queryKeys is null");
                    ResultsData resultData = new ResultsData(jsonData.callBackName,false,-1, "the queryKeys is null");
                    PlatformCallBack(resultData.toString());
                }
            }
            @Override
            public void onFailed(int code, String errorMsg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + errorMsg);

                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,errorMsg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    /**
     * Shows a TGCenter page on top of MainActivity; no result is sent back.
     */
    public void showDebugPage () {
        TGCenter.showDebugPage(MainActivity);
    }

    /***
     * 威纳斯 做数据上报
     */

    public void reportGameMatch () {
        // Each report method below sends its event twice, to EmbedSDK and then through
        // onSendFireBase under a "w_" name. This one has no parameters, so null is passed and an
        // event with an empty Bundle is logged.
        EmbedSDK.reportGameMatch(MainActivity);
        onSendFireBase("w_game_match",null);
    }

    /**
     * The event name from the command is reused as item_id in the mirrored event.
     */
    public void reportStartPlay (final CallData jsonData) {
        EmbedSDK.reportStartPlay(MainActivity,jsonData.eventName);

        Map<String,String> keyValueMap=new HashMap<>();
        keyValueMap.put("item_id",jsonData.eventName);
        onSendFireBase("w_start_play",keyValueMap);
    }

    /**
     * timeS is passed as a number to EmbedSDK but converted to a string for the mirrored event;
     * for example 42 becomes "42".
     */
    public void reportEndPlay (final CallData jsonData) {
        EmbedSDK.reportEndPlay(MainActivity,jsonData.eventName,jsonData.result,jsonData.timeS);

        Map<String,String> keyValueMap=new HashMap<>();
        keyValueMap.put("item_id",jsonData.eventName);
        keyValueMap.put("result",jsonData.result);
        keyValueMap.put("time", String.valueOf(jsonData.timeS));
        onSendFireBase("w_end_play",keyValueMap);
    }

    /**
     * Unlike reportAdRewardClick, an empty sceneId is still reported to both sinks.
     */
    public void reportAdSceneShow (final CallData jsonData) {
        EmbedSDK.reportAdSceneShow(MainActivity,jsonData.sceneId);

        Map<String,String> keyValueMap=new HashMap<>();
        keyValueMap.put("item_id",jsonData.sceneId);
        onSendFireBase("w_adscene_show",keyValueMap);
    }

    /**
     * An empty or null sceneId stops the method before either sink is called, so neither event is
     * sent.
     */
    public void reportAdRewardClick (final CallData jsonData) {
        if (TextUtils.isEmpty(jsonData.sceneId)) {
            LogsManager.LogE("the sceneId is null");
            return;
        }
        EmbedSDK.reportAdRewardClick(MainActivity,jsonData.sceneId);

        Map<String,String> keyValueMap=new HashMap<>();
        keyValueMap.put("item_id",jsonData.sceneId);
        onSendFireBase("w_adreward_click",keyValueMap);
    }

    /**
     * The mirrored event is named "w_coin_acquired", and the amount is sent as its string form
     * under "value".
     */
    public void reportResourceRequired (final CallData jsonData) {
        EmbedSDK.reportResourceRequired(MainActivity,jsonData.resourceType,jsonData.amount,jsonData.source);

        Map<String,String> keyValueMap=new HashMap<>();
        keyValueMap.put("item_type",jsonData.resourceType);
        keyValueMap.put("value", String.valueOf(jsonData.amount));
        keyValueMap.put("source",jsonData.source);
        onSendFireBase("w_coin_acquired",keyValueMap);
    }

    /**
     * Same as reportResourceRequired but with no source, mirrored as "w_coin_used".
     */
    public void reportResourceUsed (final CallData jsonData) {
        EmbedSDK.reportResourceUsed(MainActivity,jsonData.resourceType,jsonData.amount);

        Map<String,String> keyValueMap=new HashMap<>();
        keyValueMap.put("item_type",jsonData.resourceType);
        keyValueMap.put("value", String.valueOf(jsonData.amount));
        onSendFireBase("w_coin_used",keyValueMap);
    }

    /**
     * The mirrored event adds payCurrency as "type", which is not sent to EmbedSDK.
     */
    public void reportWithDraw (final CallData jsonData) {
        EmbedSDK.reportWithDraw(MainActivity,jsonData.missionId,jsonData.amount);

        Map<String,String> keyValueMap = new HashMap<>();
        keyValueMap.put("item_id",  jsonData.missionId);
        keyValueMap.put("value", String.valueOf(jsonData.amount));
        keyValueMap.put("type",  jsonData.payCurrency);
        onSendFireBase("w_withdraw",keyValueMap);
    }

    /**
     * Mission type and description go to both sinks; the amount is stringified only for the
     * mirrored event.
     */
    public void reportWithDrawFail (final CallData jsonData) {
        EmbedSDK.reportWithDrawFail(MainActivity,jsonData.missionId,jsonData.amount,jsonData.missionType,jsonData.description);

        Map<String,String> keyValueMap = new HashMap<>();
        keyValueMap.put("item_id",  jsonData.missionId);
        keyValueMap.put("value", String.valueOf(jsonData.amount));
        keyValueMap.put("type",  jsonData.missionType);
        keyValueMap.put("description",  jsonData.description);
        onSendFireBase("w_withdraw_fail",keyValueMap);
    }

    /**
     * All four payment fields are passed as they come, with currencyAmount as a string, under
     * lowercase keys in the mirrored event.
     */
    public void reportPayment (final CallData jsonData) {
        EmbedSDK.reportPayment(MainActivity,jsonData.transactionId,jsonData.paymentType,jsonData.currencyType,jsonData.currencyAmount);

        Map<String,String> keyValueMap=new HashMap<>();
        keyValueMap.put("transactionid",jsonData.transactionId);
        keyValueMap.put("paymenttype",jsonData.paymentType);
        keyValueMap.put("currencytype",jsonData.currencyType);
        keyValueMap.put("currencyamount",jsonData.currencyAmount);
        onSendFireBase("w_payment",keyValueMap);
    }

    /**
     * Handles one ad impression whose details arrive as nested JSON in paramString. It reports the
     * impression, adds its revenue to a total stored in SharedPreferences, sends that total and
     * resets it once it reaches 0.01, then reports this impression's revenue. Any exception, such
     * as a non-numeric m_ecpm, is caught and only printed. Events sent before the exception stay
     * sent, and the stored total is left unchanged.
     */
    public void sendwadimpForMax (final CallData jsonData) {
        // An empty or null paramString, or JSON that parses to null, returns before anything is
        // reported.
        if (TextUtils.isEmpty(jsonData.paramString)) return;

        try {
            SendwadimpForMaxData sendwadimpForMaxData = JSON.parseObject(jsonData.paramString,SendwadimpForMaxData.class);
            if (sendwadimpForMaxData == null) return;

            // The impression event goes to both sinks before the revenue is parsed, so it is
            // reported even if the revenue steps later fail.
            Map<String,String> keyValueMap = sendwadimpForMaxData.GetMap();
            EmbedSDK.reportCustomEvent(MainActivity,"w_ad_imp",keyValueMap);
            onSendFireBase("w_ad_imp",keyValueMap);

            // 累计的广告收益，达到 0.01 后上报并清零
            String storedTotalString = getKeyValue("Total_Ads_Revenue_001");
            // ECPM is revenue per thousand impressions, so one impression is worth ecpm/1000. For
            // example, m_ecpm "2.5" gives val 0.0025. An empty m_ecpm, or one that is zero or
            // negative, gives val 0.
            float ecpmFloat = TextUtils.isEmpty(sendwadimpForMaxData.m_ecpm) ? 0 : Float.parseFloat(sendwadimpForMaxData.m_ecpm);
            float val = ecpmFloat > 0 ? ecpmFloat / 1000 : 0;
            // Adds the stored total to val. For example, stored "0.008" plus 0.0025 gives 0.0105,
            // which reaches the threshold, is reported and resets to 0. With nothing stored, the
            // total is 0.0025, which is saved and not reported.
            float total = (TextUtils.isEmpty(storedTotalString) ? 0 : Float.parseFloat(storedTotalString)) + val;
            // The float total is widened to double for this comparison, so the threshold is
            // checked at float precision.
            if (total >= 0.01d) {
                Map<String, String> ksv = new HashMap<>();
                ksv.put("value", String.valueOf(total));
                ksv.put("currency", "USD");
                EmbedSDK.reportCustomEvent(MainActivity,"Total_Ads_Revenue_001",ksv);

                // Takes a Bundle from the shared pool, cleared of old keys, or creates one. This
                // path does not add it back to the pool after pushing.
                Bundle bundle;
                if (mBundlePool.size() > 0) {
                    bundle = mBundlePool.get(0);
                    mBundlePool.remove(bundle);
                    bundle.clear();
                } else {
                    bundle = new Bundle();
                }
                bundle.putDouble("value", total);
                bundle.putString("currency", "USD");
                NFNotification.Push("Firebase_onEvent","LogEvent","Total_Ads_Revenue_001",bundle);

                // After a report the total restarts from zero, so the saved value becomes "0.0"
                // and the next impressions build a new total.
                total = 0;
            }
            // Saved whether or not a report happened, so the running total survives restarts of
            // the app.
            saveKeyValue("Total_Ads_Revenue_001",String.valueOf(total));

            // The per-impression revenue is reported every time, including a val of 0 when no ECPM
            // was given.
            Map<String, String> ksv = new HashMap<>();
            ksv.put("value", String.valueOf(val));
            EmbedSDK.reportCustomEvent(MainActivity,"Ad_Impression_Revenue",ksv);

            Bundle impressionBundle;
            if (mBundlePool.size() > 0) {
                impressionBundle = mBundlePool.get(0);
                mBundlePool.remove(impressionBundle);
                impressionBundle.clear();
            } else {
                impressionBundle = new Bundle();
            }
            impressionBundle.putDouble("value", val);
            NFNotification.Push("Firebase_onEvent","LogEvent","Ad_Impression_Revenue",impressionBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key names a separate SharedPreferences file, and the value is always stored under the
     * entry "value". A missing entry returns "", which callers treat as zero.
     */
    String getKeyValue(String key) {
        SharedPreferences sp = MainActivity.getSharedPreferences(key,Context.MODE_PRIVATE);
        return sp.getString("value","");
    }

    /**
     * apply() writes to disk asynchronously, but a following getKeyValue on the same file already
     * sees the new value in memory.
     */
    void saveKeyValue(String key,String value) {
        SharedPreferences sp = MainActivity.getSharedPreferences(key,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("value",value);
        editor.apply();
    }

    /**
     * Builds the payee info from the command with the fixed remark "ID withdraw", then withdraws
     * for missionId under the current strategy ID. The result uses the same WithdrawData shape as
     * the other withdraw calls.
     */
    public void globalWithdraw (final CallData jsonData) {
        GlobalWithdrawInfo.Builder builder = new GlobalWithdrawInfo.Builder();
        builder.setPayeeAccount(jsonData.payeeAccount);
        builder.setWalletChannel(jsonData.walletChannel);
        builder.setPayeeName(jsonData.payeeName);
        builder.setPayRemark("ID withdraw");

        GlobalWithdrawInfo withdrawInfo = builder.build();
        ROXNormalStrategy.getInstance(Modooplay_Strategy_Id).globalWithdraw(jsonData.missionId, withdrawInfo,new CommonCallback<List<NormalAssetStock>>() {
            @Override
            public void onSuccess(List<NormalAssetStock> normalAssetStockList) {
                WithdrawData resultData = new WithdrawData(jsonData.callBackName,true,0,"");
                resultData.reloadData(normalAssetStockList);
                PlatformCallBack(resultData.toString());
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LogsManager.LogE("the code is " + code + " the msg is : " + errorMsg);

                ResultsData resultData = new ResultsData(jsonData.callBackName,false,code,errorMsg);
                PlatformCallBack(resultData.toString());
            }
        });
    }

    //region 事件上报
    private final ArrayList<Bundle> mBundlePool=new ArrayList<>();

    /**
     * Sends an analytics event through the "Firebase_onEvent" channel as "LogEvent". Every value
     * is stored as a string in a Bundle reused from mBundlePool, and a null map sends an event
     * with no parameters. After the push the Bundle goes back into the pool, where the next call
     * clears it and can fill it again.
     */
    void onSendFireBase(String eventName,  Map<String, String> theKvs)
    {
        Bundle params;
        // Taking the first pooled Bundle and clearing it makes sure no keys from an earlier event
        // are carried over.
        if (mBundlePool.size() > 0)
        {
            params = mBundlePool.get(0);
            mBundlePool.remove(params);
            params.clear();
        }
        else
        {
            params = new Bundle();
        }
        if (theKvs != null)
        {
            for (String key : theKvs.keySet())
            {
                params.putString(key, theKvs.get(key));
            }
        }
        NFNotification.Push("Firebase_onEvent","LogEvent",eventName,params);
        mBundlePool.add(params);
    }
    //endregion

    //region h5
    NativeScene richoxh5Scene;
    /**
     * Initialises RichOXH5 with the application context and starts loading a native scene for
     * Modooplay_H5_Id. It must run before richoxh5NativeScene, which does nothing while
     * richoxh5Scene is null. Each call replaces the previous scene object. Listener events are
     * only logged, and none of them sends a result to Unity.
     */
    void richoxh5Init(CallData jsonData) {
        RichOXH5.init(MainActivity.getApplicationContext());
        String sceneId = String.valueOf(Modooplay_H5_Id);
        richoxh5Scene = new NativeScene(MainActivity.getApplicationContext(), sceneId);

        richoxh5Scene.setSceneListener(new SceneListener() {
            @Override
            public void onLoaded() {
                Log.d(TAG,"on loaded");
            }

            @Override
            public void onShown() {
                // 内容已展现
                Log.d(TAG,"on onShown");
            }

            @Override
            public void onRenderSuccess() {
                // 内容渲染成功
            }

            @Override
            public void onLoadFailed(RichOXH5Error richOXH5Error) {
                Log.d(TAG,"on onLoadFailed");

                // Posts an empty runnable to the UI thread, so a load failure has no effect beyond
                // the log line.
                MainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                // 内容拉取失败
            }

            @Override
            public void onClick() {
                Log.d(TAG,"on onClick");
                // 内容被点击
            }

            @Override
            public void onClose() {
                Log.d(TAG,"on onClose");
                // 内容已关掉
            }

            @Override
            public void onRenderFailed(RichOXH5Error richOXH5Error) {
                // 内容渲染失败

            }
        });

        // Loading is asynchronous; richoxh5NativeScene checks isReady before showing, so a show
        // request made before onLoaded is ignored.
        richoxh5Scene.load();
    }

    /**
     * Answers the "richoxh5Initialized" query from customMethodByString; the command data is not
     * used.
     */
    boolean richoxh5Initialized(CallData jsonData) {
        return RichOXH5.initialized();
    }

    /**
     * Shows the scene only when it exists and has finished loading; otherwise the request is
     * dropped without a callback. The info fetch, shown report and show run in that order on the
     * UI thread.
     */
    void richoxh5NativeScene(CallData jsonData) {
        if (richoxh5Scene != null) {
            // 判断广告是否已加载完成
            if (richoxh5Scene.isReady()) {
                MainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        richoxh5Scene.getNativeInfo();
                        richoxh5Scene.reportSceneShown();
                        richoxh5Scene.showScene();
                    }
                });
            }
        }
    }
    //endregion
}

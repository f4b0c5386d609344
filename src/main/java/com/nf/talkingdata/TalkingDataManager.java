/*
 * Connects messages on the app's notification bus to the TalkingData analytics SDK.
 * initApplication must run first: it stores the context, reads the app id from manifest meta-data
 * and subscribes two handlers. Messages named "TalkingData_customMethod" carry JSON that
 * customMethod parses into CallData and routes on executeName to SDK start-up, account profile
 * calls or event logging. Messages named "TalkingData_OnEvent" are logged directly as bare events.
 * The handlers all share the singleton's stored context and app id.
 */
package com.nf.talkingdata;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.nf.event.NFEvent;
import com.nf.notification.NFNotification;
import com.nf.util.AppInfoUtil;
import com.nf.util.NFDebug;
import com.tendcloud.tenddata.TalkingDataProfile;
import com.tendcloud.tenddata.TalkingDataProfileType;
import com.tendcloud.tenddata.TalkingDataSDK;

public class TalkingDataManager {
    /**
     * Created lazily on the first getInstance call with a plain null check; every later call
     * returns the same object.
     */
    private static TalkingDataManager instance = null;
    public static TalkingDataManager getInstance() {
        if (instance == null) {
            instance = new TalkingDataManager();
        }
        return instance;
    }
    private String AppId;
    private Context mContext;
    final private static String TAG = "unity_td";

    public void initApplication(Context context)
    {
        mContext = context;
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is needed for metaData to be filled in; if the package lookup fails,
            // appInfo stays null and AppId keeps its previous value.
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null && appInfo.metaData != null) {
            // AppId keeps its value if the manifest declares no meta-data at all, and is null
            // when only the key is absent.
            AppId = appInfo.metaData.getString("TalkDataAppId");
        }
        // The third argument names the handler method on this object, so renaming customMethod or
        // onEventByJson means changing these strings as well.
        NFNotification.Subscribe("TalkingData_customMethod",this,"customMethod");
        NFNotification.Subscribe("TalkingData_OnEvent",this,"onEventByJson");

    }

    void customMethod(NFEvent ev)
    {
        // A null executeName makes the string switch throw NullPointerException; an unrecognised
        // name is silently ignored.
        CallData callData = JSON.parseObject(ev.getString(), CallData.class);
        switch (callData.executeName)
        {
            case "initData":
                initData();
                break;
            case "updateProfile":
                updateProfile(callData);
                break;
            case "onEvent":
                onEvent(callData);
                break;
            case "onRegister":
                onRegister(callData);
                break;
            case "onLogin":
                onLogin(callData);
                break;
            default:
                break;
        }
    }

    public void initData()
    {
        // Uses the context and AppId stored by initApplication, so it must run after that; AppId
        // may be null when the manifest lacks the key. The channel comes from AppInfoUtil.
        TalkingDataSDK.init(mContext, AppId, AppInfoUtil.mChannelId,"");
    }

    /**
     * Maps the integer codes sent in CallData to SDK profile types; for example 3 gives QQ and 12
     * gives TYPE2. Codes 0, 7 to 10, anything above 20 and negatives fall through to ANONYMOUS.
     */
    TalkingDataProfileType getProfileType(int type)
    {
        TalkingDataProfileType profileType = TalkingDataProfileType.ANONYMOUS;
        switch(type)
        {

            case 1:
                profileType = TalkingDataProfileType.REGISTERED;
                break;
            case 2:
                profileType = TalkingDataProfileType.SINA_WEIBO;
                break;
            case 3:
                profileType = TalkingDataProfileType.QQ;
                break;
            case 4:
                profileType = TalkingDataProfileType.QQ_WEIBO;
                break;
            case 5:
                profileType = TalkingDataProfileType.ND91;
                break;
            case 6:
                profileType = TalkingDataProfileType.WEIXIN;
                break;
            case 11:
                profileType = TalkingDataProfileType.TYPE1;
                break;
            case 12:
                profileType = TalkingDataProfileType.TYPE2;
                break;
            case 13:
                profileType = TalkingDataProfileType.TYPE3;
                break;
            case 14:
                profileType = TalkingDataProfileType.TYPE4;
                break;
            case 15:
                profileType = TalkingDataProfileType.TYPE5;
                break;
            case 16:
                profileType = TalkingDataProfileType.TYPE6;
                break;
            case 17:
                profileType = TalkingDataProfileType.TYPE7;
                break;
            case 18:
                profileType = TalkingDataProfileType.TYPE8;
                break;
            case 19:
                profileType = TalkingDataProfileType.TYPE9;
                break;
            case 20:
                profileType = TalkingDataProfileType.TYPE10;
                break;
        }
        return profileType;
    }

    //注册
    void onRegister(CallData callData)
    {
        // Registration always sends every field, with level stored as property 1 and gameServer as
        // property 2; profileName is also passed as the SDK's third argument.
        TalkingDataProfile profile = TalkingDataProfile.createProfile();
        profile.setName(callData.profileName);
        profile.setType(getProfileType(callData.profileType));
        profile.setProperty1(callData.level);
        profile.setProperty2(callData.gameServer);
        TalkingDataSDK.onRegister(callData.profileId, profile, callData.profileName);
    }

    //登录
    void onLogin(CallData callData)
    {
        // Same profile layout as onRegister, but the login call takes only the id and the profile.
        TalkingDataProfile profile = TalkingDataProfile.createProfile();
        profile.setName(callData.profileName);
        profile.setType(getProfileType(callData.profileType));
        profile.setProperty1(callData.level);
        profile.setProperty2(callData.gameServer);
        TalkingDataSDK.onLogin(callData.profileId, profile);
    }

    //更新账户信息
    void updateProfile(CallData callData)
    {
        // Sends only the fields that differ from their "unset" sentinels: empty name, profileType
        // 0, level -1 and empty gameServer. For example {level:5} updates property 1 alone, and a
        // payload with every field unset makes no SDK call. Because of this, code 0 cannot be used
        // here to set ANONYMOUS explicitly.
        TalkingDataProfile profile = TalkingDataProfile.createProfile();
        boolean isUpdate = false;
        if (!TextUtils.isEmpty(callData.profileName)) {
            profile.setName(callData.profileName);
            isUpdate = true;
        }
        if (callData.profileType != 0)
        {
            profile.setType(getProfileType(callData.profileType));
            isUpdate = true;
        }
        if (callData.level != -1)
        {
            profile.setProperty1(callData.level);
            isUpdate = true;
        }
        if(!TextUtils.isEmpty(callData.gameServer))
        {
            profile.setProperty2(callData.gameServer);
            isUpdate = true;
        }

        if(isUpdate)
        {
            TalkingDataSDK.onProfileUpdate(profile);
        }
    }

    void onEvent(CallData callData)
    {
        NFDebug.LogI("td "+callData.eventId);
        // Logs the event with a fixed value of 0.0 and the caller's eventData as parameters.
        TalkingDataSDK.onEvent(mContext, callData.eventId, 0.0, callData.eventData);
    }


    void onEventByJson(NFEvent e)
    {
        // The whole message string becomes the event id; no value or parameters are attached.
        TalkingDataSDK.onEvent(mContext, e.getString(), 0.0, null);
    }


}

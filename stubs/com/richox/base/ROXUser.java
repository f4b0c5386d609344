package com.richox.base;

import android.text.TextUtils;
import android.util.Log;

import com.richox.base.bean.user.ROXUserInfo;

/**
 * Stand-in for the RichOX SDK's user API: an in-memory service with one logged-in user (the real one
 * calls a server). Failure codes: 400 empty argument, 401 no user logged in.
 */
public class ROXUser {
    private static final String TAG = "RichOX";
    private static ROXUserInfo current;
    private static int lastId;

    /**
     * Callbacks here run before the call returns and inside the class lock, while the real calls
     * answer after a server round trip.
     */
    public static synchronized void registerVisitor(String source, CommonCallback<ROXUserInfo> callback) {
        Log.d(TAG, "registerVisitor source=" + source);
        login(source, source, "", callback);
    }

    public static synchronized void registerWithWechat(String wechatCode, CommonCallback<ROXUserInfo> callback) {
        Log.d(TAG, "registerWithWechat code=" + wechatCode);
        login(wechatCode, "wechat", wechatCode, callback);
    }

    // Binds the logged-in user to a WeChat account.
    public static synchronized void startBindAccount(String wechatCode, CommonCallback<ROXUserInfo> callback) {
        Log.d(TAG, "startBindAccount code=" + wechatCode);
        if (TextUtils.isEmpty(wechatCode)) {
            callback.onFailed(400, "empty wechat code");
        } else if (current == null) {
            callback.onFailed(401, "no user logged in");
        } else {
            current.setWechatCode(wechatCode);
            callback.onSuccess(current);
        }
    }

    public static synchronized void getUserInfo(CommonCallback<ROXUserInfo> callback) {
        Log.d(TAG, "getUserInfo");
        answerCurrent(callback);
    }

    // No user here was invited, so the inviter id is empty.
    public static synchronized void startRetrieveInviter(CommonCallback<ROXUserInfo> callback) {
        Log.d(TAG, "startRetrieveInviter");
        answerCurrent(callback);
    }

    public static synchronized void logout(CommonCallback<Boolean> callback) {
        Log.d(TAG, "logout user=" + (current == null ? null : current.getUserId()));
        if (current == null) {
            callback.onFailed(401, "no user logged in");
        } else {
            current = null;
            callback.onSuccess(true);
        }
    }

    private static void login(String arg, String source, String wechatCode, CommonCallback<ROXUserInfo> callback) {
        if (TextUtils.isEmpty(arg)) {
            callback.onFailed(400, "empty argument");
        } else {
            // User ids here come from a counter that restarts with the process, unlike the
            // server-issued ids of the real SDK.
            current = new ROXUserInfo("user-" + (++lastId), source, wechatCode);
            callback.onSuccess(current);
        }
    }

    private static void answerCurrent(CommonCallback<ROXUserInfo> callback) {
        if (current == null) {
            callback.onFailed(401, "no user logged in");
        } else {
            callback.onSuccess(current);
        }
    }
}

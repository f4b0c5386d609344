/*
 * Answers with the user's details, copied from the SDK's ROXUserInfo by reloadROXUserInfo.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.base.bean.user.ROXUserInfo;

public class UserBeanData extends ResultsData {
    public String userId = "";
    public String source = "";
    public String inviterId = "";
    // True once the user is tied to a WeChat account.
    public boolean bound;

    public UserBeanData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadROXUserInfo(ROXUserInfo info) {
        // A null info keeps the current values; null strings from the SDK become "" rather than
        // null.
        if (info == null) return;
        userId = str(info.getUserId());
        source = str(info.getSource());
        inviterId = str(info.getInviterId());
        bound = info.isBound();
    }
}

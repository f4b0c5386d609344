/*
 * Has one public field per parameter any Unity call can carry. Fields absent from a call's JSON
 * keep Java defaults, so a numeric field reads 0 and a boolean reads false both when sent that way
 * and when left out.
 */
package com.nf.modooplay.oversea.callData;

import java.util.List;

// The JSON of one Unity call, parsed by fastjson; each call reads only the fields it needs.
public class CallData {
    public String executeName;
    public String callBackName;
    public boolean canDebug;
    public boolean showDebugLog;
    public int strategyId;

    public String eventName;
    public String eventValue;
    public String source;
    public String wechatCode;

    public String missionId;
    public double amount;
    public String tid;
    public String realName;
    public String cardId;
    public String phoneNumber;
    public List<String> missionList;
    public int piggyBankId;
    public String payeeAccount;
    public String walletChannel;
    public String payeeName;

    public String saveKey;
    public String saveValue;
    public List<String> queryKeys;

    public String result;
    public int timeS;
    public String sceneId;
    public String resourceType;
    public String payCurrency;
    public String missionType;
    public String description;
    public String transactionId;
    public String paymentType;
    public String currencyType;
    public String currencyAmount;
    /**
     * Holds a nested JSON string; NoTaurusXHelper sends a serialized SendwadimpForMaxData under
     * this key.
     */
    public String paramString;
}

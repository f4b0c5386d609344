package com.richox.toolbox;

import android.text.TextUtils;
import android.util.Log;

import com.richox.base.CommonCallback;
import com.richox.toolbox.bean.PiggyBank;
import com.richox.toolbox.bean.PrivacyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the RichOX SDK's toolbox: piggy banks and a privacy key-value store, kept in memory
 * (the real one calls a server). Failure codes: 400 bad argument, 404 unknown piggy bank, 409 empty one.
 */
public class RichOXToolbox {
    private static final String TAG = "RichOX";
    private static final Map<Integer, Double> piggyBanks = new LinkedHashMap<>();
    private static final Map<String, String> privacyData = new HashMap<>();

    // Called by the strategy when a mission pays; the bank id is the strategy id.
    public static synchronized void addToPiggyBank(int piggyBankId, double amount) {
        Log.d(TAG, "addToPiggyBank id=" + piggyBankId + " amount=" + amount);
        Double saved = piggyBanks.get(piggyBankId);
        piggyBanks.put(piggyBankId, (saved == null ? 0 : saved) + amount);
    }

    public static synchronized void queryPiggyBankList(CommonCallback<List<PiggyBank>> callback) {
        Log.d(TAG, "queryPiggyBankList");
        List<PiggyBank> list = new ArrayList<>();
        for (Map.Entry<Integer, Double> e : piggyBanks.entrySet()) {
            list.add(new PiggyBank(e.getKey(), e.getValue()));
        }
        callback.onSuccess(list);
    }

    public static synchronized void piggyBankWithdraw(int piggyBankId, CommonCallback<Boolean> callback) {
        Log.d(TAG, "piggyBankWithdraw id=" + piggyBankId);
        Double saved = piggyBanks.get(piggyBankId);
        if (saved == null) {
            callback.onFailed(404, "unknown piggy bank " + piggyBankId);
        } else if (!(saved > 0)) {
            callback.onFailed(409, "piggy bank " + piggyBankId + " is empty");
        } else {
            piggyBanks.put(piggyBankId, 0d);
            callback.onSuccess(true);
        }
    }

    public static synchronized void savePrivacyData(String key, String value, CommonCallback<Boolean> callback) {
        Log.d(TAG, "savePrivacyData key=" + key + " value=" + value);
        if (TextUtils.isEmpty(key)) {
            callback.onFailed(400, "key is empty");
            return;
        }
        privacyData.put(key, value == null ? "" : value);
        callback.onSuccess(true);
    }

    // Answers the stored keys among those asked for, in the order asked.
    public static synchronized void queryPrivacyDataList(List<String> keys, CommonCallback<List<PrivacyInfo>> callback) {
        Log.d(TAG, "queryPrivacyDataList keys=" + keys);
        if (keys == null || keys.isEmpty()) {
            callback.onFailed(400, "key list is empty");
            return;
        }
        List<PrivacyInfo> list = new ArrayList<>();
        for (String key : keys) {
            if (privacyData.containsKey(key)) list.add(new PrivacyInfo(key, privacyData.get(key)));
        }
        callback.onSuccess(list);
    }
}

package com.richox.strategy.normal;

import android.text.TextUtils;
import android.util.Log;

import com.richox.base.CommonCallback;
import com.richox.strategy.normal.bean.GlobalWithdrawInfo;
import com.richox.strategy.normal.bean.NormalAssetStock;
import com.richox.strategy.normal.bean.NormalAssetsInfo;
import com.richox.strategy.normal.bean.NormalMissionResult;
import com.richox.strategy.normal.bean.NormalMissionsProgress;
import com.richox.strategy.normal.bean.NormalStrategyConfig;
import com.richox.strategy.normal.bean.NormalTransformResult;
import com.richox.toolbox.RichOXToolbox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the RichOX SDK's mission strategy: an in-memory ledger per strategy id (the real one
 * calls a server). Missions earn coins, transform turns coins into cash one for one, a withdrawal
 * pays all the cash out. Failure codes: 400 bad argument, 409 balance too short.
 */
public class ROXNormalStrategy {
    private static final Map<Integer, ROXNormalStrategy> instances = new HashMap<>();

    private final int id;
    private final Map<String, Integer> missionTimes = new LinkedHashMap<>();
    /**
     * Balances start at zero in each process and live only in this object, while the real balances
     * are kept on the server.
     */
    private double coin;
    private double cash;

    private ROXNormalStrategy(int id) {
        this.id = id;
    }

    public static synchronized ROXNormalStrategy getInstance(int strategyId) {
        if (!instances.containsKey(strategyId)) instances.put(strategyId, new ROXNormalStrategy(strategyId));
        return instances.get(strategyId);
    }

    public void getStrategyConfig(CommonCallback<NormalStrategyConfig> callback) {
        log("getStrategyConfig");
        // The config here carries only the strategy id, unlike the real one, which returns the
        // strategy's settings from the server.
        callback.onSuccess(new NormalStrategyConfig(id));
    }

    public void doMission(String missionId, CommonCallback<NormalMissionResult> callback) {
        log("doMission " + missionId);
        award(missionId, 1, callback);
    }

    public void doMission(String missionId, double amount, CommonCallback<NormalMissionResult> callback) {
        log("doMission " + missionId + " amount=" + amount);
        award(missionId, amount, callback);
    }

    public void doCustomRulesMission(String missionId, CommonCallback<NormalMissionResult> callback) {
        log("doCustomRulesMission " + missionId);
        award(missionId, 1, callback);
    }

    public void doCustomRulesMission(String missionId, String tid, CommonCallback<NormalMissionResult> callback) {
        log("doCustomRulesMission " + missionId + " tid=" + tid);
        award(missionId, 1, callback);
    }

    public synchronized void queryAssetInfo(CommonCallback<NormalAssetsInfo> callback) {
        log("queryAssetInfo");
        callback.onSuccess(new NormalAssetsInfo(stocks()));
    }

    // Moves every coin to cash.
    public synchronized void transform(String missionId, CommonCallback<NormalTransformResult> callback) {
        log("transform " + missionId);
        move(missionId, coin, callback);
    }

    public synchronized void transform(String missionId, double amount, CommonCallback<NormalTransformResult> callback) {
        log("transform " + missionId + " amount=" + amount);
        move(missionId, amount, callback);
    }

    public void extremeWithdrawNew(String missionId, CommonCallback<List<NormalAssetStock>> callback) {
        log("extremeWithdrawNew " + missionId);
        payOut(missionId, callback);
    }

    /**
     * The real name, card id and phone number are only logged here, while the real SDK sends them
     * with the withdrawal request.
     */
    public void withdrawNew(String missionId, String realName, String cardId, String phoneNumber,
                            CommonCallback<List<NormalAssetStock>> callback) {
        log("withdrawNew " + missionId + " realName=" + realName + " cardId=" + cardId + " phone=" + phoneNumber);
        payOut(missionId, callback);
    }

    public void globalWithdraw(String missionId, GlobalWithdrawInfo info, CommonCallback<List<NormalAssetStock>> callback) {
        log("globalWithdraw " + missionId + " payee=" + (info == null ? null : info.getPayeeAccount() + "/"
                + info.getWalletChannel() + "/" + info.getPayeeName() + "/" + info.getPayRemark()));
        if (info == null) {
            callback.onFailed(400, "withdraw info is null");
        } else {
            payOut(missionId, callback);
        }
    }

    public synchronized void queryAllProgress(CommonCallback<NormalMissionsProgress> callback) {
        log("queryAllProgress");
        callback.onSuccess(progress(new ArrayList<>(missionTimes.keySet())));
    }

    // A mission never done counts 0 times.
    public synchronized void queryProgress(List<String> missionIds, CommonCallback<NormalMissionsProgress> callback) {
        log("queryProgress " + missionIds);
        if (missionIds == null || missionIds.isEmpty() || missionIds.contains(null) || missionIds.contains("")) {
            callback.onFailed(400, "empty mission id");
        } else {
            callback.onSuccess(progress(missionIds));
        }
    }

    /**
     * Callbacks run before the call returns, while the instance lock is held, whereas the real SDK
     * answers after a server round trip.
     */
    private synchronized void award(String missionId, double amount, CommonCallback<NormalMissionResult> callback) {
        if (TextUtils.isEmpty(missionId) || !(amount > 0)) {
            callback.onFailed(400, "empty mission id or amount not positive: " + amount);
            return;
        }
        Integer times = missionTimes.get(missionId);
        times = times == null ? 1 : times + 1;
        missionTimes.put(missionId, times);
        coin += amount;
        RichOXToolbox.addToPiggyBank(id, amount);
        callback.onSuccess(new NormalMissionResult(missionId, times, amount, coin));
    }

    private void move(String missionId, double amount, CommonCallback<NormalTransformResult> callback) {
        if (TextUtils.isEmpty(missionId) || !(amount >= 0)) {
            callback.onFailed(400, "empty mission id or negative amount: " + amount);
        } else if (amount == 0 || amount > coin) {
            callback.onFailed(409, "cannot transform " + amount + " of " + coin + " coins");
        } else {
            coin -= amount;
            cash += amount;
            callback.onSuccess(new NormalTransformResult(missionId, amount, coin, cash));
        }
    }

    private synchronized void payOut(String missionId, CommonCallback<List<NormalAssetStock>> callback) {
        if (TextUtils.isEmpty(missionId)) {
            callback.onFailed(400, "empty mission id");
        } else if (!(cash > 0)) {
            callback.onFailed(409, "no cash to withdraw");
        } else {
            // Zeroing cash is the whole payout here, and no money is sent anywhere.
            log("paid out " + cash);
            cash = 0;
            callback.onSuccess(stocks());
        }
    }

    private List<NormalAssetStock> stocks() {
        List<NormalAssetStock> list = new ArrayList<>();
        list.add(new NormalAssetStock("coin", coin));
        list.add(new NormalAssetStock("cash", cash));
        return list;
    }

    private NormalMissionsProgress progress(List<String> missionIds) {
        List<NormalMissionsProgress.Mission> list = new ArrayList<>();
        for (String m : missionIds) {
            Integer times = missionTimes.get(m);
            list.add(new NormalMissionsProgress.Mission(m, times == null ? 0 : times));
        }
        return new NormalMissionsProgress(list);
    }

    private void log(String msg) {
        Log.d("RichOX", "strategy " + id + ": " + msg);
    }
}

/*
 * Answers for one mission; reloadData copies the SDK result's id, times, amount and coin.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.strategy.normal.bean.NormalMissionResult;

public class NormalMissionResultData extends ResultsData {
    public String missionId = "";
    public int times;
    public double amount;
    public double coin;

    public NormalMissionResultData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadData(NormalMissionResult result) {
        // A null result keeps the current values, which are "" and zeros on a fresh object.
        if (result == null) return;
        missionId = str(result.getMissionId());
        times = result.getTimes();
        amount = result.getAmount();
        coin = result.getCoin();
    }
}

/*
 * Answers for one transform; reloadData copies the mission id, amount, coin and cash from the SDK
 * result.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.strategy.normal.bean.NormalTransformResult;

public class NormalTransformResultData extends ResultsData {
    public String missionId = "";
    public double amount;
    public double coin;
    public double cash;

    public NormalTransformResultData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadData(NormalTransformResult result) {
        // A null result keeps the current values; a null id becomes "".
        if (result == null) return;
        missionId = str(result.getMissionId());
        amount = result.getAmount();
        coin = result.getCoin();
        cash = result.getCash();
    }
}

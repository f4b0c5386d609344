/*
 * Answers with the strategy id read from the SDK's NormalStrategyConfig.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.strategy.normal.bean.NormalStrategyConfig;

public class StrategyConfigData extends ResultsData {
    public int strategyId;

    public StrategyConfigData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadNormalStrategyConfig(NormalStrategyConfig config) {
        // A null config leaves strategyId as it was, which is 0 on a fresh object.
        if (config == null) return;
        strategyId = config.getStrategyId();
    }
}

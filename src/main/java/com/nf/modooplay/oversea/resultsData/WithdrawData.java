/*
 * Answers with asset balances in the same Asset form as NormalAssetsInfoData.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.strategy.normal.bean.NormalAssetStock;

import java.util.ArrayList;
import java.util.List;

// The balances left after a withdrawal.
public class WithdrawData extends ResultsData {
    public List<NormalAssetsInfoData.Asset> assets = new ArrayList<>();

    public WithdrawData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadData(List<NormalAssetStock> stocks) {
        // A null list goes to listOf, which returns an empty list, so assets is cleared.
        assets = NormalAssetsInfoData.Asset.listOf(stocks);
    }
}

/*
 * Answers with a list of asset balances. reloadData turns the strategy SDK's NormalAssetsInfo into
 * plain Asset entries, which ResultsData.toString serializes with fastjson.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.strategy.normal.bean.NormalAssetStock;
import com.richox.strategy.normal.bean.NormalAssetsInfo;

import java.util.ArrayList;
import java.util.List;

public class NormalAssetsInfoData extends ResultsData {
    public List<Asset> assets = new ArrayList<>();

    public NormalAssetsInfoData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadData(NormalAssetsInfo info) {
        // A null info leaves assets unchanged, which is an empty list unless it was loaded before.
        if (info == null) return;
        assets = Asset.listOf(info.getAssetStockList());
    }

    public static class Asset {
        public String name = "";
        public double amount;

        /**
         * Also used by WithdrawData. A null list yields an empty list, null stocks are skipped,
         * and a null name becomes "": [("coin", 5), null] gives one Asset, coin 5.0.
         */
        static List<Asset> listOf(List<NormalAssetStock> stocks) {
            List<Asset> list = new ArrayList<>();
            if (stocks == null) return list;
            for (NormalAssetStock stock : stocks) {
                if (stock == null) continue;
                Asset a = new Asset();
                a.name = str(stock.getAssetName());
                a.amount = stock.getAmount();
                list.add(a);
            }
            return list;
        }
    }
}

package com.richox.strategy.normal.bean;

import java.util.List;

/** Stand-in for the RichOX SDK's asset report of one strategy. */
public class NormalAssetsInfo {
    private final List<NormalAssetStock> assetStockList;

    public NormalAssetsInfo(List<NormalAssetStock> assetStockList) {
        this.assetStockList = assetStockList;
    }

    public List<NormalAssetStock> getAssetStockList() { return assetStockList; }
}

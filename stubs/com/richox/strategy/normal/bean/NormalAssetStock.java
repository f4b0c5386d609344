package com.richox.strategy.normal.bean;

/** Stand-in for the RichOX SDK's balance of one asset ("coin" or "cash"). */
public class NormalAssetStock {
    private final String assetName;
    private final double amount;

    public NormalAssetStock(String assetName, double amount) {
        this.assetName = assetName;
        this.amount = amount;
    }

    public String getAssetName() { return assetName; }

    public double getAmount() { return amount; }
}

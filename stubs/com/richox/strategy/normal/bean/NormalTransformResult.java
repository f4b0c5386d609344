package com.richox.strategy.normal.bean;

/** Stand-in for the RichOX SDK's answer to a coin-to-cash transform: the amount moved and the balances after. */
public class NormalTransformResult {
    private final String missionId;
    private final double amount;
    private final double coin;
    private final double cash;

    public NormalTransformResult(String missionId, double amount, double coin, double cash) {
        this.missionId = missionId;
        this.amount = amount;
        this.coin = coin;
        this.cash = cash;
    }

    public String getMissionId() { return missionId; }

    public double getAmount() { return amount; }

    public double getCoin() { return coin; }

    public double getCash() { return cash; }
}

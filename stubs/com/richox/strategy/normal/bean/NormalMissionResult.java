package com.richox.strategy.normal.bean;

/** Stand-in for the RichOX SDK's answer to a mission: what it paid and the balance after. */
public class NormalMissionResult {
    private final String missionId;
    private final int times;
    private final double amount;
    private final double coin;

    public NormalMissionResult(String missionId, int times, double amount, double coin) {
        this.missionId = missionId;
        this.times = times;
        this.amount = amount;
        this.coin = coin;
    }

    public String getMissionId() { return missionId; }

    // How many times the mission has been done, this one included.
    public int getTimes() { return times; }

    public double getAmount() { return amount; }

    public double getCoin() { return coin; }

    @Override
    public String toString() {
        return "NormalMissionResult{missionId=" + missionId + ", times=" + times + ", amount=" + amount + ", coin=" + coin + "}";
    }
}

package com.richox.strategy.normal.bean;

/** Stand-in for the RichOX SDK's strategy config. */
public class NormalStrategyConfig {
    private final int strategyId;

    public NormalStrategyConfig(int strategyId) {
        this.strategyId = strategyId;
    }

    public int getStrategyId() { return strategyId; }

    @Override
    public String toString() {
        return "NormalStrategyConfig{strategyId=" + strategyId + "}";
    }
}

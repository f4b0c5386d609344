package com.applovin.mediation;

/** Stand-in for the MAX SDK's loaded ad: one impression of a unit, filled by "AppLovin" at a fixed revenue. */
public class MaxAd {
    private static final String NETWORK_NAME = "AppLovin";
    private static final double REVENUE = 0.0045;

    private final String mAdUnitId;
    private final MaxAdFormat mFormat;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        mAdUnitId = adUnitId;
        mFormat = format;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public MaxAdFormat getFormat() {
        return mFormat;
    }

    public String getNetworkName() {
        return NETWORK_NAME;
    }

    /** Revenue in USD for this one impression. */
    public double getRevenue() {
        // Fixed here; the SDK reports each impression's revenue.
        return REVENUE;
    }
}

package com.applovin.mediation;

/** Stand-in for the MAX SDK's reward: passed to onUserRewarded, carries nothing. */
public class MaxReward {
}

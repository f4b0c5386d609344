package com.nf.ad;

/**
 * The game's listener for ad events; the game hands it to MaxService.init.
 */
public interface AdListener {
    /**
     * Called for both units; mType tells which. The AdInfo is pooled, so copy what you keep.
     */
    void AdStatusListen(AdInfo adInfo);

    void OnVideoAdReward(AdInfo adInfo);
}

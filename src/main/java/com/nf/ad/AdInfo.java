package com.nf.ad;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad event for the game's AdListener; pooled as NFBundle is, so a listener must copy what it
 * keeps before the sender recycles it.
 */
public class AdInfo {
    /**
     * Guarded by locking on itself. Create takes from the front.
     */
    private static final List<AdInfo> mPool = new ArrayList<>();
    /**
     * At most 20 instances are pooled. Anything recycled past that is left to the garbage
     * collector.
     */
    final static int mListCount = 20;

    public String adUnitId;
    public int mType;
    public int mStatus;
    public String mPlaceId;
    public String mErrorMessage;
    public String ecpm;

    /**
     * Private, so instances come only from Create.
     */
    private AdInfo() {
    }

    public static AdInfo Create() {
        synchronized (mPool) {
            if (mPool.size() > 0) {
                return mPool.remove(0);
            }
        }
        // Allocates outside the lock when the pool is empty.
        return new AdInfo();
    }

    /**
     * Clears the info and returns it to the pool.
     */
    public static void Recycle(AdInfo info) {
        if (info == null) {
            return;
        }
        info.adUnitId = null;
        info.mType = 0;
        info.mStatus = 0;
        info.mPlaceId = null;
        info.mErrorMessage = null;
        info.ecpm = null;
        synchronized (mPool) {
            if (mPool.size() < mListCount) {
                mPool.add(info);
            }
        }
    }
}

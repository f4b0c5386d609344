package com.nf.util;

public class AppInfoUtil {
    /**
     * The game's channel, set by the game; "" until then.
     */
    public static String mChannelId = "";
}

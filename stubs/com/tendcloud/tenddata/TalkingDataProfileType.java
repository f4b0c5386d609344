package com.tendcloud.tenddata;

/**
 * Stand-in for the TalkingData SDK's account types.
 */
public enum TalkingDataProfileType {
    ANONYMOUS, REGISTERED, SINA_WEIBO, QQ, QQ_WEIBO, ND91, WEIXIN,
    TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10
}

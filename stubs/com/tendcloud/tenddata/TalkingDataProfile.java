package com.tendcloud.tenddata;

/**
 * Stand-in for the TalkingData SDK's account profile: holds what is set on it.
 */
public class TalkingDataProfile {
    private String mName;
    private TalkingDataProfileType mType;
    private Object mProperty1;
    private Object mProperty2;

    public static TalkingDataProfile createProfile() {
        return new TalkingDataProfile();
    }

    public TalkingDataProfile setName(String name) {
        mName = name;
        return this;
    }

    public TalkingDataProfile setType(TalkingDataProfileType type) {
        mType = type;
        return this;
    }

    public TalkingDataProfile setProperty1(Object property1) {
        mProperty1 = property1;
        return this;
    }

    public TalkingDataProfile setProperty2(Object property2) {
        mProperty2 = property2;
        return this;
    }

    @Override
    public String toString() {
        return "profile{name=" + mName + ", type=" + mType + ", property1=" + mProperty1 + ", property2=" + mProperty2 + "}";
    }
}

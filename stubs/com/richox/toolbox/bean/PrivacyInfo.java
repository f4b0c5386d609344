package com.richox.toolbox.bean;

/** Stand-in for the RichOX SDK's stored privacy entry: a key and its value. */
public class PrivacyInfo {
    private final String key;
    private final String value;

    public PrivacyInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }

    public String getValue() { return value; }
}

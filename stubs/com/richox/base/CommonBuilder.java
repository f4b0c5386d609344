package com.richox.base;

/** Stand-in for the RichOX SDK's init settings: app id, device id and channel. */
public class CommonBuilder {
    private String appId;
    private String deviceId;
    private String channel;

    public String getAppId() { return appId; }

    public String getDeviceId() { return deviceId; }

    public String getChannel() { return channel; }

    public static class Builder {
        private final CommonBuilder built = new CommonBuilder();

        public Builder setAppId(String v) { built.appId = v; return this; }

        public Builder setDeviceId(String v) { built.deviceId = v; return this; }

        public Builder setChannel(String v) { built.channel = v; return this; }

        public CommonBuilder build() { return built; }
    }
}

package com.tgcenter.unified.sdk.api;

/**
 * Stand-in for the TGCenter SDK's start settings.
 */
public class InitConfig {
    boolean mDebugMode;
    String mChannel;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "InitConfig{debugMode=" + mDebugMode + ", channel=" + mChannel + "}";
    }

    public static class Builder {
        private final InitConfig mConfig = new InitConfig();

        public Builder setDebugMode(boolean debugMode) {
            mConfig.mDebugMode = debugMode;
            return this;
        }

        public Builder setChannel(String channel) {
            mConfig.mChannel = channel;
            return this;
        }

        public InitConfig build() {
            return mConfig;
        }
    }
}

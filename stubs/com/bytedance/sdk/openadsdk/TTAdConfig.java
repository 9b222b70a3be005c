/*
 * Stand-in for the Bytedance ad SDK's init configuration: only the app id matters to it.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Keeps only the app id. Every other builder setting is dropped, whereas the SDK's config applies
 * them, such as the app name and debug mode.
 */
public class TTAdConfig {
    final String appId;

    TTAdConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder data(String data) {
            return this;
        }

        public Builder keywords(String keywords) {
            return this;
        }

        public Builder paid(boolean paid) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(appId);
        }
    }
}

package com.quaroria.sdk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.quaroria.sdk.utils.SdkUtils;
import com.quaroria.sdk.utils.oaid.helpers.DevicesIDsHelper;

/**
 * Built only through Builder; the private constructor and missing setters fix every field once
 * build returns.
 */
public class AnalyticsConfig {
    private static final String APP_ID_KEY = "ANG_APPID";
    private static final String CHANNEL_KEY = "ANG_CHANNEL";
    private static final long DEFAULT_TIMEOUT = 30000;
    private static final String SUB_APP_ID_KEY = "ANG_SUBAPPID";
    private String appId;
    private String channel;
    private Context context;
    private boolean enabled;
    /**
     * An empty OAID stores is_get_oaid=false, so later builds stop asking; a non-empty one is
     * stored. getContext is used here, so build must set context before requesting.
     */
    private DevicesIDsHelper oaidHelper = new DevicesIDsHelper(new DevicesIDsHelper.AppIdsUpdater() {
        @Override
        public void onIdsAvailable(String oaid) {
            if (TextUtils.isEmpty(oaid)) {
                SDKPreferences.getInstance(AnalyticsConfig.this.getContext()).setGetOaid(false);
            } else {
                SDKPreferences.getInstance(AnalyticsConfig.this.getContext()).setOaid(oaid);
            }
        }
    });
    private String subAppId;
    private long timeout;

    public static class Builder {
        private String appId;
        private String channel;
        private Context context;
        private boolean enabled = true;
        private String subAppId;
        private long timeout;

        /**
         * Only the application context is kept. SDKPreferences is created on first use with the
         * context passed in.
         */
        public Builder(Context ctx) {
            this.context = ctx.getApplicationContext();
            SDKPreferences.getInstance(ctx);
        }

        public Builder setAppId(String id) {
            this.appId = id;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setSubAppId(String id) {
            this.subAppId = id;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        /**
         * An explicit id wins; otherwise the meta-data value under ANG_APPID is used.
         */
        private String resolveAppId() {
            return TextUtils.isEmpty(this.appId) ? SdkUtils.getMetaData(this.context, AnalyticsConfig.APP_ID_KEY) : this.appId;
        }

        /**
         * A channel stored by an earlier build wins over the builder value, so the channel stays
         * fixed after the first build. The resolved value is persisted to both stores.
         */
        private String resolveChannel() {
            String channel = SDKPreferences.getInstance(this.context).getChannelInit();
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
            String initChannel = this.channel;
            if (TextUtils.isEmpty(initChannel)) {
                initChannel = SdkUtils.getMetaData(this.context, AnalyticsConfig.CHANNEL_KEY);
            }
            SDKPreferences.getInstance(this.context).setChannelInit(initChannel);
            return initChannel;
        }

        private String resolveSubAppId() {
            return TextUtils.isEmpty(this.subAppId) ? SdkUtils.getMetaData(this.context, AnalyticsConfig.SUB_APP_ID_KEY) : this.subAppId;
        }

        /**
         * Any value of 1 or less, including the unset 0, becomes 30000.
         */
        private long resolveTimeout() {
            return this.timeout <= 1 ? AnalyticsConfig.DEFAULT_TIMEOUT : this.timeout;
        }

        public AnalyticsConfig build() {
            AnalyticsConfig config = new AnalyticsConfig();
            config.context = this.context;
            config.appId = resolveAppId();
            config.subAppId = resolveSubAppId();
            config.channel = resolveChannel();
            config.enabled = this.enabled;
            config.timeout = resolveTimeout();
            try {
                // OAID is requested only above API 23, when none is stored and requests are still
                // enabled. Any exception disables future attempts.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && SDKPreferences.getInstance(this.context).getOaid() == null && SDKPreferences.getInstance(this.context).isGetOaid()) {
                    config.oaidHelper.requestOaid(this.context);
                }
            } catch (Exception e) {
                SDKPreferences.getInstance(this.context).setGetOaid(false);
            }
            return config;
        }
    }

    private AnalyticsConfig() {
    }

    public Context getContext() {
        return this.context;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getSubAppId() {
        return this.subAppId;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public long getTimeout() {
        return this.timeout;
    }
}

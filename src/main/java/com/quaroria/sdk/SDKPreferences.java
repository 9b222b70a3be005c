package com.quaroria.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quaroria.sdk.bean.Tscu;
import com.quaroria.sdk.utils.SDKEnvironment;
import com.quaroria.sdk.utils.SdkUtils;
import com.quaroria.sdk.utils.Utils;

import java.util.Properties;

/**
 * Process-wide wrapper over the "ang_sdk_pre" SharedPreferences. An SDKEnvironment copy backs the
 * first-launch flag and the initial channel.
 */
public class SDKPreferences {
    private static final String KEY_ATSAID = "atsaid";
    private static final String KEY_CHANNEL_INIT = "channel_init";
    private static final String KEY_CKF = "ckf";
    private static final String KEY_CKFTU = "ckftu";
    private static final String KEY_FIRST_LAUNCH_SENT = "first_launch_sent";
    private static final String KEY_GETAL = "getal";
    private static final String KEY_GETALF = "getalf";
    private static final String KEY_GETALFTU = "getalftu";
    private static final String KEY_IS_GET_OAID = "is_get_oaid";
    private static final String KEY_LAST_GET_CONFIG = "lastgetconfig";
    private static final String KEY_LAST_ONPAUSE_TIME = "last_onpause_time";
    private static final String KEY_LAST_SAL = "lastsal";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_PRE_LAUNCH_TIME = "pre_launch_time";
    private static final String KEY_TSCU = "atscu";
    private static final String PREFS_NAME = "ang_sdk_pre";
    private static SDKPreferences instance = null;
    private SDKEnvironment environment;
    private SharedPreferences prefs;

    private SDKPreferences(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.environment = new SDKEnvironment(context);
    }

    /**
     * The first caller's context fixes the instance, and later contexts are ignored.
     */
    public static SDKPreferences getInstance(Context context) {
        synchronized (SDKPreferences.class) {
            if (instance == null) {
                instance = new SDKPreferences(context);
            }
        }

        return instance;
    }

    public void saveTscu(Tscu tscu) {
        if (tscu != null) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putString(KEY_TSCU, tscu.getAtscu());
            editor.putString(KEY_CKF, tscu.getCkf());
            editor.putString(KEY_CKFTU, tscu.getCkftu());
            editor.putString(KEY_GETAL, tscu.getGetal());
            editor.putString(KEY_GETALF, tscu.getGetalf());
            editor.putString(KEY_GETALFTU, tscu.getGetalftu());
            editor.putString(KEY_ATSAID, tscu.getAtsaid());
            editor.apply();
        }
    }

    /**
     * Never returns null; absent keys come back as empty strings.
     */
    public Tscu getTscu() {
        Tscu tscu = new Tscu();
        tscu.setAtscu(this.prefs.getString(KEY_TSCU, ""));
        tscu.setCkf(this.prefs.getString(KEY_CKF, ""));
        tscu.setCkftu(this.prefs.getString(KEY_CKFTU, ""));
        tscu.setGetal(this.prefs.getString(KEY_GETAL, ""));
        tscu.setGetalf(this.prefs.getString(KEY_GETALF, ""));
        tscu.setGetalftu(this.prefs.getString(KEY_GETALFTU, ""));
        tscu.setAtsaid(this.prefs.getString(KEY_ATSAID, ""));
        return tscu;
    }

    public void setGetOaid(boolean isGetOaid) {
        this.prefs.edit().putBoolean(KEY_IS_GET_OAID, isGetOaid).apply();
    }

    /**
     * Defaults to true, so OAID is requested until something stores false.
     */
    public boolean isGetOaid() {
        return this.prefs.getBoolean(KEY_IS_GET_OAID, true);
    }

    /**
     * If the pref lost the flag but the environment copy still has it, the pref is restored first.
     * First launch then stays marked after the prefs are cleared.
     */
    public boolean isFirstLaunchSent() {
        if (!this.prefs.getBoolean(KEY_FIRST_LAUNCH_SENT, false) && this.environment.isFlagSet(KEY_FIRST_LAUNCH_SENT)) {
            this.prefs.edit().putBoolean(KEY_FIRST_LAUNCH_SENT, true).apply();
        }
        return this.prefs.getBoolean(KEY_FIRST_LAUNCH_SENT, false);
    }

    /**
     * Written to both stores so either one can restore it.
     */
    public void markFirstLaunchSent() {
        this.prefs.edit().putBoolean(KEY_FIRST_LAUNCH_SENT, true).apply();
        this.environment.setFlag(KEY_FIRST_LAUNCH_SENT);
    }

    /**
     * Due when no ckf is stored or the interval has passed. ckf 3 gives 259,200,000 ms. The long
     * cast matters: at 25 days, 2,160,000,000 exceeds Integer.MAX_VALUE. abs makes a clock moved
     * backwards count too.
     */
    public boolean shouldRequestConfig() {
        Tscu tscu = getTscu();
        if (tscu == null || TextUtils.isEmpty(tscu.getCkf())) {
            return true;
        }
        int ckf = Utils.parseInt(tscu.getCkf());
        // ckf is a number of days
        return Math.abs(SdkUtils.getCurrentTime() - getLastGetConfigTime()) > (long) ckf * 24 * 60 * 60 * 1000;
    }

    /**
     * Never due unless getal is ok. A getalf of 0 or below is treated as 1 day, or 86,400,000 ms.
     */
    public boolean shouldReportAppList() {
        Tscu tscu = getTscu();
        if (tscu == null || !tscu.isGetalOk()) {
            return false;
        }
        int getalf = Utils.parseInt(tscu.getGetalf());
        if (getalf <= 0) {
            getalf = 1;
        }
        // getalf is a number of days
        return Math.abs(SdkUtils.getCurrentTime() - getLastSalTime()) > (long) getalf * 24 * 60 * 60 * 1000;
    }

    public void setLastGetConfigTime() {
        this.prefs.edit().putLong(KEY_LAST_GET_CONFIG, SdkUtils.getCurrentTime()).apply();
    }

    /**
     * Defaults to 0, so before the first save the elapsed time equals the current time and the
     * check is due.
     */
    public long getLastGetConfigTime() {
        return this.prefs.getLong(KEY_LAST_GET_CONFIG, 0);
    }

    public void setLastSalTime() {
        this.prefs.edit().putLong(KEY_LAST_SAL, SdkUtils.getCurrentTime()).apply();
    }

    public long getLastSalTime() {
        return this.prefs.getLong(KEY_LAST_SAL, 0);
    }

    public void setPreLaunchTime(long preTime) {
        this.prefs.edit().putLong(KEY_PRE_LAUNCH_TIME, preTime).apply();
    }

    public long getPreLaunchTime() {
        return this.prefs.getLong(KEY_PRE_LAUNCH_TIME, 0);
    }

    public void setLastOnpauseTime(long lastTime) {
        this.prefs.edit().putLong(KEY_LAST_ONPAUSE_TIME, lastTime).apply();
    }

    public long getLastOnpauseTime() {
        return this.prefs.getLong(KEY_LAST_ONPAUSE_TIME, 0);
    }

    public void setOaid(String oaid) {
        this.prefs.edit().putString(KEY_OAID, oaid).apply();
    }

    public String getOaid() {
        return this.prefs.getString(KEY_OAID, null);
    }

    /**
     * When the pref is empty, reads the environment properties and copies a found value back into
     * prefs.
     */
    public String getChannelInit() {
        String channel = this.prefs.getString(KEY_CHANNEL_INIT, null);
        if (TextUtils.isEmpty(channel)) {
            Properties properties = this.environment.loadProperties(PREFS_NAME);
            channel = properties.getProperty(KEY_CHANNEL_INIT);
            if (!TextUtils.isEmpty(channel)) {
                this.prefs.edit().putString(KEY_CHANNEL_INIT, channel).apply();
            }
        }
        return channel;
    }

    /**
     * Stored in both places, so getChannelInit can recover it after the prefs are cleared.
     */
    public void setChannelInit(String channel) {
        this.prefs.edit().putString(KEY_CHANNEL_INIT, channel).apply();
        this.environment.saveProperty(PREFS_NAME, KEY_CHANNEL_INIT, channel);
    }
}

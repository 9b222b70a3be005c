/*
 * Stand-in for the Umeng common SDK's configuration. The Umeng servers can't be had: the app key and
 * channel are kept for the analytics stand-in, which writes what it would send to the log.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        log("init " + appKey + " channel " + channel + " device type " + deviceType);
    }

    /** What the SDK would report, on the log when logging is on; nothing before init. */
    public static void log(String message) {
        if (logEnabled && appKey != null) {
            Log.i("Umeng", "[" + channel + "] " + message);
        }
    }
}

package com.belriria.suikeweather.util;

import android.util.Log;

import com.belriria.suikeweather.constants.CommonConstant;

/**
 * Logging to logcat, printed only while CommonConstant's debug mode is on. The several names of
 * each level are the names the app's files call.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        if (CommonConstant.isDebugMode()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (CommonConstant.isDebugMode()) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (CommonConstant.isDebugMode()) {
            Log.e(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }
}

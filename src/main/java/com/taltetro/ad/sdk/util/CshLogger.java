package com.taltetro.ad.sdk.util;

import android.util.Log;

/**
 * The SDK's log. DEBUG also turns on the ad network's debug mode when it is first initialised.
 */
public class CshLogger {
    public static boolean DEBUG = false;

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
}

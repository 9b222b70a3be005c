/*
 * Stand-in for the Tencent TMSDK's entry point: init keeps the application and the host's
 * settings. The coin service it would reach can't be had; CoinManager stands in for it in-process.
 */
package com.tmsdk.module.coin;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class TMSDKContext {
    /** The coin product this app is registered under with the coin service. */
    private static final int COIN_PRODUCT_ID = 1;
    private static Context applicationContext;
    private static boolean logEnabled;

    public static void setTMSDKLogEnable(boolean enable) {
        logEnabled = enable;
    }

    public static void init(Application application, AbsTMSConfig config) {
        applicationContext = application.getApplicationContext();
        if (logEnabled) {
            Log.i("TMSDK", "init, server " + config.getServerAddress());
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static int getCoinProductId() {
        return COIN_PRODUCT_ID;
    }
}

/*
 * Stand-in for the Tencent TMSDK coin SDK's app-retain store: SharedPreferences of the app, one
 * for installed apps and one for downloaded ones, holding each app's AppRetainModel as JSON under
 * its package name. ShanHuAD.init gives it the context.
 */
package com.tmsdk.module.coin;

import android.content.Context;
import android.content.SharedPreferences;

public class AppRetainSpUtil {
    private static Context context;

    public static void init(Context context) {
        AppRetainSpUtil.context = context.getApplicationContext();
    }

    /** The installed apps' records. */
    public static SharedPreferences getISharePreferenceImp() {
        return context.getSharedPreferences("app_retain_installed", Context.MODE_PRIVATE);
    }

    static SharedPreferences downloaded() {
        return context.getSharedPreferences("app_retain_downloaded", Context.MODE_PRIVATE);
    }
}

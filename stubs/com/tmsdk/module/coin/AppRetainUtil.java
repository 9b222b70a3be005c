// Stand-in for the Tencent TMSDK coin SDK: writes the app-retain records (see AppRetainSpUtil).
package com.tmsdk.module.coin;

import android.content.SharedPreferences;

import com.google.gson.Gson;

public class AppRetainUtil {
    private static final Gson GSON = new Gson();

    public static void putInstalledAppToSp(String packageName, AppRetainModel model) {
        put(AppRetainSpUtil.getISharePreferenceImp(), packageName, model);
    }

    public static void putDownloadAppToSp(String packageName, AppRetainModel model) {
        put(AppRetainSpUtil.downloaded(), packageName, model);
    }

    private static void put(SharedPreferences store, String packageName, AppRetainModel model) {
        store.edit().putString(packageName, GSON.toJson(model)).apply();
    }
}

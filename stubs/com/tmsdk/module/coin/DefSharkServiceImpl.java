/*
 * Stand-in for the Tencent TMSDK's Shark service: the device's guid, made once and kept in the
 * app's preferences.
 */
package com.tmsdk.module.coin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DefSharkServiceImpl {
    private static DefSharkServiceImpl instance;
    private final SharedPreferences preferences;

    private DefSharkServiceImpl(Context context) {
        preferences = context.getSharedPreferences("tmsdk_shark", Context.MODE_PRIVATE);
    }

    public static synchronized DefSharkServiceImpl getInstance(Context context) {
        if (instance == null) {
            instance = new DefSharkServiceImpl(context.getApplicationContext());
        }
        return instance;
    }

    public String getGuid() {
        String guid = preferences.getString("guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("guid", guid).apply();
        }
        return guid;
    }
}

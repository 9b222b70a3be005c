/*
 * Stand-in for the Tencent EP common base's device info: the Android id, and the IMEI when the
 * phone permission is granted (null otherwise). The context is the one TMSDKContext.init was given.
 */
package com.tencent.ep.commonbase.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tmsdk.module.coin.TMSDKContext;

public class PhoneInfoUtil {

    public static String getAndoidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMEI() {
        try {
            Context context = TMSDKContext.getApplicationContext();
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }
}

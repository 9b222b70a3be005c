package com.belriria.suikeweather.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.AppUtils;
import com.quaroria.sdk.utils.SdkUtils;

import java.io.File;

/**
 * The app's version, APK install, and the channel's permission and ad policy, set per channel
 * build by the manifest's meta-data PERMISSION_MANDATORY, SKIP_PERMISSION_PROMPT and
 * NEEDS_STRATEGY_CONFIG.
 */
public class PackageUtil {

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the system installer for the APK, through utilcode's file provider on Android 7 and up.
     */
    public static void installApk(Context context, File apk) {
        AppUtils.installApp(apk);
    }

    /** The start may not go on until the permissions asked for are granted. */
    public static boolean isPermissionMandatory(Context context) {
        return Boolean.parseBoolean(SdkUtils.getMetaData(context, "PERMISSION_MANDATORY"));
    }

    /** The screens don't ask again for permissions the user refused. */
    public static boolean shouldSkipPermissionPrompt(Context context) {
        return Boolean.parseBoolean(SdkUtils.getMetaData(context, "SKIP_PERMISSION_PROMPT"));
    }

    /** The splash ad shows only once a strategy config has been fetched. */
    public static boolean needsStrategyConfig(Context context) {
        return Boolean.parseBoolean(SdkUtils.getMetaData(context, "NEEDS_STRATEGY_CONFIG"));
    }
}

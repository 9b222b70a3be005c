/*
 * Reads facts about the running app and device through a Context: the current process name, the
 * telephony device id, a channel string from manifest meta-data or from a META-INF entry in the
 * installed APK, the package name, and the navigation bar height. Methods are independent static
 * calls with no shared state. Errors are caught and turned into null, an empty string, 0 or
 * DEFAULT_CHANNEL instead of being thrown.
 */
package com.belriria.suikeweather.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DeviceUtil {
    public static final String CHANNEL_PREFIX = "channel_";
    /**
     * Returned by readChannelFromMetaInf when no matching META-INF entry name has an
     * underscore-separated part.
     */
    public static final String DEFAULT_CHANNEL = "inupdate1_204001";

    public static String getCurrentProcessName(Context context) {
        try {
            // Scans running processes for the entry whose pid equals this process's own; no match,
            // a missing ActivityManager or any exception all give an empty string.
            int cur = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return "";
            }
            for (ActivityManager.RunningAppProcessInfo rapi : am.getRunningAppProcesses()) {
                if (rapi.pid == cur) {
                    return rapi.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        // Any exception, such as a SecurityException when the phone-state permission is missing,
        // is swallowed and null is returned; the annotation only silences the lint check.
        String deviceId = null;
        try {
            deviceId = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
        }
        return deviceId;
    }

    public static String getUmengChannel(Context context) {
        // Returns null when the package lookup throws NameNotFoundException or when an existing
        // meta-data bundle has no string under this key.
        String appChannel = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            appChannel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appChannel;
    }

    public static String getAppPackageNameSafe(Context context) {
        String pkg = "";
        try {
            pkg = context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkg;
    }

    /**
     * Same as getAppPackageNameSafe: an empty string when getPackageName throws.
     */
    public static String getAppPackageName(Context context) {
        String pkg = "";
        try {
            pkg = context.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkg;
    }

    public static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        try {
            // getRealMetrics is reached through reflection; the result is the full physical height
            // minus the height from getHeight, e.g. 2340 − 2214 = 126 pixels, and 0 if any step
            // throws.
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics realDisplayMetric = new DisplayMetrics();
            Class<?> displayClass = Class.forName("android.view.Display");
            Method method = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, realDisplayMetric);
            navigationBarHeight = realDisplayMetric.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return navigationBarHeight;
    }

    public static String readChannelFromMetaInf(Context context, String startWith) {
        String apkPath = context.getApplicationInfo().sourceDir;
        startWith = "META-INF/" + startWith;
        String channel = "";
        ZipFile zipfile = null;
        try {
            // Opens the installed APK as a zip and keeps the name of the first entry starting with
            // META-INF/ plus startWith; the finally block closes the zip whether or not the scan
            // throws.
            zipfile = new ZipFile(apkPath);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry ze = ((ZipEntry) entries.nextElement());
                String entryName = ze.getName();
                if (entryName.startsWith(startWith)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipfile != null)
                    zipfile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The channel is everything after the first underscore of the full entry name: for
        // startWith abc and entry META-INF/abc_x_1 it is x_1. An entry with no underscore, or no
        // entry at all (channel still empty), gives DEFAULT_CHANNEL.
        String[] split = channel.split("_");
        if (split != null && split.length >= 2) {
            channel = channel.substring(split[0].length() + 1);
        } else {
            channel = DEFAULT_CHANNEL;
        }
        return channel;
    }
}

/*
 * Gathers device, app and network facts as strings for analytics parameters, and builds URL query
 * strings from parameter maps. Most getters read a system service or the package manager and turn
 * a null or a failure into "". getMetaData gives null instead, and the OS version, model and
 * language pass through as read. appendParams relies on encodeParams, which leaves out null
 * values.
 */
package com.quaroria.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.quaroria.sdk.BuildConfig;

import org.json.JSONArray;

import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Device, app and URL helpers for the analytics parameters. Each getter returns "" rather than
 * throwing when the value can't be read.
 */
public class SdkUtils {

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String formatTime(long time) {
        // Builds a new formatter on each call; Locale.CHINA fixes the digits and layout, while the
        // time zone is the device default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width and height in pixels as the resources report them, joined by '*': 1080 and 2340
        // give "1080*2340".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * The address the Wi-Fi service reports.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMacAddress(Context context) {
        try {
            // Uses the application context for the Wi-Fi service; any failure, including a missing
            // service, ends in "".
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The hardware address of the wlan0 interface, read from the network interfaces.
     */
    public static String getLocalMacAddress(Context context) {
        try {
            // Walks the interfaces and stops at the first one named wlan0, in any case, that has a
            // hardware address. If none is found, or any error occurs, the result is "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = ni.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(ni.getName()) && address != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : address) {
                        // Each byte becomes two lowercase hex digits, with ':' before every byte
                        // but the first, so bytes 0x0a and 0xff give "0a:ff".
                        sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks for the basic package fields only; an unknown name throws to the callers,
        // which return "".
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getAppVersion(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getEdition(Context context) {
        try {
            // The integer versionCode as text, so 42 gives "42".
            return String.valueOf(getPackageInfo(context).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // No telephony service, or a null SIM operator, gives "".
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no connectivity service or no active network; the callers treat null
        // as offline.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * "wifi", "mobile" or "none".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, Ethernet for one, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The launch is reported once the device is online.
     */
    public static boolean isLaunchReady(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // The same test getNetworkType uses before it returns "none".
        return info != null && info.isConnected();
    }

    /**
     * The package names of the installed apps that are not part of the system.
     */
    public static Object getAppList(Context context) {
        JSONArray apps = new JSONArray();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // Any app with FLAG_SYSTEM in its flags is left out; the rest add their package names
            // in the order the package manager lists them.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.put(info.packageName);
            }
        }
        return apps;
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Values of any type, such as an integer, come back through String.valueOf. A missing
            // key, absent metadata or a failed lookup gives null, not "".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds the encoded params to the url's query.
     */
    public static String appendParams(String url, Map<String, Object> params) {
        String query = encodeParams(params);
        // With nothing to add, the url comes back unchanged, with no trailing '?'.
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        // Joins with '&' when the url already contains '?', else with '?', so "a?x=1" with {y=2}
        // gives "a?x=1&y=2".
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * key=value pairs joined by '&', UTF-8 URL-encoded; null values are left out.
     */
    public static String encodeParams(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                // The '&' goes in only after a pair has been written, so skipped null values leave
                // no stray separators.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder turns spaces into '+', so {q="a b", n=3} yields the pairs "q=a+b" and
                // "n=3", in the map's iteration order.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            // A failure ends the loop, and the pairs written so far are returned.
            e.printStackTrace();
        }
        return sb.toString();
    }
}

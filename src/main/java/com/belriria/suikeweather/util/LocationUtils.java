/*
 * Decides whether location can be used from the coarse-location permission and the GPS or network
 * provider switches. It can also send the user to this app's system settings page.
 */
package com.belriria.suikeweather.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.PermissionUtils;

public class LocationUtils {
    /**
     * 检查是否有位置权限
     */
    public static boolean hasLocationPermission(Context context) {
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};

        // Only coarse location is checked, and the context argument is not used.
        return PermissionUtils.isGranted(permissions);
    }

    /**
     * 检查位置信息是否开启
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Either provider being on is enough, so a device with only network location enabled
        // counts as enabled.
        return gps || network;
    }

    /**
     * 综合检查位置是否可用（同时检查权限和开关）
     */
    public static boolean isLocationAvailable(Context context) {
        return isLocationEnabled(context) && hasLocationPermission(context);
    }

    /**
     * 跳转到应用设置页
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // NEW_TASK lets this start from a non-Activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}

package com.belriria.suikeweather.ui.permission;

import android.content.Context;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * Asks the user for runtime permissions. The request runs through utilcode's PermissionUtils, in
 * its own transparent activity started from the application, so any context will do.
 */
public class PermissionHelper {

    public static void request(Context context, PermissionListener listener, String... permissions) {
        PermissionUtils.permission(permissions).callback(listener).request();
    }
}

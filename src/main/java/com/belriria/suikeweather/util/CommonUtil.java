package com.belriria.suikeweather.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtil {

    /**
     * A file name for a download, the same for the same URL.
     */
    public static String getFileName(String url) {
        return Md5Util.md5(url);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

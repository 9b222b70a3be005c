/*
 * Reads android.os.Build fields into two short device-description strings.
 */
package quaveFen;

import android.os.Build;

/**
 * 广告请求带上的设备信息：主信息为厂商与机型，次信息为系统版本
 */
public class DeviceInfoUtil {

    public static String getPrimaryInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getSecondaryInfo() {
        // Release 13 at SDK level 33 gives 13_33.
        return Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
    }
}

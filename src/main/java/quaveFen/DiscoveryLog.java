/*
 * Forwards messages to android.util.Log at the matching level; record writes at info level under
 * one fixed tag, so its lines can be filtered apart from the rest.
 */
package quaveFen;

import android.util.Log;

/**
 * 发现广告日志：按 tag 写入系统日志，record 记下上报结果
 */
public class DiscoveryLog {
    private static final String RECORD_TAG = "DiscoveryRecord";

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void record(String msg) {
        Log.i(RECORD_TAG, msg);
    }
}

/*
 * Stand-in for the Umeng analytics SDK: sessions, pages and events, with the time spent on each
 * page, go to the log through UMConfigure (the analytics server can't be had).
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;

import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode {
        /** Activities through onResume/onPause, pages through onPageStart/onPageEnd. */
        LEGACY_MANUAL
    }

    private static final Map<String, Long> pageStarts = new HashMap<>();

    public static void setPageCollectionMode(PageMode mode) {
        UMConfigure.log("page mode " + mode);
    }

    public static void onResume(Context context) {
        UMConfigure.log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        UMConfigure.log("pause " + context.getClass().getSimpleName());
    }

    public static synchronized void onPageStart(String page) {
        pageStarts.put(page, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(String page) {
        Long start = pageStarts.remove(page);
        if (start != null) {
            UMConfigure.log("page " + page + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static void onEvent(Context context, String eventId) {
        UMConfigure.log("event " + eventId);
    }
}

/*
 * Measures and empties the app's internal and external cache folders, and formats the size for
 * display.
 */
package com.belriria.suikeweather.util;

import android.content.Context;

import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.ConvertUtils;

/**
 * The app's cache: its internal and external cache folders.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        // Adds the byte counts of both cache folders; byte2FitMemorySize then picks a unit with
        // two decimals, so 1536 bytes shows in kilobytes.
        long size = com.blankj.utilcode.util.FileUtils.getLength(context.getCacheDir())
                + com.blankj.utilcode.util.FileUtils.getLength(context.getExternalCacheDir());
        return ConvertUtils.byte2FitMemorySize(size, 2);
    }

    public static void clearAllCache(Context context) {
        // The context argument goes unused here, because CleanUtils locates both folders itself.
        CleanUtils.cleanInternalCache();
        CleanUtils.cleanExternalCache();
    }
}

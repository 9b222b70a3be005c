/*
 * Reads the screen width and height in pixels from the default display's metrics. The status bar
 * height comes from a framework dimension looked up by reflection.
 */
package com.belriria.suikeweather.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // A missing WindowManager or any exception yields 0 instead of an error, so callers
            // must treat 0 as unknown.
            if(wm == null) {
                return 0;
            }
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public static int getScreenHeight(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if(wm == null) {
                return 0;
            }
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.heightPixels;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }


    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        try {
            // Reflection reads the status_bar_height resource id from the internal dimen class;
            // the id is then converted to pixels for this context.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int resourceId = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays -1 if any reflection or resource step fails.
        return statusBarHeight;
    }
}

package com.belriria.suikeweather.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.belriria.suikeweather.R;

/**
 * The status bar of a screen: a colour above the content, or transparent over it, and dark icons
 * (light mode, for light bars) or light ones (dark mode).
 */
public class StatusBarUtil {

    /**
     * The plain screens' bar: white, with dark icons.
     */
    public static void initStatusBar(Activity activity) {
        setColor(activity, R.color.white);
        setLightMode(activity);
    }

    public static void setColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * The content is laid out from the top of the screen, under a transparent bar.
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        setUiFlag(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true);
    }

    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, true);
        }
    }

    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, false);
        }
    }

    private static void setUiFlag(Activity activity, int flag, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}

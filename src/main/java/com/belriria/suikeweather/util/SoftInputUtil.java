/*
 * Hides or toggles the soft keyboard through InputMethodManager, and works out whether a
 * navigation bar is shown and how tall it is. hasNavigationBar starts from the framework
 * config_showNavigationBar value and lets a system property override it. getNavigationBarHeight
 * reads navigation_bar_height only when that check reports a bar.
 */
package com.belriria.suikeweather.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;
import java.util.List;

public class SoftInputUtil {

    public static void hideSoftInput(Activity activity) {
        // Uses only the focused view's window token, so with no focused view nothing is hidden.
        View view = activity.getCurrentFocus();
        if (null != view) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 切换键盘显示状态
     */
    public static void toggleSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Hides the keyboard if it is shown and shows it if it is hidden. HIDE_NOT_ALWAYS skips
        // the hide when the keyboard was forced open.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    public static int getNavigationBarHeight(Context context) {
        if (hasNavigationBar(context)){
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // A zero id means the framework has no such dimension, so 0 is returned, the same as
            // for a device without a bar.
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    public static void hideSoftInputFromViews(Context context, List<View> views) {
        if (views == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Each view's own window token is used, so views in different windows are all covered.
        for (View v : views) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean hasNavigationBar(Context context){
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean showNavigationBar = false;
        if (resourceId > 0) {
            showNavigationBar = resources.getBoolean(resourceId);
        }
        try {
            // qemu.hw.mainkeys 可覆盖系统配置："1"表示有实体按键，"0"表示显示导航栏
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method method = systemPropertiesClass.getMethod("get", java.lang.String.class);
            // SystemProperties is a hidden API, so its static get is reached by reflection. Any
            // failure leaves the config value in place.
            String navBarOverride = (String) method.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                showNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                showNavigationBar = true;
            }
        } catch (Exception ignored) {
        }
        return showNavigationBar;
    }
}

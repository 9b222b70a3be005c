/*
 * Applies one visibility value to several views at once.
 */
package com.belriria.suikeweather.util;

import android.content.Context;
import android.view.View;

public class ViewUtils {

    /**
     * Nothing to prepare: ViewUtils keeps no state.
     */
    public static void init(Context context) {
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            // Null views are skipped, so callers can pass views that may be absent from a layout.
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}

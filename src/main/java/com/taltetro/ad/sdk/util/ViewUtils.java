/*
 * Applies one visibility value to each given view in turn, for example to hide several views in
 * one call.
 */
package com.taltetro.ad.sdk.util;

import android.view.View;

public class ViewUtils {

    /** Null views are skipped. */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}

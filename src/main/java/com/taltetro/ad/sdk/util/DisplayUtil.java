package com.taltetro.ad.sdk.util;

import android.content.Context;

public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A size in pixels given in dp, as the ad network takes template sizes. */
    public static float pxToDp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}

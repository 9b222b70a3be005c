/*
 * Sets a TextView's text and background from an air-quality string. An empty value gets a fallback
 * label on the yellow background, and a one-character value is shown as it is. Longer values are
 * reduced to the first known level word found by substring, checked in the order below.
 */
package com.belriria.suikeweather.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.belriria.suikeweather.R;

public class AirUtil {

    public static void setAirQualityView(TextView view, String quality) {
        String name;
        int resourceId;
        if (TextUtils.isEmpty(quality)) {
            name = "良";
            resourceId = R.drawable.air_yellow_bg;
        } else if (quality.length() == 1) {
            name = quality;
            if (quality.equals("优")) {
                resourceId = R.drawable.air_green_bg;
            }else{
                resourceId = R.drawable.air_yellow_bg;
            }
        } else if (quality.contains("轻度")) {
            name = "轻度";
            resourceId = R.drawable.air_orange_bg;
        } else if (quality.contains("中度")) {
            name = "中度";
            resourceId = R.drawable.air_red_bg;
        }else if (quality.contains("重度")) {
            name = "重度";
            resourceId = R.drawable.air_brown_bg;
        } else if (quality.contains("严重")) {
            name = "严重";
            resourceId = R.drawable.air_black_bg;
        } else {
            // An unmatched value clears the text, and resource 0 removes the background.
            name = null;
            resourceId = 0;
        }
        view.setText(name);
        view.setBackgroundResource(resourceId);
    }
}

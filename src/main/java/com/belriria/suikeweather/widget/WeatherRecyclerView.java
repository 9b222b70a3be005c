package com.belriria.suikeweather.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The home tab's outer list (weather pager row, news row). WeatherRefreshLayout looks for it
 * among its parents to keep it from taking a pull-to-refresh gesture.
 */
public class WeatherRecyclerView extends RecyclerView {

    public WeatherRecyclerView(Context context) {
        super(context);
    }

    public WeatherRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

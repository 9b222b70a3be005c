/*
 * Connects a WeatherFragment to its layout: the constructor finds the indicator and pager views
 * and stores them in the fragment's fields, then attaches debounced click handlers that forward
 * taps to the fragment's methods. unbind reverses this once by detaching every handler and
 * dropping every reference.
 */
package com.belriria.suikeweather.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.widget.indicator.IndicatorView;
import com.belriria.suikeweather.widget.viewpager.NewsViewPager;

public class WeatherFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private WeatherFragment target;

    private View cityTextView;
    private View locationImageView;
    private View netErrorView;

    @UiThread
    public WeatherFragment_ViewBinding(WeatherFragment target, View source) {
        this.target = target;

        target.indicator = Utils
                .findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'indicator'", IndicatorView.class);
        target.viewPager = Utils
                .findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", NewsViewPager.class);
        cityTextView = Utils.findRequiredView(source, R.id.city_text, "method 'cityClick'");
        cityTextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.cityClick();
            }
        });
        // The location icon calls the same cityClick handler as the city text, so tapping either
        // one starts the same action.
        locationImageView = Utils.findRequiredView(source, R.id.location_image, "method 'cityClick'");
        locationImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.cityClick();
            }
        });
        netErrorView = Utils.findRequiredView(source, R.id.net_error_relative, "method 'toNetSetting'");
        netErrorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.toNetSetting();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a second unbind fail with the exception above
        // instead of touching views that are already nulled.
        this.target = null;

        target.indicator = null;
        target.viewPager = null;

        // The listeners are removed before the references are dropped because each anonymous
        // listener keeps a reference to the fragment.
        cityTextView.setOnClickListener(null);
        cityTextView = null;
        locationImageView.setOnClickListener(null);
        locationImageView = null;
        netErrorView.setOnClickListener(null);
        netErrorView = null;
    }
}

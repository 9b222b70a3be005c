/*
 * Binds the home weather fragment's fields and click actions to views under a given root. Fields
 * are looked up by id and cast; the city text and the share image serve both as fields and as
 * click targets. The back-news and location images only carry click handlers, and the location
 * image calls cityClick as the city text does. unbind nulls every field, detaches all four
 * listeners and runs only once.
 */
package com.belriria.suikeweather.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.widget.WeatherRecyclerView;
import com.belriria.suikeweather.widget.indicator.IndicatorView;
import com.belriria.suikeweather.widget.share.ShareRelativeLayout;

public class HomeWeatherFragment_ViewBinding implements Unbinder {
    private HomeWeatherFragment target;

    /**
     * Click-target views are held separately so unbind can clear their listeners after the fields
     * are gone.
     */
    private View cityClickView;

    private View shareClickView;

    private View backNewsView;

    private View locationView;

    /**
     * No decor-view constructor exists here, so the caller must pass the fragment's inflated root.
     */
    @UiThread
    public HomeWeatherFragment_ViewBinding(final HomeWeatherFragment target, View source) {
        this.target = target;

        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentLayout'", ShareRelativeLayout.class);
        target.weatherBgImg = Utils.findRequiredViewAsType(source, R.id.weather_bg_image, "field 'weatherBgImg'", ImageView.class);
        target.shareBgImage = Utils.findRequiredViewAsType(source, R.id.share_weather_bg_image, "field 'shareBgImage'", ImageView.class);
        target.titleRelative = Utils.findRequiredViewAsType(source, R.id.title_template, "field 'titleRelative'", RelativeLayout.class);
        // One lookup serves the field and the click handler: findRequiredView fetches the view and
        // castView checks its type, and the description names both uses for the error message.
        View cityView = Utils.findRequiredView(source, R.id.city_text, "field 'cityText' and method 'cityClick'");
        target.cityText = Utils.castView(cityView, R.id.city_text, "field 'cityText'", TextView.class);
        cityClickView = cityView;
        // A debounced tap on the city name calls cityClick.
        cityClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cityClick();
            }
        });

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", LinearLayout.class);
        target.refreshProgress = Utils.findRequiredViewAsType(source, R.id.refresh_progress, "field 'refreshProgress'", ProgressBar.class);
        target.refreshText = Utils.findRequiredViewAsType(source, R.id.refresh_text, "field 'refreshText'", TextView.class);
        // The share image follows the same pattern: looked up once, cast into shareImage and wired
        // to shareClick.
        View shareView = Utils.findRequiredView(source, R.id.share_image, "field 'shareImage' and method 'shareClick'");
        target.shareImage = Utils.castView(shareView, R.id.share_image, "field 'shareImage'", ImageView.class);

        shareClickView = shareView;
        shareClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.shareClick();
            }
        });

        target.netErrorLayout = Utils.findRequiredViewAsType(source, R.id.net_error_relative, "field 'netErrorLayout'", RelativeLayout.class);
        target.titleAdImage = Utils.findRequiredViewAsType(source, R.id.title_ad_image, "field 'titleAdImage'", ImageView.class);
        target.newsTitleRelative = Utils.findRequiredViewAsType(source, R.id.news_title_relative, "field 'newsTitleRelative'", RelativeLayout.class);
        target.baseRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_recyclerView, "field 'baseRecyclerView'", WeatherRecyclerView.class);
        target.indicatorLinear = Utils.findRequiredViewAsType(source, R.id.indicator_linear, "field 'indicatorLinear'", LinearLayout.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.view_pager_indicator, "field 'indicator'", IndicatorView.class);
        // topView is stored as a plain View, so no cast is made.
        target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");

        // The back-news image has no field; only its click handler is bound, which calls backNews.
        backNewsView = Utils.findRequiredView(source, R.id.back_news_image, "method 'backNews'");
        backNewsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.backNews();
            }
        });
        // The location image also calls cityClick, so both it and the city text open the same
        // action.
        locationView = Utils.findRequiredView(source, R.id.location_image, "method 'cityClick'");
        locationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cityClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeWeatherFragment target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentLayout = null;
        target.weatherBgImg = null;
        target.shareBgImage = null;
        target.titleRelative = null;
        target.cityText = null;
        target.refreshLayout = null;
        target.refreshProgress = null;
        target.refreshText = null;
        target.shareImage = null;
        target.netErrorLayout = null;
        target.titleAdImage = null;
        target.newsTitleRelative = null;
        target.baseRecyclerView = null;
        target.indicatorLinear = null;
        target.indicator = null;
        target.topView = null;

        // Listeners are removed so the views cannot call back into the fragment after unbind.
        cityClickView.setOnClickListener(null);
        cityClickView = null;
        shareClickView.setOnClickListener(null);
        shareClickView = null;

        backNewsView.setOnClickListener(null);
        backNewsView = null;
        locationView.setOnClickListener(null);
        locationView = null;
    }
}

/*
 * Connects the fragment's view fields to the views in an inflated layout, and clears those fields
 * again. The constructor looks up each view by id inside the source view with
 * Utils.findRequiredViewAsType, casts it to the field's type and stores it straight into the
 * fragment's field. unbind sets the same fields to null so the fragment no longer holds them. The
 * calls must come in order: construct once when the layout exists, then unbind once when those
 * views are released, because a second unbind throws.
 */
package com.belriria.suikeweather.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.widget.recyclerview.WeatherRefreshLayout;
import com.belriria.suikeweather.widget.textview.MarqueeView;
import com.belriria.suikeweather.widget.weather.Weather24HoursView;
import com.belriria.suikeweather.widget.weather.WeatherView;
import com.github.mikephil.charting.charts.LineChart;

public class WeatherPagerFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is non-null from construction until unbind, and null afterwards marks
   * the bindings as cleared.
   */
  private WeatherPagerFragment target;

  /**
   * Every id looked up below must exist in source with a compatible view type; the first failed
   * lookup throws and ends the constructor, leaving the fields assigned before it set.
   */
  @UiThread
  public WeatherPagerFragment_ViewBinding(WeatherPagerFragment target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class; the quoted
    // text names the field in the exception raised when the view is missing or has a different
    // type.
    target.weatherRelative = Utils.findRequiredViewAsType(source, R.id.weather_base_relative, "field 'weatherRelative'", RelativeLayout.class);
    target.shareLinearLayout = Utils.findRequiredViewAsType(source, R.id.share_linear, "field 'shareLinearLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.weather_refresh_layout, "field 'refreshLayout'", WeatherRefreshLayout.class);
    target.tempText = Utils.findRequiredViewAsType(source, R.id.temp_value_text, "field 'tempText'", TextView.class);
    target.temperSymbol = Utils.findRequiredViewAsType(source, R.id.temperature_symbol, "field 'temperSymbol'", TextView.class);
    target.weatherText = Utils.findRequiredViewAsType(source, R.id.weather_text, "field 'weatherText'", TextView.class);
    target.pressureText = Utils.findRequiredViewAsType(source, R.id.pressure_text, "field 'pressureText'", TextView.class);
    target.humidityText = Utils.findRequiredViewAsType(source, R.id.humidity_text, "field 'humidityText'", TextView.class);
    target.windText = Utils.findRequiredViewAsType(source, R.id.wind_text, "field 'windText'", TextView.class);
    target.visibilityText = Utils.findRequiredViewAsType(source, R.id.visibility_text, "field 'visibilityText'", TextView.class);
    target.airText = Utils.findRequiredViewAsType(source, R.id.air_text, "field 'airText'", TextView.class);
    target.todayTempText = Utils.findRequiredViewAsType(source, R.id.today_temp_text, "field 'todayTempText'", TextView.class);
    target.todayAirText = Utils.findRequiredViewAsType(source, R.id.today_air_text, "field 'todayAirText'", TextView.class);
    // Image views and the chart get the same lookup as the text views; only the class passed for
    // the cast differs.
    target.todayWeatherIcon = Utils.findRequiredViewAsType(source, R.id.today_weather_icon, "field 'todayWeatherIcon'", ImageView.class);
    target.todayWeatherText = Utils.findRequiredViewAsType(source, R.id.today_weather_text, "field 'todayWeatherText'", TextView.class);
    target.tomDayText = Utils.findRequiredViewAsType(source, R.id.tom_day_text, "field 'tomDayText'", TextView.class);
    target.tomTempText = Utils.findRequiredViewAsType(source, R.id.tom_temp_text, "field 'tomTempText'", TextView.class);
    target.tomAirText = Utils.findRequiredViewAsType(source, R.id.tom_air_text, "field 'tomAirText'", TextView.class);
    target.tomWeatherIcon = Utils.findRequiredViewAsType(source, R.id.tom_weather_icon, "field 'tomWeatherIcon'", ImageView.class);
    target.tomWeatherText = Utils.findRequiredViewAsType(source, R.id.tom_weather_text, "field 'tomWeatherText'", TextView.class);
    target.baseRainsLinear = Utils.findRequiredViewAsType(source, R.id.base_rains_linear, "field 'baseRainsLinear'", LinearLayout.class);
    target.hoursRainsLinear = Utils.findRequiredViewAsType(source, R.id.hours_rains_linear, "field 'hoursRainsLinear'", LinearLayout.class);
    target.hoursWeatherText = Utils.findRequiredViewAsType(source, R.id.weather_hours_text, "field 'hoursWeatherText'", TextView.class);
    target.rainsLineChart = Utils.findRequiredViewAsType(source, R.id.rains_line_chart, "field 'rainsLineChart'", LineChart.class);
    target.sunRise = Utils.findRequiredViewAsType(source, R.id.sunrise_text, "field 'sunRise'", TextView.class);
    target.sunSet = Utils.findRequiredViewAsType(source, R.id.sunset_text, "field 'sunSet'", TextView.class);
    // Custom widgets from the app's widget packages are found the same way, so the layout must
    // declare exactly these widget classes or subclasses of them under these ids.
    target.weather24HoursView = Utils.findRequiredViewAsType(source, R.id.weather_24_view, "field 'weather24HoursView'", Weather24HoursView.class);
    target.codeLinear = Utils.findRequiredViewAsType(source, R.id.code_linear, "field 'codeLinear'", LinearLayout.class);
    target.codeImage = Utils.findRequiredViewAsType(source, R.id.code_image, "field 'codeImage'", ImageView.class);
    target.hoursContainer = Utils.findRequiredViewAsType(source, R.id.hours_container, "field 'hoursContainer'", FrameLayout.class);
    target.weatherDailyLinear = Utils.findRequiredViewAsType(source, R.id.weather_daily_linear, "field 'weatherDailyLinear'", LinearLayout.class);
    target.weatherView = Utils.findRequiredViewAsType(source, R.id.weather_view, "field 'weatherView'", WeatherView.class);
    target.dailyContainer = Utils.findRequiredViewAsType(source, R.id.daily_container, "field 'dailyContainer'", FrameLayout.class);
    target.adIcon = Utils.findRequiredViewAsType(source, R.id.ad_iocn, "field 'adIcon'", ImageView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marquee_linear, "field 'marqueeView'", MarqueeView.class);
  }

  /**
   * Must run at most once per binding; overriding classes are required by CallSuper to call this
   * implementation.
   */
  @Override
  @CallSuper
  public void unbind() {
    WeatherPagerFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so this binder keeps no link to the
    // fragment even while the fields are being reset.
    this.target = null;

    // The fields cleared here are the same ones assigned in the constructor, so none of them still
    // points at a view after unbind.
    target.weatherRelative = null;
    target.shareLinearLayout = null;
    target.refreshLayout = null;
    target.tempText = null;
    target.temperSymbol = null;
    target.weatherText = null;
    target.pressureText = null;
    target.humidityText = null;
    target.windText = null;
    target.visibilityText = null;
    target.airText = null;
    target.todayTempText = null;
    target.todayAirText = null;
    target.todayWeatherIcon = null;
    target.todayWeatherText = null;
    target.tomDayText = null;
    target.tomTempText = null;
    target.tomAirText = null;
    target.tomWeatherIcon = null;
    target.tomWeatherText = null;
    target.baseRainsLinear = null;
    target.hoursRainsLinear = null;
    target.hoursWeatherText = null;
    target.rainsLineChart = null;
    target.sunRise = null;
    target.sunSet = null;
    target.weather24HoursView = null;
    target.codeLinear = null;
    target.codeImage = null;
    target.hoursContainer = null;
    target.weatherDailyLinear = null;
    target.weatherView = null;
    target.dailyContainer = null;
    target.adIcon = null;
    target.marqueeView = null;
  }
}

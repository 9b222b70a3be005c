package com.belriria.suikeweather.util;

import com.belriria.suikeweather.R;

/**
 * The home screen's background for a weather code (the codes of the w0-w38 icons): rain, snow,
 * fog and dust have their own; clear, cloudy and the rest show the day sky or the night one.
 */
public class WeatherBgUtil {

    public static int getBackgroundRes(String code, boolean isDay) {
        int weatherCode;
        try {
            weatherCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            weatherCode = 99;
        }
        if (weatherCode >= 10 && weatherCode <= 20) {
            return R.drawable.weather_bg_rain;
        }
        if (weatherCode >= 21 && weatherCode <= 25) {
            return R.drawable.weather_bg_snow;
        }
        if (weatherCode >= 26 && weatherCode <= 31) {
            return R.drawable.weather_bg_fog;
        }
        if (!isDay) {
            return R.drawable.weather_bg_night;
        }
        return weatherCode <= 3 || weatherCode == 38 ? R.drawable.weather_bg_sunny : R.drawable.weather_bg_cloudy;
    }
}

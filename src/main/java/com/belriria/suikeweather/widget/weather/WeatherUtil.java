/*
 * Static helpers for the weather widgets. One maps a numeric wind speed to a wind-level label
 * using fixed band thresholds. The others pick the extreme entry of a daily or hourly forecast
 * list, using comparators declared in WeatherView and Weather24HoursView, and parse one of that
 * entry's temperature strings as an int.
 */
package com.belriria.suikeweather.widget.weather;

import com.belriria.suikeweather.model.bean.weather.WeatherDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherHours;

import java.util.Collections;
import java.util.List;

public class WeatherUtil {

    //风速换算为风力等级
    public static String windSpeedToLevel(double windSpeed) {
        // Bands are half-open with an inclusive lower bound. For 25.0, each earlier test fails
        // until 20.0 <= 25.0 < 29.0, which yields "4级", while exactly 29.0 gives "5级". Negative
        // speeds fall into this first band.
        if (windSpeed < 1.0) {
            return "0级";
        } else if (windSpeed >= 1.0 && windSpeed < 6.0) {
            return "1级";
        } else if (windSpeed >= 6.0 && windSpeed < 12.0) {
            return "2级";
        } else if (windSpeed >= 12.0 && windSpeed < 20.0) {
            return "3级";
        } else if (windSpeed >= 20.0 && windSpeed < 29.0) {
            return "4级";
        } else if (windSpeed >= 29.0 && windSpeed < 39.0) {
            return "5级";
        } else if (windSpeed >= 39.0 && windSpeed < 50.0) {
            return "6级";
        } else if (windSpeed >= 50.0 && windSpeed < 62.0) {
            return "7级";
        } else if (windSpeed >= 62.0 && windSpeed < 75.0) {
            return "8级";
        } else if (windSpeed >= 75.0 && windSpeed < 89.0) {
            return "9级";
        } else if (windSpeed >= 89.0 && windSpeed < 103.0) {
            return "10级";
        } else if (windSpeed >= 103.0 && windSpeed < 117.0) {
            return "11级";
        } else if (windSpeed >= 117.0 && windSpeed < 134.0) {
            return "12级";
        } else if (windSpeed >= 134.0 && windSpeed < 150.0) {
            return "13级";
        } else if (windSpeed >= 150.0 && windSpeed < 167.0) {
            return "14级";
        } else if (windSpeed >= 167.0 && windSpeed < 184.0) {
            return "15级";
        } else if (windSpeed >= 184.0 && windSpeed < 202.0) {
            return "16级";
        } else if (windSpeed >= 202.0 && windSpeed < 221.0) {
            return "17级";
        } else if (windSpeed >= 221.0 && windSpeed < 250.0) {
            // From 221 up, the labels stop counting and add plus signs instead; 250 and above,
            // including positive infinity, yields "17级++".
            return "17级+";
        } else if (windSpeed >= 250.0) {
            return "17级++";
        }
        return "N/A"; // 无法匹配（如 NaN）时返回 N/A
    }

    public static int maxDayHigh(List<WeatherDaily> weatherDailyList) {
        if (weatherDailyList != null) {
            // A null list gives 0. An empty list makes Collections.max throw
            // NoSuchElementException, and a null or non-numeric high string makes parseInt throw
            // NumberFormatException.
            return Integer.parseInt(Collections.max(weatherDailyList, new WeatherView.DayTempComparator()).getHigh());
        }
        return 0;
    }

    public static int maxNightLow(List<WeatherDaily> weatherDailyList) {
        if (weatherDailyList != null) {
            // Takes the largest entry by NightTempComparator and returns its low value, with the
            // same null, empty and parse behaviour as maxDayHigh.
            return Integer.parseInt(Collections.max(weatherDailyList, new WeatherView.NightTempComparator()).getLow());
        }

        return 0;
    }

    public static int maxHourTemp(List<WeatherHours> weatherHoursList) {
        if (weatherHoursList != null) {
            // Hourly entries are ranked by HourTempComparator, and the chosen entry's temperature
            // string is parsed.
            return Integer.parseInt(Collections.max(weatherHoursList, new Weather24HoursView.HourTempComparator()).getTemperature());
        }

        return 0;
    }

    public static int minDayLow(List<WeatherDaily> weatherDailyList) {
        if (weatherDailyList != null) {
            // The entry is chosen by DayTempComparator, then its low string is parsed; a null list
            // gives 0.
            return Integer.parseInt(Collections.min(weatherDailyList, new WeatherView.DayTempComparator()).getLow());
        }

        return 0;
    }

    public static int minNightLow(List<WeatherDaily> weatherDailyList) {
        if (weatherDailyList != null) {
            // Takes the smallest entry by NightTempComparator and parses its low value.
            return Integer.parseInt(Collections.min(weatherDailyList, new WeatherView.NightTempComparator()).getLow());
        }

        return 0;
    }


    public static int minHourTemp(List<WeatherHours> weatherHoursList) {
        if (weatherHoursList != null) {
            // The counterpart of maxHourTemp that returns the smallest; for a one-element list,
            // both return that entry's temperature.
            return Integer.parseInt(Collections.min(weatherHoursList, new Weather24HoursView.HourTempComparator()).getTemperature());
        }

        return 0;
    }


}

/*
 * Pairs a list of daily forecasts with a list of daily air records; the two lists are independent,
 * and either stays null until its setter runs.
 */
package com.belriria.suikeweather.model.bean.weather;

import java.util.List;

/**
 * @Description 逐日天气与逐日空气质量
 */
public class WeatherDailyResponse {

    private List<WeatherDaily> weather;
    private List<WeatherAirDaily> air;

    public List<WeatherDaily> getWeather() {
        return weather;
    }

    public List<WeatherAirDaily> getAir() {
        return air;
    }

    public void setWeather(List<WeatherDaily> weather) {
        this.weather = weather;
    }

    public void setAir(List<WeatherAirDaily> air) {
        this.air = air;
    }
}

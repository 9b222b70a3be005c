/*
 * Pairs a list of hourly weather with a list of hourly air records; the lists are set
 * independently, and either stays null until its setter runs.
 */
package com.belriria.suikeweather.model.bean.weather;

import java.util.List;

/**
 * @Description 逐小时天气与逐小时空气质量
 */
public class WeatherHourlyResponse {

    private List<WeatherHours> weather;
    private List<WeatherHoursAir> air;

    public List<WeatherHours> getWeather() {
        return weather;
    }

    public List<WeatherHoursAir> getAir() {
        return air;
    }

    public void setWeather(List<WeatherHours> weather) {
        this.weather = weather;
    }

    public void setAir(List<WeatherHoursAir> air) {
        this.air = air;
    }
}

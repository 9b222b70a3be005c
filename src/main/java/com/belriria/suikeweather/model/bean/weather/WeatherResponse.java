/*
 * Bundles current weather, current air quality and a list of sunrise and sunset entries into one
 * object; each part is set on its own and stays null until set.
 */
package com.belriria.suikeweather.model.bean.weather;

import java.util.List;

/**
 * @Description 实况天气、实况空气质量与日出日落
 */
public class WeatherResponse {

    private WeatherLive weather;
    private WeatherLiveAir air;
    private List<WeatherSun> sun;

    public WeatherLive getWeather() {
        return weather;
    }

    public WeatherLiveAir getAir() {
        return air;
    }

    public List<WeatherSun> getSun() {
        return sun;
    }

    public void setWeather(WeatherLive weather) {
        this.weather = weather;
    }

    public void setAir(WeatherLiveAir air) {
        this.air = air;
    }

    public void setSun(List<WeatherSun> sun) {
        this.sun = sun;
    }
}

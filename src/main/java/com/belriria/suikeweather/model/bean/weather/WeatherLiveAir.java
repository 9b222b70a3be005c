/*
 * Caches only the current air-quality grade for a city; it extends WeatherRecord rather than
 * WeatherAirRecord, so it has no pollutant values.
 */
package com.belriria.suikeweather.model.bean.weather;

/**
 * @Description 实况空气质量, cached in table weather_live_air
 */
public class WeatherLiveAir extends WeatherRecord {

    private String quality;

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}

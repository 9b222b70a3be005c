package com.belriria.suikeweather.model.bean.weather;

/**
 * @Description 日出日落 ("HH:mm"), one row per city in table weather_sun
 */
public class WeatherSun extends WeatherRecord {

    private String sunRise;
    private String sunSet;

    public String getSunRise() {
        return sunRise;
    }

    public void setSunRise(String sunRise) {
        this.sunRise = sunRise;
    }

    public String getSunSet() {
        return sunSet;
    }

    public void setSunSet(String sunSet) {
        this.sunSet = sunSet;
    }
}

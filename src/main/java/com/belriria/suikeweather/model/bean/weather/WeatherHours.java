/*
 * Holds one hourly reading for a city (time, condition text and code, temperature and wind speed)
 * as Strings on top of WeatherRecord's pId and locationId; WeatherHoursDao stores each field in
 * its own TEXT column.
 */
package com.belriria.suikeweather.model.bean.weather;

/**
 * @Description 逐小时天气, time "yyyy-MM-dd HH:mm:ss", cached in table weather_hours
 */
public class WeatherHours extends WeatherRecord {

    /**
     * In the zero-padded format, text order matches time order, e.g. "08:00:00" sorts before
     * "14:00:00".
     */
    private String time;
    private String text;
    private String code;
    private String temperature;
    private String windSpeed;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }
}

/*
 * Holds the current conditions for one city as unparsed Strings: condition text and code,
 * temperature, pressure, humidity, visibility, wind direction and scale. It adds only fields and
 * accessors to WeatherRecord. WeatherLiveDao binds text through windScale to statement positions 3
 * to 10, after the inherited pId and locationId.
 */
package com.belriria.suikeweather.model.bean.weather;

/**
 * @Description 实况天气, cached in table weather_live
 */
public class WeatherLive extends WeatherRecord {

    /**
     * text and code are set separately; nothing here keeps one consistent with the other.
     */
    private String text;
    private String code;
    private String temperature;
    private String pressure;
    private String humidity;
    private String visibility;
    /**
     * Only direction and scale are kept for wind; unlike WeatherHours, there is no speed field.
     */
    private String windDirection;
    private String windScale;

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

    public String getPressure() {
        return pressure;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getWindScale() {
        return windScale;
    }

    public void setWindScale(String windScale) {
        this.windScale = windScale;
    }
}

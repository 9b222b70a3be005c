/*
 * Carries one day's forecast for one city: day and night text with their codes, high and low,
 * rainfall and precip, wind and humidity, all as unparsed Strings. pId and locationId live in
 * WeatherRecord, so the full constructor sets them through the inherited setters and assigns its
 * own fields directly. The no-argument constructor leaves every field null for code that fills the
 * bean through setters.
 */
package com.belriria.suikeweather.model.bean.weather;

/**
 * @Description 逐日天气预报, cached in table Weather_daily
 */
public class WeatherDaily extends WeatherRecord {

    /**
     * This bean's own id, distinct from the inherited pId row key.
     */
    private String id;
    /**
     * Kept as text; no format is checked or parsed here.
     */
    private String date;
    /**
     * Day and night each have a text and a code, set independently; nothing keeps a text and its
     * code in step.
     */
    private String textDay;
    private String codeDay;
    private String textNight;
    private String codeNight;
    private String high;
    private String low;
    private String rainfall;
    private String precip;
    private String windDirection;
    private String windDirectionDegree;
    private String windSpeed;
    private String windScale;
    private String humidity;

    public WeatherDaily() {
    }

    /**
     * Arguments are positional and all but pId are Strings, so a swapped pair, for example high
     * and low or textDay and codeDay, still compiles and silently lands in the wrong fields;
     * callers must keep this exact order.
     */
    public WeatherDaily(Long pId, String id, String locationId, String date, String textDay, String codeDay, String textNight, String codeNight, String high, String low, String rainfall, String precip, String windDirection, String windDirectionDegree, String windSpeed, String windScale, String humidity) {
        // pId and locationId are private in WeatherRecord, hence setter calls rather than field
        // assignments.
        setPId(pId);
        this.id = id;
        setLocationId(locationId);
        this.date = date;
        this.textDay = textDay;
        this.codeDay = codeDay;
        this.textNight = textNight;
        this.codeNight = codeNight;
        this.high = high;
        this.low = low;
        this.rainfall = rainfall;
        this.precip = precip;
        this.windDirection = windDirection;
        this.windDirectionDegree = windDirectionDegree;
        this.windSpeed = windSpeed;
        this.windScale = windScale;
        this.humidity = humidity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTextDay() {
        return textDay;
    }

    public void setTextDay(String textDay) {
        this.textDay = textDay;
    }

    public String getCodeDay() {
        return codeDay;
    }

    public void setCodeDay(String codeDay) {
        this.codeDay = codeDay;
    }

    public String getTextNight() {
        return textNight;
    }

    public void setTextNight(String textNight) {
        this.textNight = textNight;
    }

    public String getCodeNight() {
        return codeNight;
    }

    public void setCodeNight(String codeNight) {
        this.codeNight = codeNight;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getRainfall() {
        return rainfall;
    }

    public void setRainfall(String rainfall) {
        this.rainfall = rainfall;
    }

    public String getPrecip() {
        return precip;
    }

    public void setPrecip(String precip) {
        this.precip = precip;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getWindDirectionDegree() {
        return windDirectionDegree;
    }

    public void setWindDirectionDegree(String windDirectionDegree) {
        this.windDirectionDegree = windDirectionDegree;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getWindScale() {
        return windScale;
    }

    public void setWindScale(String windScale) {
        this.windScale = windScale;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }
}

/*
 * Holds the air-quality values shared by air records, each kept as a String exactly as received,
 * on top of the pId and locationId inherited from WeatherRecord. Being abstract, it is built only
 * through subclasses such as WeatherHoursAir. That subclass's constructor fills these fields
 * through the setters below, because the fields are private here.
 */
package com.belriria.suikeweather.model.bean.weather;

/**
 * An air-quality reading of a city: AQI, the pollutants and the quality grade.
 */
public abstract class WeatherAirRecord extends WeatherRecord {

    /**
     * A separate id of its own, distinct from the inherited pId row key; nothing here links the
     * two.
     */
    private String id;
    private String aqi;
    private String pm25;
    private String pm10;
    private String so2;
    private String no2;
    private String co;
    private String o3;
    /**
     * primaryPollutant and quality are stored as given text, not derived from the pollutant values
     * above.
     */
    private String primaryPollutant;
    private String quality;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public String getSo2() {
        return so2;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

    public String getNo2() {
        return no2;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getO3() {
        return o3;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public String getPrimaryPollutant() {
        return primaryPollutant;
    }

    public void setPrimaryPollutant(String primaryPollutant) {
        this.primaryPollutant = primaryPollutant;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}

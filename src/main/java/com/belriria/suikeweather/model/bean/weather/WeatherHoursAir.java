/*
 * Adds an hour's time to the air values of WeatherAirRecord, giving one hourly air-quality record
 * per instance.
 */
package com.belriria.suikeweather.model.bean.weather;

/**
 * @Description 逐小时空气质量预报, cached in table weather_hours_air
 */
public class WeatherHoursAir extends WeatherAirRecord {

    private String time;

    public WeatherHoursAir() {
    }

    /**
     * time sits between o3 and primaryPollutant, not last, so positional callers must follow this
     * order; inherited fields go through setters because they are private in the superclasses.
     */
    public WeatherHoursAir(Long pId, String id, String locationId, String aqi, String pm25, String pm10, String so2, String no2, String co, String o3, String time, String primaryPollutant, String quality) {
        setPId(pId);
        setId(id);
        setLocationId(locationId);
        setAqi(aqi);
        setPm25(pm25);
        setPm10(pm10);
        setSo2(so2);
        setNo2(no2);
        setCo(co);
        setO3(o3);
        this.time = time;
        setPrimaryPollutant(primaryPollutant);
        setQuality(quality);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

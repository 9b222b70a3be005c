/*
 * Daily air-quality forecast row: the all-fields constructor fills the inherited record through
 * its setters, and getPid and setPid expose the inherited PId under the name the DAO uses.
 */
package com.belriria.suikeweather.model.bean.weather;

/**
 * @Description 逐日空气质量预报, cached in table weather_air_daily, whose DAO names the row key pid
 */
public class WeatherAirDaily extends WeatherAirRecord {

    public WeatherAirDaily() {
    }

    public WeatherAirDaily(Long pid, String id, String locationId, String aqi, String pm25, String pm10, String so2, String no2, String co, String o3, String primaryPollutant, String quality) {
        setPId(pid);
        setId(id);
        setLocationId(locationId);
        setAqi(aqi);
        setPm25(pm25);
        setPm10(pm10);
        setSo2(so2);
        setNo2(no2);
        setCo(co);
        setO3(o3);
        setPrimaryPollutant(primaryPollutant);
        setQuality(quality);
    }

    /**
     * Delegates to getPId, so both names read one value.
     */
    public Long getPid() {
        return getPId();
    }

    public void setPid(Long pid) {
        setPId(pid);
    }
}

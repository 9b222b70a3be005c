/*
 * Declares the storage contract for weather data, with every record keyed by a city id, plus
 * lookups in a separate city table. Single live records and lists are written through insert
 * methods, cleared per city through delete methods and read back through query methods. The two
 * hourly queries and the dated daily query take an extra time string that narrows the rows
 * returned. The city lookups take a place name rather than an id.
 */
package com.belriria.suikeweather.model.db;

import com.belriria.suikeweather.model.bean.city.WeatherCityModel;
import com.belriria.suikeweather.model.bean.weather.WeatherAirDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherHours;
import com.belriria.suikeweather.model.bean.weather.WeatherHoursAir;
import com.belriria.suikeweather.model.bean.weather.WeatherLive;
import com.belriria.suikeweather.model.bean.weather.WeatherLiveAir;
import com.belriria.suikeweather.model.bean.weather.WeatherSun;

import java.util.List;

public interface DbHelper {
    //插入天气实况
    void insertWeatherLive(WeatherLive wLive);
    //插入逐日天气预报
    void insertWeatherDaily(List<WeatherDaily> dailyList);
    //插入逐小时天气
    void  insertWeatherHoursList(List<WeatherHours> hours);
    //插入空气质量实况
    void insertWeatherLiveAir(WeatherLiveAir air);
    //插入逐日空气质量预测
    void insertWeatherDailyAir(List<WeatherAirDaily> airDailyList);
    //插入逐小时空气质量预报
    void insertWeatherHoursAirList(List<WeatherHoursAir> hoursAirList);
    //插入日出日落
    void insertSunRiseAndSet(WeatherSun sun);

    //清空该地区的天气数据
    void deleteWeatherLiveByCityId(String cityId);
    /**
     * Each delete clears only one kind of data, so clearing a whole city takes one call per table.
     * Sunrise and sunset data has no delete method here.
     */
    void deleteWeatherDailyByCityId(String cityId);
    void deleteWeatherHoursListByCityId(String cityId);
    void deleteWeatherLiveAirByCityId(String cityId);
    void deleteWeatherDailyAirByCityId(String cityId);
    void deleteWeatherHoursAirListByCityId(String cityId);


    //查询这个城市实况天气
    WeatherLive queryWeatherLiveByCityId(String cityId);
    //查询这个地区的逐日预测天气
    List<WeatherDaily> queryWeatherDailyByCityId(String cityId);
    //查询这个地区逐小时预测天气
    List<WeatherHours> queryWeatherHoursListByCityId(String cityId,String time);
    //查询这个地区空气质量实况
    WeatherLiveAir queryWeatherLiveAirByCityId(String cityId);
    //查询这个地区逐日空气质量预测
    List<WeatherAirDaily> queryWeatherAirDailyList(String cityId);
    //查询这个地区逐小时空气质量预测
    List<WeatherHoursAir> queryWeatherHoursAirListByCityId(String cityId, String time);
    //查询当前日出日落时间
    WeatherSun querySunRiseAndSet(String cityId);
    //查询指定日期的天气
    List<WeatherDaily> queryWeatherDailyByCityIdAndDate(String cityId,String time);
    //查询城市
    WeatherCityModel queryCityByName(String name);
    //查询关联城市
    List<WeatherCityModel> queryLinkCity(String cityLocal);
}

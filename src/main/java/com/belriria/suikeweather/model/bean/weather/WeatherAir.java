package com.belriria.suikeweather.model.bean.weather;

/**
 * @Description 空气质量, table weather_air
 */
public class WeatherAir extends WeatherRecord {

}

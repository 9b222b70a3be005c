/*
 * Fetches Shenzhen's live, hourly and daily weather through DataManager, writes each group to the
 * database after deleting that city's old rows, and reads it back through the query methods.
 * Running the fetch-and-save twice shows that a refresh replaces rows rather than adding to them.
 * A second test checks that the rain fetch by coordinates emits an empty string.
 */
package com.belriria.suikeweather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belriria.suikeweather.App;
import com.belriria.suikeweather.model.bean.BaseResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherDailyResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherHourlyResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherRequest;
import com.belriria.suikeweather.model.bean.weather.WeatherResponse;

import org.junit.Test;

import java.time.LocalDate;

public class WeatherCacheTest extends DataLayerTest {
    /**
     * Used both as the request's locationId and as the key for every delete and query below.
     */
    private static final String SHENZHEN = "101280601";

    /**
     * Only the city id varies; the location text is fixed to Shenzhen's province and city.
     */
    private static WeatherRequest request(String cityId) {
        WeatherRequest request = new WeatherRequest();
        request.setLocation("广东省/深圳市");
        request.setLocationId(cityId);
        return request;
    }

    /** Replaces the city's cache with a fresh fetch, in the order WeatherItemPresenter saves. */
    private WeatherHourlyResponse fetchAndSave() {
        WeatherResponse live = dataManager.weatherCommentary(request(SHENZHEN)).blockingFirst().getResult();
        // For each group the delete comes before the insert; reversed, the delete by city id would
        // wipe the rows just written.
        dataManager.deleteWeatherLiveByCityId(SHENZHEN);
        dataManager.deleteWeatherLiveAirByCityId(SHENZHEN);
        dataManager.insertWeatherLive(live.getWeather());
        dataManager.insertWeatherLiveAir(live.getAir());
        // Only the first sun entry is stored, and no delete comes before it, yet after two fetches
        // the sun table still holds a single row.
        dataManager.insertSunRiseAndSet(live.getSun().get(0));
        WeatherHourlyResponse hourly = dataManager.hourlyForecast(request(SHENZHEN)).blockingFirst().getResult();
        dataManager.deleteWeatherHoursListByCityId(SHENZHEN);
        dataManager.deleteWeatherHoursAirListByCityId(SHENZHEN);
        dataManager.insertWeatherHoursAirList(hourly.getAir());
        dataManager.insertWeatherHoursList(hourly.getWeather());
        WeatherDailyResponse daily = dataManager.dailyForecast(request(SHENZHEN)).blockingFirst().getResult();
        dataManager.deleteWeatherDailyAirByCityId(SHENZHEN);
        dataManager.deleteWeatherDailyByCityId(SHENZHEN);
        dataManager.insertWeatherDaily(daily.getWeather());
        dataManager.insertWeatherDailyAir(daily.getAir());
        return hourly;
    }

    @Test
    public void savedCityWeatherIsFetchedCachedAndReadBack() {
        fetchAndSave();
        // The second call's hourly result is kept to compare against what was stored.
        WeatherHourlyResponse hourly = fetchAndSave();

        // A refresh replaces the city's rows instead of adding to them.
        String firstHour = hourly.getWeather().get(0).getTime();
        // 24 hourly rows after two fetches, not 48, because the second fetch replaced the first.
        assertEquals(24, dataManager.queryWeatherHoursListByCityId(SHENZHEN, firstHour).size());
        // A null time argument still returns all 24 hourly air rows.
        assertEquals(24, dataManager.queryWeatherHoursAirListByCityId(SHENZHEN, null).size());
        assertEquals(hourly.getWeather().get(0).getTemperature(),
                dataManager.queryWeatherHoursListByCityId(SHENZHEN, firstHour).get(0).getTemperature());
        assertEquals(7, dataManager.queryWeatherDailyByCityId(SHENZHEN).size());
        assertEquals(7, dataManager.queryWeatherAirDailyList(SHENZHEN).size());
        String today = LocalDate.now().toString();
        // Daily rows are matched by ISO date, so today's LocalDate string matches exactly one of
        // the seven days.
        assertEquals(1, dataManager.queryWeatherDailyByCityIdAndDate(SHENZHEN, today).size());
        assertEquals(SHENZHEN, dataManager.queryWeatherLiveByCityId(SHENZHEN).getLocationId());
        assertFalse(dataManager.queryWeatherLiveByCityId(SHENZHEN).getTemperature().isEmpty());
        assertFalse(dataManager.queryWeatherLiveAirByCityId(SHENZHEN).getQuality().isEmpty());
        assertEquals("06:00", dataManager.querySunRiseAndSet(SHENZHEN).getSunRise());
        // Counts the whole sun table, so the check covers every city, not just Shenzhen.
        assertEquals(1, App.getInstance().getDaoSession().getWeatherSunDao().count());
    }

    @Test
    public void rainFetchEndsInItsEmptyResult() {
        assertEquals("", dataManager.getHoursWeatherMethod(22.54, 114.05).blockingFirst());
    }
}

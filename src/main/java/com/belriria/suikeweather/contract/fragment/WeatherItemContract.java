/*
 * Contract of one city's weather page: the presenter fetches current, daily and hourly weather for
 * a WeatherRequest, or by coordinates. It saves each response under a location id and loads the
 * saved ones back, and the view shows current, daily and hourly weather and the rain forecast.
 */
package com.belriria.suikeweather.contract.fragment;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.weather.RainModel;
import com.belriria.suikeweather.model.bean.weather.WeatherDailyResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherHourlyResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherRequest;
import com.belriria.suikeweather.model.bean.weather.WeatherResponse;

public interface WeatherItemContract {
    interface View extends BaseView {
        void showWeather(WeatherResponse response, boolean isOnRefresh);

        void showDailyWeather(WeatherDailyResponse response);

        void showHourlyWeather(WeatherHourlyResponse response);

        void showRain(RainModel rain);
    }

    interface Presenter extends AbstractPresenter<View> {
        void weatherCommentary(WeatherRequest request);

        void dailyForecast(WeatherRequest request);

        void hourlyForecast(WeatherRequest request);

        boolean isLoadAd();

        void selectLocation(PositionInfoModel positionInfoModel);

        /**
         * Each save method pairs by name with a load keyed by the same locationId: saveWeather
         * with loadCityWeather, the daily and hourly saves with their loadCached methods.
         */
        void saveWeather(WeatherResponse response, String locationId);

        void saveDailyWeather(WeatherDailyResponse response, String locationId);

        void saveHourlyWeather(WeatherHourlyResponse response, String locationId);

        void loadCityWeather(String locationId);

        void loadCachedDailyWeather(String locationId);

        void loadCachedHourlyWeather(String locationId);

        void loadWeatherByLocation(double lat, double lng);
    }
}

/*
 * Fetches a city's live, daily and hourly weather, shows each result in the view and then replaces
 * that city's cached rows under its location id. The loadCached methods and loadCityWeather
 * rebuild the same response types from the cache; showWeather receives false for cached data and
 * true for fetched data. Each save deletes the city's old rows before inserting the new ones, so a
 * repeated save leaves one set. loadWeatherByLocation requests a rain forecast by coordinates
 * unless a proxy is enabled. selectLocation writes a city into the shared JSON location list.
 */
package com.belriria.suikeweather.presenter.fragment;

import android.text.TextUtils;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belriria.suikeweather.App;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.fragment.WeatherItemContract;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.PositionListModel;
import com.belriria.suikeweather.model.bean.weather.RainModel;
import com.belriria.suikeweather.model.bean.weather.WeatherAirDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherDailyResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherHourlyResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherHours;
import com.belriria.suikeweather.model.bean.weather.WeatherHoursAir;
import com.belriria.suikeweather.model.bean.weather.WeatherLive;
import com.belriria.suikeweather.model.bean.weather.WeatherLiveAir;
import com.belriria.suikeweather.model.bean.weather.WeatherRequest;
import com.belriria.suikeweather.model.bean.weather.WeatherResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherSun;
import com.belriria.suikeweather.model.prefs.PreferenceHelper;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.util.DateUtil;
import com.belriria.suikeweather.util.FileUtils;
import com.belriria.suikeweather.util.RxSchedulers;
import com.belriria.suikeweather.util.ThreadUtil;
import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WeatherItemPresenter extends BasePresenter<WeatherItemContract.View>
        implements WeatherItemContract.Presenter{


    public PreferenceHelper preferences = PreferenceHelperImpl.getPreferenceHelperImpl();

    @Override
    public void dailyForecast(WeatherRequest request) {
        // The request's location id is the key the cache is saved under, so later cached loads
        // must pass the same id.
        addDisposable(dataManager.dailyForecast(request)
                .compose(RxSchedulers.getTransformer())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
            // On success, the view is updated first and the cache replaced afterwards.
            if (response.isSuccess()) {
                WeatherDailyResponse weatherDailyResponse = response.getResult();
                view.showDailyWeather(weatherDailyResponse);
                saveDailyWeather(weatherDailyResponse,request.getLocationId());
            } else {
                // An unsuccessful response only shows the error; the cache keeps its previous
                // rows.
                view.showError();
            }
        },e -> {
            e.printStackTrace();
            view.showError();
        }));
    }

    @Override
    public void hourlyForecast(WeatherRequest request) {
        addDisposable(dataManager.hourlyForecast(request)
                .compose(RxSchedulers.getTransformer())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        WeatherHourlyResponse weatherHourlyResponse =
                                response.getResult();
                        view.showHourlyWeather(weatherHourlyResponse);
                        saveHourlyWeather(weatherHourlyResponse,request.getLocationId());
                    } else {
                        view.showError();
                    }
                },e -> {
                    // Unlike the daily and live calls, an hourly error never calls view.showError.
                    // It only shows a toast, chosen by whether the network is connected.
                    if(!NetworkUtils.isConnected()){
                        ToastUtils.showShort(R.string.net_error_text);
                    }else{
                        ToastUtils.showShort(R.string.error_message);
                    }
                }));
    }

    @Override
    public boolean isLoadAd() {
        return dataManager.isLoadAd();
    }

    @Override
    public void weatherCommentary(WeatherRequest request) {
        addDisposable(dataManager.weatherCommentary(request)
        .compose(RxSchedulers.getTransformer())
        .subscribeOn(Schedulers.io())
        .subscribe(weatherResponseBaseResponse -> {
            if(weatherResponseBaseResponse.isSuccess()){
                // true is passed for fetched data; loadCityWeather passes false for data rebuilt
                // from the cache.
                view.showWeather(weatherResponseBaseResponse.getResult(),true);
                saveWeather(weatherResponseBaseResponse.getResult(),request.getLocationId());
            }else{
                view.showError();
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                view.showError();
            }
        }));
    }

    @Override
    public void selectLocation(PositionInfoModel positionInfoModel) {
        // Puts the city into the stored map under its id, replacing an entry with the same id in
        // place or appending a new one, then writes the JSON back. Nothing happens when no list is
        // stored.
        String json = preferenceHelper.getLocationList();
        if(json !=null){
            PositionListModel model = new Gson().fromJson(json, PositionListModel.class);
            model.getList().put(positionInfoModel.getCityId(),positionInfoModel);
            String result = new Gson().toJson(model);
            preferenceHelper.setLocationToList(result);
        }

    }

    @Override
    public void saveWeather(WeatherResponse response,String locationId) {
        // A null response changes nothing, so the earlier cache stays.
        if(response == null){
            return;
        }
        dataManager.deleteWeatherLiveByCityId(locationId);
        dataManager.deleteWeatherLiveAirByCityId(locationId);
        WeatherLive weather = response.getWeather();
        dataManager.insertWeatherLive(weather);
        WeatherLiveAir air = response.getAir();
        dataManager.insertWeatherLiveAir(air);
        List<WeatherSun> sun = response.getSun();
        // Only the first sun entry is stored, which matches loadCityWeather rebuilding a
        // one-element sun list.
        if(sun!= null && sun.size() > 0){
            dataManager.insertSunRiseAndSet(sun.get(0));
        }
    }

    @Override
    public void loadCachedDailyWeather(String locationId) {
       // Rebuilds a daily response from the cache. locationId must be the id used in
       // saveDailyWeather.
       WeatherDailyResponse response = new WeatherDailyResponse();
       List<WeatherDaily> daily = dataManager.queryWeatherDailyByCityId(locationId);
       response.setWeather(daily);
       List<WeatherAirDaily> dailyAirList = dataManager.queryWeatherAirDailyList(locationId);
       response.setAir(dailyAirList);
       view.showDailyWeather(response);
    }

    @Override
    public void loadCachedHourlyWeather(String locationId) {
        WeatherHourlyResponse response = new WeatherHourlyResponse();
        // Hourly rows are queried with the current hour string, so the result depends on the clock
        // at the moment of the call.
        String hour = DateUtil.getCurrentHourString();
        List<WeatherHours> hoursList = dataManager.queryWeatherHoursListByCityId(locationId,hour);
        response.setWeather(hoursList);
        List<WeatherHoursAir> hoursAirList = dataManager.queryWeatherHoursAirListByCityId(locationId,hour);
        response.setAir(hoursAirList);
        view.showHourlyWeather(response);
    }

    @Override
    public void saveHourlyWeather(WeatherHourlyResponse weatherHourlyResponse, String locationId) {
        if(weatherHourlyResponse == null){
            return;
        }
        // Deleting before inserting, for both tables, keeps a refresh from doubling the rows.
        dataManager.deleteWeatherHoursListByCityId(locationId);
        dataManager.deleteWeatherHoursAirListByCityId(locationId);
        List<WeatherHoursAir> airList = weatherHourlyResponse.getAir();
        dataManager.insertWeatherHoursAirList(airList);
        List<WeatherHours> hoursList = weatherHourlyResponse.getWeather();
        dataManager.insertWeatherHoursList(hoursList);
    }

    @Override
    public void saveDailyWeather(WeatherDailyResponse weatherDailyResponse, String locationId) {
        if(weatherDailyResponse == null){
            return;
        }
        dataManager.deleteWeatherDailyAirByCityId(locationId);
        dataManager.deleteWeatherDailyByCityId(locationId);
        List<WeatherDaily> daily = weatherDailyResponse.getWeather();
        dataManager.insertWeatherDaily(daily);
        List<WeatherAirDaily> dailyAirList = weatherDailyResponse.getAir();
        dataManager.insertWeatherDailyAir(dailyAirList);
    }

    @Override
    public void loadCityWeather(String locationId) {
        WeatherResponse response = new WeatherResponse();
        WeatherLive weatherLive = dataManager.queryWeatherLiveByCityId(locationId);
        response.setWeather(weatherLive);
        WeatherLiveAir weatherLiveAir = dataManager.queryWeatherLiveAirByCityId(locationId);
        response.setAir(weatherLiveAir);
        WeatherSun sun = dataManager.querySunRiseAndSet(locationId);
        // Without stored sun data, the response keeps its default sun field instead of an empty
        // list.
        if(sun != null){
            List<WeatherSun> suns = new ArrayList<>();
            suns.add(sun);
            response.setSun(suns);
        }
        view.showWeather(response,false);
    }

    @Override
    public void loadWeatherByLocation(double lat, double lng) {
        // With a proxy enabled, no rain request is made and the view hears nothing.
        if(FileUtils.isProxyEnabled(App.getInstance())){
            return;
        }
        // The request starts inside a ThreadUtil task and has no subscribeOn, so subscription
        // happens on that task's thread unless the transformer changes it.
        ThreadUtil.execute(()->{
            addDisposable(dataManager.getHoursWeatherMethod(lat,lng)
                    .compose(RxSchedulers.getTransformer())
                    .subscribe(hourlyWeather -> {
                        // An empty body, or one that Gson parses to null, is dropped without
                        // telling the view.
                        if(TextUtils.isEmpty(hourlyWeather)){
                            return;
                        }
                        RainModel rainModel = new Gson().fromJson(hourlyWeather,RainModel.class);
                        if(rainModel == null){
                            return;
                        }
                        view.showRain(rainModel);
                    },throwable -> {
                        // Errors are only printed; the view is not told.
                        throwable.printStackTrace();
                    }));
        });
    }
}

/*
 * Drives the welcome screen's startup work: the user's agreement flag, a device check whose
 * boolean result is kept as the cheat status, permission-prompt dates and counts, the located
 * city, the strategy config and the list of saved positions. The two network calls,
 * checkLaunchState and loadStrategyConfig, run off the main thread and write their results to
 * local storage without reporting back to the view; the strategy refresh sends an update broadcast
 * instead. saveLocation resolves a location to a city record and hands it to the view, while
 * saveLocationInfo merges one entry into an ordered, JSON-encoded map of positions kept in
 * preferences.
 */
package com.belriria.suikeweather.presenter.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quaroria.sdk.SDKPreferences;
import com.baidu.location.BDLocation;
import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.constants.CommonConstant;
import com.belriria.suikeweather.contract.main.WelcomeContract;
import com.belriria.suikeweather.model.bean.BaseResponse;
import com.belriria.suikeweather.model.bean.cheat.RequestCheat;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.PositionListModel;
import com.belriria.suikeweather.model.bean.city.WeatherCityModel;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigRequest;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherLive;
import com.belriria.suikeweather.util.DeviceUtil;
import com.belriria.suikeweather.util.LogUtils;
import com.belriria.suikeweather.util.Md5Util;
import com.belriria.suikeweather.util.PackageUtil;
import com.belriria.suikeweather.util.RxSchedulers;
import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.util.LinkedHashMap;

public class WelcomePresenter extends BasePresenter<WelcomeContract.View> implements WelcomeContract.Presenter {
    @Override
    public boolean getAgreedStatus() {
        return preferenceHelper.getAgreedStatus();
    }

    @Override
    public void checkLaunchState(Context context) {
        // A non-empty device id is hashed and sent with device type 1; when it is empty the OAID
        // is hashed instead and sent with device type 2.
        RequestCheat requestCheat = new RequestCheat();
        requestCheat.setOsType(1);

        SDKPreferences preferences = SDKPreferences.getInstance(context);
        String oaid = preferences.getOaid();
        String deviceId = DeviceUtil.getDeviceId(context);
        if(TextUtils.isEmpty(deviceId)){
            requestCheat.setDeviceId(Md5Util.md5(oaid));
            requestCheat.setDeviceType(2);
        }else {
            requestCheat.setDeviceId(Md5Util.md5(deviceId));
            requestCheat.setDeviceType(1);
        }

        // Only a non-null successful response updates the stored cheat status; a failed response
        // or an error keeps the previous value, which getCheatStatus goes on returning.
        addDisposable(dataManager.cheat(requestCheat.getOsType(), requestCheat.getDeviceId(),requestCheat.getDeviceType())
                .compose(RxSchedulers.<BaseResponse>getTransformer())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) {

                        if (response != null && response.isSuccess()) {
                            // The untyped result must be a Boolean for this cast to succeed.
                            Boolean cheatStatus = (Boolean) response.getResult();
                            preferenceHelper.setCheatStatus(cheatStatus);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));

    }

    @Override
    public boolean getCheatStatus() {
        return preferenceHelper.getCheatStatus();
    }

    @Override
    public long getDefaultDate() {
        return dataManager.getDefaultDate();
    }

    @Override
    public void setDefaultDate(long date) {
        dataManager.setDefaultDate(date);
    }

    @Override
    public int getDefaultPermissionCount() {
        return dataManager.getDefaultPermissionCount();
    }

    @Override
    public void setDefaultPermissionCount(int count) {
        dataManager.setDefaultPermissionCount(count);
    }

    @Override
    public boolean isDeleteLocation() {
        return preferenceHelper.isDeleteLocation();
    }

    @Override
    public void setAgreedStatus() {
        preferenceHelper.setAgreedStatus();
    }

    @Override
    public void setIsLoadAd(boolean isLoadAd) {
        dataManager.setIsLoadAd(isLoadAd);
    }

    @Override
    public String getLocationList() {
        return preferenceHelper.getLocationList();
    }

    @Override
    public void saveLocation(BDLocation location) {
        // The lookup key joins city and district with a slash, so city "A" and district "B" give
        // "A/B"; when no stored city matches, the view is not called at all.
        String city = location.getCity();
        String district = location.getDistrict();
        //根据区域名字从数据库查询到该城市
        WeatherCityModel weatherCity = dataManager.queryCityByName(city + "/" + district);
        if (weatherCity == null) {
            return;
        }

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        view.setCityLocation(weatherCity, latitude, longitude);
    }

    @Override
    public StrategyConfigResponse getStrategyConfig() {
        return dataManager.getStrategyConfig();
    }

    @Override
    public void loadStrategyConfig(final Context context) {
        // The config saved as the new one by the last refresh becomes the current config before
        // the next fetch starts, so a fetched config is only read through getStrategyConfig after
        // a later call.
        StrategyConfigResponse response = dataManager.getNewStrategyConfig();
        dataManager.setStrategyConfig(response);

        StrategyConfigRequest strategyConfigRequest = new StrategyConfigRequest();
        strategyConfigRequest.setAppId(CommonConstant.getAdSlotId());
        strategyConfigRequest.setVersion(PackageUtil.getVersionName(context));
        strategyConfigRequest.setChannel(DeviceUtil.readChannelFromMetaInf(context, DeviceUtil.CHANNEL_PREFIX));

        // A successful response stores the returned config as the new one and a
        // success-with-no-data response stores null; both send the update broadcast, while any
        // other response or an error changes nothing.
        addDisposable(dataManager.reqStrategyConfig(strategyConfigRequest)
                .compose(RxSchedulers.<BaseResponse<StrategyConfigResponse>>getTransformer())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<StrategyConfigResponse>>() {
                    @Override
                    public void accept(BaseResponse<StrategyConfigResponse> response) {
                        if (response.isSuccess()) {
                            saveStrategyConfig(context, response.getResult());
                        } else if (response.isSuccessNoData()) {
                            saveStrategyConfig(context, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.log("TAG", "---throwable-->");
                        throwable.printStackTrace();
                    }
                }));
    }

    /**
     * Writes only the new config, null included, and leaves the current config alone until the
     * next loadStrategyConfig call promotes it.
     */
    private void saveStrategyConfig(Context context, StrategyConfigResponse result) {
        dataManager.setNewStrategyConfig(result);

        //发送更新广播
        Intent updateItem = new Intent("com.belriria.weather.UPDATE_ITEM");
        context.sendBroadcast(updateItem);
    }

    @Override
    public void saveLocationInfo(PositionInfoModel positionInfoModel) {
        // When live weather is cached for the city, its code and temperature are copied into the
        // entry before it is stored.
        WeatherLive weatherLive = dataManager.queryWeatherLiveByCityId(positionInfoModel.getCityId());
        if (weatherLive != null) {
            positionInfoModel.setTempCode(weatherLive.getCode());
            positionInfoModel.setTemp(weatherLive.getTemperature());
        }

        String locationList = preferenceHelper.getLocationList();
        // With no saved list yet, the entry becomes the only element of a new map, whether or not
        // it is a located entry.
        if (locationList == null) {
            PositionListModel positionListModel = new PositionListModel();

            LinkedHashMap<String, PositionInfoModel> map = new LinkedHashMap<>();
            map.put(positionInfoModel.getCityId(), positionInfoModel);
            positionListModel.setList(map);

            preferenceHelper.setLocationToList(new Gson().toJson(positionListModel));
        } else {
            PositionListModel positionListModel = new Gson().fromJson(locationList, PositionListModel.class);
            LinkedHashMap<String, PositionInfoModel> locationListMap = positionListModel.getList();
            // A saved list that decodes to no entries is left as it is, and the new entry is
            // dropped.
            if (locationListMap == null || locationListMap.size() == 0) {
                return;
            }

            PositionInfoModel positionInfo = locationListMap.get(positionInfoModel.getCityId());
            // First case: the city is already stored as a located entry, so the new entry replaces
            // it and goes to the front. The map is rebuilt because a put on an existing key keeps
            // the old position; for example [B, X(located)] with a new X becomes [X(new), B].
            if (positionInfo != null && positionInfo.isLocation()) {
                if (locationListMap.size() == 1) {
                    locationListMap.remove(positionInfoModel.getCityId());
                    locationListMap.put(positionInfoModel.getCityId(), positionInfoModel);
                } else {
                    LinkedHashMap<String, PositionInfoModel> map = new LinkedHashMap<>();
                    map.put(positionInfoModel.getCityId(), positionInfoModel);
                    if (locationListMap.get(positionInfoModel.getCityId()) != null) {
                        locationListMap.remove(positionInfoModel.getCityId());
                    }
                    map.putAll(locationListMap);
                    positionListModel.setList(map);
                }

            } else if (positionInfoModel.isLocation()) {
                LinkedHashMap<String, PositionInfoModel> map = new LinkedHashMap<>();

                // The size check above ensures at least one key, so next() has an entry to return.
                String key = locationListMap.keySet().iterator().next();
                PositionInfoModel locationInfoModel = locationListMap.get(key);
                if (locationInfoModel.isLocation()) {
                    locationListMap.remove(locationInfoModel.getCityId());
                }
                // The same city saved by hand gives way to this located entry.
                locationListMap.remove(positionInfoModel.getCityId());

                map.put(positionInfoModel.getCityId(), positionInfoModel);
                map.putAll(locationListMap);
                positionListModel.setList(map);
            }

            // Each branch that reaches here writes the list back; an entry that is neither located
            // nor replacing a located entry of the same city is not added, so the list content
            // stays the same.
            preferenceHelper.setLocationToList(new Gson().toJson(positionListModel));
        }
    }

    @Override
    public long getShowPermissionDate() {
        return dataManager.getShowPermissionDate();
    }
}

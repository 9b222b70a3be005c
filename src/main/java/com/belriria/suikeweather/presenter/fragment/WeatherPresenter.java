/*
 * Registers the device token with the server, using the first saved city as its location. It also
 * loads news channels for the view, falling back to the weather page when that fails.
 * changeLocation parses the saved JSON location list and hands it to the view together with the
 * chosen city. Most other methods forward permission counters, dates, open and phone counts and
 * the strategy config to the data manager. saveStrategyConfig stores a new config and then sends a
 * broadcast, so receivers of that action can refresh.
 */
package com.belriria.suikeweather.presenter.fragment;

import android.content.Context;
import android.content.Intent;

import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.fragment.WeatherContract;
import com.belriria.suikeweather.model.bean.BaseResponse;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.PositionListModel;
import com.belriria.suikeweather.model.bean.news.NewsChannel;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigResponse;
import com.belriria.suikeweather.model.bean.update.TokenModel;
import com.belriria.suikeweather.model.prefs.PreferenceHelper;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.util.LogUtils;
import com.belriria.suikeweather.util.RxSchedulers;
import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class WeatherPresenter extends BasePresenter<WeatherContract.View> implements WeatherContract.Presenter {


    public PreferenceHelper preferences = PreferenceHelperImpl.getPreferenceHelperImpl();

    @Override
    public void initData() {
        // Builds the token request from the saved location list and the stored device token, then
        // sends it. The response is ignored, and an error is only printed.
        TokenModel token = new TokenModel();
        String json = preferenceHelper.getLocationList();
        PositionListModel model = new Gson().fromJson(json,PositionListModel.class);
        // No stored list yields an empty map here, so the token goes out without a location id.
        LinkedHashMap<String, PositionInfoModel> map = model == null ? new LinkedHashMap<>() : model.getList();
        Set<String> keys = map.keySet();
        Iterator<String> keyIterator = keys.iterator();
        // The location id comes from the first key in stored order. An empty map, or no stored
        // list at all, sends the token without an id.
        if (keyIterator.hasNext()) {
            String key = keyIterator.next();
            // Example: with cities stored as X then Y, the token carries X's city id, read from
            // the map value rather than the key.
            token.setLocationId(map.get(key).getCityId());
        }
        token.setDeviceToken(preferenceHelper.getToken());
        // The platform field is set to the fixed value 1 on every call.
        token.setPlatform(1);
        addDisposable(dataManager.updateToken(token)
        .compose(RxSchedulers.getTransformer())
        .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        }));
    }

    @Override
    public int getShowPermissionReadPhoneCount() {
        return dataManager.getShowPermissionReadPhoneCount();
    }

    @Override
    public long getDefaultDate() {
        return dataManager.getDefaultDate();
    }

    @Override
    public int getDefaultPermissionCount() {
        return dataManager.getDefaultPermissionCount();
    }

    @Override
    public int getOpenCount() {
        return dataManager.getOpenCount();
    }

    @Override
    public int getPhoneCount() {
        return dataManager.getPhoneCount();
    }

    @Override
    public int getShowPermissionLocationCount() {
        return dataManager.getShowPermissionLocationCount();
    }

    /**
     * Not a contract override, so callers need the concrete presenter to use it.
     */
    public StrategyConfigResponse getStrategyConfig() {
        return dataManager.getStrategyConfig();
    }

    @Override
    public void setDefaultDate(long date) {
        dataManager.setDefaultDate(date);
    }

    @Override
    public void setOpenCount(int count) {
        dataManager.setOpenCount(count);
    }

    @Override
    public void setPhoneCount(int count) {
        dataManager.setPhoneCount(count);
    }

    @Override
    public void setShowPermissionDate(long date) {
        dataManager.setShowPermissionDate(date);
    }

    @Override
    public void setShowPermissionLocationCount(int count) {
        dataManager.setShowPermissionLocationCount(count);
    }

    @Override
    public void setNewsChannels(List<NewsChannel> channels) {
        // Channels stored here through insertAllChannel are what getNewsChannels later reads back.
        dataManager.insertAllChannel(channels);
    }

    @Override
    public void changeLocation(PositionInfoModel positionInfoModel) {
        String json = preferenceHelper.getLocationList();
        // The view hears nothing when no list is stored; otherwise the parsed model goes to the
        // view unchanged, together with the chosen city.
        if(json !=null){
            PositionListModel model = new Gson().fromJson(json, PositionListModel.class);
            view.showPositions(model,positionInfoModel);
        }
    }

    @Override
    public List<NewsChannel> getNewsChannels() {
        return dataManager.queryAllChannel();
    }

    @Override
    public long getShowPermissionDate() {
        return dataManager.getShowPermissionDate();
    }

    @Override
    public void setShowPermissionReadPhoneCount(int count) {
        dataManager.setShowPermissionReadPhoneCount(count);
    }

    /**
     * Storing before broadcasting means any receiver that reads the config in response to the
     * broadcast sees the new one.
     */
    private void saveStrategyConfig(final Context context, final StrategyConfigResponse response) {
        this.dataManager.setNewStrategyConfig(response);
        context.sendBroadcast(new Intent("com.belriria.weather.UPDATE_ITEM"));
    }


    @Override
    public void loadNewsChannels() {
        addDisposable(dataManager.getNewsChannel()
                .compose(RxSchedulers.getTransformer())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseResponse<List<NewsChannel>>>() {
                    @Override
                    public void accept(BaseResponse<List<NewsChannel>> listBaseResponse) throws Exception {
                        // Success logs the whole response and shows the channels. Any failure,
                        // whether reported or thrown, leads to the weather page, where
                        // NewsPresenter falls back to the news page instead.
                        if(listBaseResponse.isSuccess()){
                            LogUtils.log("TAG","----->"+listBaseResponse.toString());
                            view.showNewsChannels(listBaseResponse.getResult());
                        }else{
                            view.showWeatherPage();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        view.showWeatherPage();
                    }
                }));
    }
}

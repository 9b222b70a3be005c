/*
 * Defines the contract between a startup view and its presenter. The presenter exposes getter and
 * setter pairs for a permission count, an agreement flag, a default date and an ad-loading flag.
 * It also loads a strategy configuration with a caller's Context and hands it back through
 * getStrategyConfig, and it takes location data either as a Baidu BDLocation or as a
 * PositionInfoModel. The only call into the view delivers a WeatherCityModel, with the coordinates
 * passed beside it.
 */
package com.belriria.suikeweather.contract.main;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.WeatherCityModel;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigResponse;

/**
 * com.belriria.suikeweather.contract.main
 *
 */
public interface WelcomeContract {
    interface View extends BaseView {
        /**
         * Coordinates are passed apart from the city model, with latitude first and longitude
         * second.
         */
        void setCityLocation(WeatherCityModel model, double lat, double lon);
    }

    interface Presenter extends AbstractPresenter<View> {
        String getLocationList();

        int getDefaultPermissionCount();

        void setDefaultPermissionCount(int count);

        boolean getAgreedStatus();

        /**
         * Takes no argument, unlike the other setters here, so the value it records is up to the
         * implementation.
         */
        void setAgreedStatus();

        boolean getCheatStatus();

        void setIsLoadAd(boolean isLoadAd);

        void loadStrategyConfig(Context context);

        long getShowPermissionDate();

        boolean isDeleteLocation();

        long getDefaultDate();

        void setDefaultDate(long date);

        StrategyConfigResponse getStrategyConfig();

        void saveLocation(BDLocation location);

        void checkLaunchState(Context context);

        void saveLocationInfo(PositionInfoModel positionInfo);
    }
}

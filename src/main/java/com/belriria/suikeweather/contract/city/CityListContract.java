/*
 * Contract of the city list screen: the view shows the saved positions and a city found for
 * coordinates, and the presenter resolves a location fix, loads and adds positions, and reads or
 * writes the flags, counts and dates kept for the screen.
 */
package com.belriria.suikeweather.contract.city;

import com.baidu.location.BDLocation;
import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.WeatherCityModel;

import java.util.List;

public interface CityListContract {
    interface View extends BaseView {
        void showLocationCity(List<PositionInfoModel> positionInfoModelList);

        /**
         * Takes the found city together with the latitude and longitude it was found for.
         */
        void showQueryLocationCity(WeatherCityModel weatherCityModel, double lat, double lng);
    }

    interface Presenter extends AbstractPresenter<View> {
        /**
         * Takes a Baidu location fix to resolve into a city.
         */
        void locateCity(BDLocation location);

        boolean getCheatStatus();

        boolean isLoadAd();

        int getShowCityCount();

        void setShowCityCount(int count);

        void loadLocationList();

        void setDeleteLocation(boolean delete);

        void setShowPermissionDate(long date);

        long getShowPermissionDate();

        void addLocation(PositionInfoModel positionInfoModel);
    }
}

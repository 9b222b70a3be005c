/*
 * Contract of the add-city screen: the view takes the matching cities for typed text and a single
 * located city, and the presenter takes a query by partial or full name, adds a chosen position
 * and hands back the saved position list.
 */
package com.belriria.suikeweather.contract.address;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.PositionListModel;
import com.belriria.suikeweather.model.bean.city.WeatherCityModel;

import java.util.List;

public interface AddressAddContract {
    interface View extends BaseView {
        void showLinkData(List<WeatherCityModel> list);

        void showLocationCity(WeatherCityModel city);
    }

    interface Presenter extends AbstractPresenter<View> {
        void queryLinkCity(String cityName);

        void addPosition(PositionInfoModel model);

        void queryCityByName(String cityName);

        PositionListModel getPositionList();
    }
}

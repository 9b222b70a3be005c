/*
 * Adds cities to the saved location list and looks up cities by name for the add-address view.
 * Lookups go to the inherited dataManager and their results go straight to the view. The saved
 * list is a PositionListModel held as JSON in preferenceHelper, which is read, changed and written
 * back whole.
 */
package com.belriria.suikeweather.presenter.address;

import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.address.AddressAddContract;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.PositionListModel;
import com.belriria.suikeweather.model.bean.city.WeatherCityModel;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;

public class AddressAddPresenter extends BasePresenter<AddressAddContract.View> implements AddressAddContract.Presenter {
    @Override
    public void queryLinkCity(String cityName) {
        List<WeatherCityModel> weatherCityModels = dataManager.queryLinkCity(cityName);

        view.showLinkData(weatherCityModels);
    }

    @Override
    public void addPosition(PositionInfoModel model) {
        // Null means no list has been saved yet, which sends control to the else branch that
        // builds a fresh map.
        String locationList = preferenceHelper.getLocationList();
        if (locationList != null) {
            Gson gson = new Gson();
            PositionListModel positionListModel = gson.fromJson(locationList, PositionListModel.class);
            LinkedHashMap<String, PositionInfoModel> list = positionListModel.getList();
            // Keyed by city id: a city already present is left untouched and nothing is written,
            // so adding the same id twice keeps the first model. LinkedHashMap keeps insertion
            // order, so a new city goes to the end.
            PositionInfoModel infoModel = list.get(model.getCityId());
            if (infoModel == null) {
                list.put(model.getCityId(), model);
                preferenceHelper.setLocationToList(new Gson().toJson(positionListModel));
            }
        } else {
            PositionListModel positionListModel = new PositionListModel();
            LinkedHashMap<String, PositionInfoModel> list = new LinkedHashMap<>();
            list.put(model.getCityId(), model);
            positionListModel.setList(list);
            preferenceHelper.setLocationToList(new Gson().toJson(positionListModel));
        }
    }


    @Override
    public void queryCityByName(String cityName) {
        WeatherCityModel weatherCityModel = dataManager.queryCityByName(cityName);
        view.showLocationCity(weatherCityModel);
    }

    @Override
    public PositionListModel getPositionList() {
        String locationList = preferenceHelper.getLocationList();
        // Returns null when no list has been saved, since Gson maps a null string to null.
        return new Gson().fromJson(locationList,PositionListModel.class);
    }

}

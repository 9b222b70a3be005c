/*
 * Keeps the user's saved cities as one JSON string in preferences. Gson parses that string into a
 * PositionListModel whose LinkedHashMap is keyed by city id, so map order is display order. Each
 * method that changes the list reads the string, edits the map and writes the whole model back.
 * addLocation then calls loadLocationList so the view receives the new order. locateCity resolves
 * a located city through the data manager, and the remaining methods pass flags and counters to
 * the data manager or preferences.
 */
package com.belriria.suikeweather.presenter.city;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.city.CityListContract;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.PositionListModel;
import com.belriria.suikeweather.model.bean.city.WeatherCityModel;
import com.belriria.suikeweather.model.bean.weather.WeatherLive;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityListPresenter extends BasePresenter<CityListContract.View> implements CityListContract.Presenter{

    @Override
    public void locateCity(BDLocation location) {
        // The lookup key joins city and district with a slash: city "A" with district "B" queries
        // "A/B". The result goes to the view unchecked, together with the raw coordinates.
        String city = location.getCity();
        String district = location.getDistrict();
        WeatherCityModel weatherCity =
                dataManager.queryCityByName(city + "/" + district);
        // The view may be null here, so it is only told when present.
        if(view != null){
            view.showQueryLocationCity(weatherCity,location.getLatitude(),location.getLongitude());
        }
    }

    /**
     * Removes the entry keyed by the model's city id and rewrites the stored JSON. A null argument
     * is ignored. An empty city id leaves the map unchanged but still writes the same content
     * back.
     */
    public void removeLocation(PositionInfoModel positionInfoModel) {
        if(positionInfoModel == null){
            return;
        }
        String json = preferenceHelper.getLocationList();
        PositionListModel model = new Gson().fromJson(json, PositionListModel.class);
        LinkedHashMap<String, PositionInfoModel> map = model.getList();
        if(!TextUtils.isEmpty(positionInfoModel.getCityId())) {
            map.remove(positionInfoModel.getCityId());
        }
        model.setList(map);
        String result = new Gson().toJson(model);
        preferenceHelper.setLocationToList(result);
    }

    @Override
    public boolean getCheatStatus() {
        return dataManager.getCheatStatus();
    }

    @Override
    public int getShowCityCount() {
        return dataManager.getShowCityCount();
    }

    public boolean isDeleteLocation() {
        return dataManager.isDeleteLocation();
    }

    @Override
    public boolean isLoadAd() {
        return dataManager.isLoadAd();
    }

    /**
     * Parses the stored list afresh on each call, so the caller gets a new object and changes to
     * it reach preferences only if written back.
     */
    public PositionListModel getPositionListModel(){
        String json = preferenceHelper.getLocationList();
        return new Gson().fromJson(json, PositionListModel.class);
    }


    /**
     * Flattens the map's values into a list in insertion order, so the first stored city comes
     * first. The view hears nothing when no list is stored or the map is null.
     */
    @Override
    public void loadLocationList() {
        String json = preferenceHelper.getLocationList();
        PositionListModel model = new Gson().fromJson(json, PositionListModel.class);
        if(model == null){
           return;
        }
        LinkedHashMap<String, PositionInfoModel> map = model.getList();
        if(map != null){
            Iterator entries = map.entrySet().iterator();
            List<PositionInfoModel> positionList = new ArrayList<PositionInfoModel>();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                positionList.add((PositionInfoModel) entry.getValue());
            }
            view.showLocationCity(positionList);
        }
    }

    @Override
    public void setDeleteLocation(boolean delete) {
        preferenceHelper.setDeleteLocation(delete);
    }

    @Override
    public void setShowPermissionDate(long date) {
        dataManager.setShowPermissionDate(date);
    }

    /**
     * Adds or updates a city in the stored list, then reloads the view's list. An id that is
     * already stored is moved to the front with the new data, unless it is the only entry, in
     * which case it is just replaced.
     */
    @Override
    public void addLocation(PositionInfoModel positionInfoModel) {
        //添加城市时更新天气
        WeatherLive weatherLive = dataManager.queryWeatherLiveByCityId(positionInfoModel.getCityId());
        // Without a cached live reading, the model keeps whatever temperature fields it arrived
        // with.
        if(weatherLive != null){
            positionInfoModel.setTempCode(weatherLive.getCode());
            positionInfoModel.setTemp(weatherLive.getTemperature());
        }
        //添加城市
        String json = preferenceHelper.getLocationList();
        if(json != null){
            PositionListModel model = new Gson().fromJson(json, PositionListModel.class);
            LinkedHashMap<String, PositionInfoModel> map = model.getList();
            PositionInfoModel locationModel = map.get(positionInfoModel.getCityId());
            if(locationModel != null){
                // With a single entry the order cannot change, so an in-place put is enough.
                if(map.size() == 1){
                    map.put(positionInfoModel.getCityId(),positionInfoModel);
                }else{
                    // The entry moves to the front by rebuilding into a new map: put the new value
                    // first, drop the old copy from the old map so putAll cannot replace the new
                    // value with the stale one, then append the rest. Example: stored A,B,C and
                    // re-adding B gives B,A,C.
                    LinkedHashMap<String, PositionInfoModel> mapNew = new LinkedHashMap<>();
                    mapNew.put(positionInfoModel.getCityId(), positionInfoModel);
                    if(map.get(positionInfoModel.getCityId())!= null){
                        map.remove(positionInfoModel.getCityId());
                    }
                    mapNew.putAll(map);
                    model.setList(mapNew);
                }
            }else{
                // For an unknown id, a location entry goes at the front and any other city at the end.
                if(positionInfoModel.isLocation()){
                    LinkedHashMap<String, PositionInfoModel> mapNew = new LinkedHashMap<>();
                    mapNew.put(positionInfoModel.getCityId(), positionInfoModel);
                    mapNew.putAll(map);
                    model.setList(mapNew);
                }else{
                    // A put of a new key appends it at the end of a LinkedHashMap.
                    map.put(positionInfoModel.getCityId(), positionInfoModel);
                }
            }
            String result = new Gson().toJson(model);
            preferenceHelper.setLocationToList(result);
        }else{
            // With nothing stored yet, a fresh model holds just this city.
            PositionListModel model = new PositionListModel();
            LinkedHashMap<String, PositionInfoModel> map = new LinkedHashMap<>();
            map.put(positionInfoModel.getCityId(), positionInfoModel);
            model.setList(map);
            String result = new Gson().toJson(model);
            preferenceHelper.setLocationToList(result);
        }
        // Reloading from the JSON just written pushes the updated order to the view.
        loadLocationList();

    }

    @Override
    public long getShowPermissionDate() {
        return dataManager.getShowPermissionDate();
    }

    @Override
    public void setShowCityCount(int count) {
        dataManager.setShowCityCount(count);
    }

}

package com.belriria.suikeweather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.PositionListModel;
import com.belriria.suikeweather.model.bean.city.WeatherCityModel;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CityAndPreferencesTest extends DataLayerTest {

    @Test
    public void citySearchFindsTheBundledCities() {
        List<WeatherCityModel> found = dataManager.queryLinkCity("深圳");
        assertEquals(2, found.size());
        assertEquals("广东省/深圳市", found.get(0).getBelongto());
        // A located city is looked up as "city/district".
        assertEquals("101280601", dataManager.queryCityByName("深圳市/福田区").getCityid());
        assertEquals("101010100", dataManager.queryCityByName("北京").getCityid());
        assertNull(dataManager.queryCityByName("不存在的城市"));
    }

    private static PositionInfoModel city(String id, String city, String district, boolean located) {
        PositionInfoModel model = new PositionInfoModel();
        model.setCityId(id);
        model.setCity(city);
        model.setDistrict(district);
        model.setLocation(located);
        return model;
    }

    @Test
    public void savedCityListKeepsItsOrder() {
        LinkedHashMap<String, PositionInfoModel> map = new LinkedHashMap<>();
        map.put("101280601", city("101280601", "深圳市", "福田区", true));
        map.put("101010100", city("101010100", "北京市", "北京市", false));
        PositionListModel list = new PositionListModel();
        list.setList(map);
        dataManager.setLocationToList(new Gson().toJson(list));

        PositionListModel saved = new Gson().fromJson(dataManager.getLocationList(), PositionListModel.class);
        assertEquals(new ArrayList<>(map.keySet()), new ArrayList<>(saved.getList().keySet()));
        assertEquals(true, saved.getList().get("101280601").isLocation());
        assertEquals("福田区", saved.getList().get("101280601").getDistrict());
    }

    @Test
    public void permissionCountersKeepTheirOwnValues() {
        dataManager.setOpenCount(1);
        dataManager.setPhoneCount(2);
        dataManager.setFileCount(3);
        assertEquals(1, dataManager.getOpenCount());
        assertEquals(2, dataManager.getPhoneCount());
        assertEquals(3, dataManager.getFileCount());
    }
}

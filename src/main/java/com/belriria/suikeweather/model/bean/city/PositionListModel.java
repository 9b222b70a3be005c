/*
 * Serializable wrapper around a LinkedHashMap of PositionInfoModel entries keyed by string, so
 * iteration follows insertion order; the setter stores and the getter returns that same map
 * reference.
 */
package com.belriria.suikeweather.model.bean.city;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * @Description 城市列表
 */
public class PositionListModel implements Serializable {
    private LinkedHashMap<String, PositionInfoModel> list;

    public LinkedHashMap<String, PositionInfoModel> getList() {
        return list;
    }

    public void setList(LinkedHashMap<String, PositionInfoModel> list) {
        this.list = list;
    }
}

/*
 * A lazily created singleton around one Gson instance that turns objects into JSON and parses JSON
 * into a class, a list of a class, a string-keyed map, or a list of such maps. The constructor
 * sets gson and nothing in this class reassigns it, so the null checks in each method always pass
 * and the result is whatever Gson returns.
 */
package com.belriria.suikeweather.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialization
     * creates the instance exactly once even with concurrent callers.
     */
    private static class LazyHolder{
        private static final GsonUtils instance = new GsonUtils();
    }

    public static GsonUtils getInstance(){
        return LazyHolder.instance;
    }

    private Gson gson = null;

    private GsonUtils() {
        gson = new Gson();
    }


    public String toJson(Object object) {
        String res = null;
        if (gson != null) {
            res = gson.toJson(object);
        }
        return res;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(json, classOfT);
        }
        return t;
    }

    public <T> List<T> fromJsonList(String json, Class<T> classOfT) {
        List<T> resultList = null;
        if (gson != null) {
            // Builds List<classOfT> at runtime, so elements are parsed as classOfT instead of
            // generic maps.
            Type type = TypeToken.getParameterized(List.class, classOfT).getType();
            resultList = gson.fromJson(json, type);
        }
        return resultList;
    }

    public <T> Map<String, T> fromJsonMap(String json) {
        Map<String, T> modelMap = null;
        if (gson != null) {
            // T is erased in this TypeToken and resolves to Object, so values are parsed by Gson's
            // defaults: JSON objects become maps and numbers become Double.
            Type type = new TypeToken<Map<String, T>>(){}.getType();
            modelMap = gson.fromJson(json, type);
        }
        return modelMap;
    }

    public <T> List<Map<String, T>> fromJsonListOfMaps(String json) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            // Same erasure as fromJsonMap: each value in each map is parsed as a plain Object.
            Type type = new TypeToken<List<Map<String, T>>>() {}.getType();
            list = gson.fromJson(json, type);
        }
        return list;
    }



}

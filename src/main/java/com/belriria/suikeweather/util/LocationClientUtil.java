/*
 * Wraps a Baidu LocationClient behind a lazily created singleton. startLocation builds a client,
 * registers the caller's listener, applies a fixed set of options and starts it. stopLocation
 * later unregisters that listener, stops the client and drops both the client and the singleton.
 * The client and listener live in static fields shared by all callers, so stopLocation only has an
 * effect after startLocation has run.
 */
package com.belriria.suikeweather.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationClientUtil {
    private static BDAbstractLocationListener locationListener;
    private static LocationClient locationClient;
    private static LocationClientUtil instance;

    private LocationClientUtil() {}

    public static LocationClientUtil getInstance() {
        if (instance == null) {
            instance = new LocationClientUtil();
        }
        return instance;
    }

    public void startLocation(Context context, BDAbstractLocationListener listener) {
        // Passing the application context keeps the client from holding on to an Activity given by
        // the caller.
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // 注册监听函数
        LocationClientUtil.locationListener = listener;
        // Registers the same object just stored in the static field, which stopLocation later
        // passes to unRegisterLocationListener.
        locationClient.registerLocationListener(listener);

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("gcj02");//设置返回经纬度坐标类型为gcj02（国测局坐标）
        option.setIsNeedAddress(true);//需要地址信息
        option.setIsNeedLocationDescribe(true);//需要地址描述
        option.setNeedDeviceDirect(false);//不需要设备方向结果
        option.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true);//stop时不杀死定位SDK的进程

        option.setIsNeedLocationDescribe(true);//需要位置描述信息
        option.setIsNeedLocationPoiList(true);//需要POI结果

        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setOpenGps(true);//开启Gps定位
        option.setIsNeedAltitude(false);//不需要海拔信息
        locationClient.setLocOption(option);

        locationClient.start();
    }

    public void stopLocation() {
        if (locationClient != null) {
            if (locationListener != null) {
                locationClient.unRegisterLocationListener(locationListener);
            }
            locationClient.stop();
            locationClient = null;
        }
        // Clearing the singleton makes the next getInstance call build a fresh one.
        if (instance != null) {
            instance = null;
        }
    }
}

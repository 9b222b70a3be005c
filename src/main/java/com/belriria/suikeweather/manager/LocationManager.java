/*
 * Wraps a single Baidu LocationClient in a lazily created singleton. The constructor applies one
 * option set: high-accuracy mode, bd09ll coordinates, GPS on, and address, location description
 * and POI list all requested. Callers register listeners, then either request a one-off fix or
 * start continuous locating, and later stop it. start and stop check isStarted first, so repeated
 * calls do nothing.
 */
package com.belriria.suikeweather.manager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belriria.suikeweather.App;

/**
 * com.belriria.suikeweather.manager
 *
 */
public class LocationManager {

    /**
     * Built when the singleton is first created, so App.getInstance() must already return a usable
     * Context by the first getInstance() call.
     */
    private LocationClient locationClient = new LocationClient(App.getInstance());
    private LocationClientOption locationOption;

    /**
     * The holder-class idiom defers creating the singleton until first use; JVM class
     * initialization makes that creation happen once.
     */
    public static LocationManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder{
        private static final LocationManager INSTANCE = new LocationManager();
    }

    private LocationManager() {
        // Options are applied only here. Changes made later to the object returned by
        // getLocationOption are not passed to the client by this class.
        locationClient.setLocOption(getLocationOption());
    }

    /**
     * @return LocationClientOption 定位参数配置
     */
    public LocationClientOption getLocationOption() {
        // Creates the options once and returns the same object on every later call.
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            // 可选，设置定位模式，默认高精度
            // LocationMode.Hight_Accuracy：高精度；
            // LocationMode. Battery_Saving：低功耗；
            // LocationMode. Device_Sensors：仅使用设备；
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

            // bd09ll is Baidu's coordinate system, given as latitude and longitude, so results are
            // in that system rather than raw WGS-84.
            locationOption.setCoorType("bd09ll");

            locationOption.setOpenGps(true);

            // 可选，设置是否需要地址信息，默认不需要
            locationOption.setIsNeedAddress(true);

            // 可选，设置是否需要地址描述
            locationOption.setIsNeedLocationDescribe(true);

            locationOption.setIsNeedLocationPoiList(true);
        }
        return locationOption;
    }

    /**
     * 注册长期定位监听器
     * @param listener 监听器对象
     */
    public void registerListener(BDAbstractLocationListener listener) {
        // A null listener is ignored rather than passed to the client.
        if (listener != null) {
            locationClient.registerLocationListener(listener);
        }
    }

    /**
     * 注销监听器
     */
    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * @return 判断定位服务是否在定位
     */
    public boolean isLocating() {
        // Reports whether the client has been started, not whether a fix is in progress right now.
        return locationClient.isStarted();
    }

    /**
     * 根据配置项发起定位
     * 该方法只用于发起一次定位，如需重启定位请调用 restartLocation()
     */
    public void requestLocation() {
        if (locationClient != null) {
            locationClient.requestLocation();
        }
    }

    /**
     * 重启长期定位
     */
    public void restartLocation() {
        if (locationClient != null) {
            locationClient.restart();
        }
    }

    /**
     * 开启长期定位
     */
    public void startLocation() {
        // Guarded by isStarted, so calling this twice starts the client only once.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    /**
     * 关闭长期定位
     */
    public void stopLocation() {
        // Stops only a started client, so calling it on an idle client does nothing.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * @return 获取定位SDK的版本号
     */
    public String getSdkVersion() {
        return locationClient != null ? locationClient.getVersion() : null;
    }

}

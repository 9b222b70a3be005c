/*
 * Stand-in for the Baidu location SDK's client, on a device whose position is given by settings
 * (Java system properties): location.latitude, location.longitude, location.city and
 * location.district, by default a point in Beijing's Dongcheng district. start() and
 * requestLocation() report that fix once to every registered listener, on the main thread, while
 * the client is started; the city and district come only when the options ask for the address.
 * Without ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION the device has no fix: the listeners
 * hear a location without a place.
 */
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable report = this::report;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            main.post(report);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    public void restart() {
        stop();
        start();
    }

    public void requestLocation() {
        main.post(report);
    }

    public boolean isStarted() {
        return started;
    }

    public String getVersion() {
        return "stand-in 1.0";
    }

    private void report() {
        if (!started) {
            return;
        }
        BDLocation location = new BDLocation();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            location.setLatitude(Double.parseDouble(System.getProperty("location.latitude", "39.9288")));
            location.setLongitude(Double.parseDouble(System.getProperty("location.longitude", "116.4160")));
            if (option.needAddress) {
                location.setCity(System.getProperty("location.city", "北京市"));
                location.setDistrict(System.getProperty("location.district", "东城区"));
            }
        }
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}

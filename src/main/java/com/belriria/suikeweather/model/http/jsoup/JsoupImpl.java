/*
 * Singleton that forwards hourly-weather requests for a coordinate to the shared JsoupManager,
 * which performs the fetch.
 */
package com.belriria.suikeweather.model.http.jsoup;

import com.belriria.suikeweather.model.http.RetrofitHelperImpl;
import com.belriria.suikeweather.model.http.manage.JsoupManager;

import io.reactivex.Observable;

public class JsoupImpl implements JsoupApi {

    private static JsoupImpl jsoupImpl;
    private static JsoupManager jsoupManager;

    private JsoupImpl() {
        // Static field, so each construction overwrites the shared manager reference, though
        // JsoupManager.getInstance() returns its existing instance.
        jsoupManager = JsoupManager.getInstance();
    }

    /**
     * 获取 JsoupImpl 单例
     */
    public static JsoupImpl getJsoupImpl() {
        if (jsoupImpl == null) {
            // Synchronises on RetrofitHelperImpl.class, the same monitor that RetrofitHelperImpl's
            // own getter uses.
            synchronized (RetrofitHelperImpl.class) {
                if (jsoupImpl == null) {
                    jsoupImpl = new JsoupImpl();
                }
            }
        }
        return jsoupImpl;
    }


    @Override
    public Observable<String> getHoursWeatherMethod(final double lat, final double lon) {
        return jsoupManager.getHoursWeatherMethod(lat , lon);
    }
}

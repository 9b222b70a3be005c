/*
 * Fetches hourly weather for a coordinate with a blocking Jsoup GET to an address decrypted at
 * call time, sends browser-like headers, and returns the body text without its JSONP wrapper.
 * getInstance() must run before any fetch, because it creates the static DesUtils used for
 * decryption. The network call runs when getHoursWeatherMethod is invoked, on the caller's thread,
 * not when its Observable is subscribed.
 */
package com.belriria.suikeweather.model.http.manage;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.belriria.suikeweather.util.DesUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Objects;

import org.jsoup.Jsoup;

public class JsoupManager {

    private HashMap<String,String> header;
    private static JsoupManager jsoupManager;
    private static DesUtils desUtils;

    private String getHoursWeather(final double lat, final double lon) {
        String info = "";
        try {
            // The query adds lat, lon, a fixed callback name and the current time in milliseconds,
            // which makes each URL distinct. ignoreContentType lets Jsoup accept a response that
            // is not HTML.
            info = Jsoup.connect(desUtils.decrypt("55b1c9077382aaf977e33c716d2b084906e6ebc2b631293cd4eddbc3c92122e2850211c6e149bbc962ceff6525bff6155f20a9ce4d8c56b872945ef38a6b4352") + lat + "&lon=" + lon + "&callback=fc5m&_=" + System.currentTimeMillis()).ignoreContentType(true)
                    .headers(getHeader()).get().body().text();
            // 去掉 JSONP 回调包装
            if(info.contains("/**/fc5m")) {
                info = info.replace("/**/fc5m(","").replace(");", "");
            }
        } catch (Exception e) {
            // On any failure the trace is printed and info keeps its initial value, so the caller
            // receives that value instead of an error.
            e.printStackTrace();
        }
        return info;
    }

    public static JsoupManager getInstance() {
        if (null == jsoupManager) {
            jsoupManager = new JsoupManager();
            desUtils = new DesUtils("91");
        }
        return jsoupManager;
    }

    public HashMap<String,String> getHeader() {
        // Built lazily once and then reused. Callers get the cached map itself, so a change made
        // through it affects later requests.
        if (header == null) {
            header = new HashMap<>();
            header.put("User-Agent", "  Mozilla/5.0 (Windows NT 6.1; WOW64; rv:5.0) Gecko/20100101 Firefox/5.0");
            header.put("Accept", "  text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
            header.put("Accept-Language", "zh-cn,zh;q=0.5");
            header.put("Upgrade-Insecure-Requests", "1");
            header.put("Connection", "keep-alive");
        }
        return header;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void encode() {
    }

    public Observable<String> getHoursWeatherMethod(final double lat , final double lon) {
        // Observable.just evaluates its argument immediately, so the fetch happens before any
        // subscriber exists and the Observable emits one fixed string.
        return Observable.just(Objects.requireNonNull(getHoursWeather(lat , lon)));
    }

}

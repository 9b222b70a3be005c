/*
 * Contract for fetching hourly weather text for a latitude and longitude.
 */
package com.belriria.suikeweather.model.http.jsoup;

import io.reactivex.Observable;

public interface JsoupApi {

    Observable<String> getHoursWeatherMethod(final double lat, final double lon);

}

/*
 * Declares the server operations the app can request: news channels and pages, weather commentary
 * and hourly or daily forecasts, upgrade checks, location token updates, feedback and error
 * uploads, UUID lookup, a device check, strategy configuration and a download report. Each result
 * is an RxJava Observable. Most carry a typed BaseResponse payload, the raw BaseResponse ones
 * carry none, and shanhuDownlReport yields plain text.
 */
package com.belriria.suikeweather.model.http;

import com.belriria.suikeweather.model.bean.AccountModel;
import com.belriria.suikeweather.model.bean.BaseResponse;
import com.belriria.suikeweather.model.bean.error.ErrorModel;
import com.belriria.suikeweather.model.bean.feed.FeedRequest;
import com.belriria.suikeweather.model.bean.news.NewsChannel;
import com.belriria.suikeweather.model.bean.news.NewsItem;
import com.belriria.suikeweather.model.bean.news.NewsItemRequest;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigRequest;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigResponse;
import com.belriria.suikeweather.model.bean.update.TokenModel;
import com.belriria.suikeweather.model.bean.update.UpdateModel;
import com.belriria.suikeweather.model.bean.weather.WeatherDailyResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherHourlyResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherRequest;
import com.belriria.suikeweather.model.bean.weather.WeatherResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;

/**
 * Data-layer contract for the app's server calls. RetrofitHelperImpl maps each method one-to-one
 * onto a RetailApi call, so a request is sent only when its Observable is subscribed.
 */
public interface HttpHelper {

    /**
     * 获取新闻频道
     * @return 新闻频道
     */
    Observable<BaseResponse<List<NewsChannel>>> getNewsChannel();

    /**
     * 获取新闻列表
     */
    Observable<BaseResponse<List<NewsItem>>> getNewsList(NewsItemRequest itemRequest);

    /**
     * Returns raw BaseResponse, so callers get only the wrapper with no typed payload; the same
     * holds for submitFeedBack and addError.
     */
    Observable<BaseResponse> updateToken(TokenModel token);

    /**
     * The three weather calls take the same WeatherRequest type and differ only in endpoint and
     * response type.
     */
    Observable<BaseResponse<WeatherResponse>> weatherCommentary(WeatherRequest request);

    Observable<BaseResponse<WeatherHourlyResponse>> hourlyForecast(WeatherRequest request);

    Observable<BaseResponse<WeatherDailyResponse>> dailyForecast(WeatherRequest request);

    /**
     * versionCode travels as a query parameter, not a JSON body.
     */
    Observable<BaseResponse<UpdateModel>> getUpdate(int versionCode);

    Observable<BaseResponse> submitFeedBack(FeedRequest feedRequest);

    Observable<BaseResponse> addError(ErrorModel error);

    Observable<BaseResponse<AccountModel>> getUUID(AccountModel accountModel);

    /**
     * The arguments become the osType, deviceId and deviceType query parameters in that order.
     */
    Observable<BaseResponse<Boolean>> cheat(int osType, String deviceId, int deviceType);

    Observable<BaseResponse<StrategyConfigResponse>> reqStrategyConfig(@Body StrategyConfigRequest request);

    /**
     * Yields the raw response text, and the request goes to the host from
     * CommonConstant.getGmallUrl() rather than the base URL.
     */
    Observable<String> shanhuDownlReport(RequestBody body);

}

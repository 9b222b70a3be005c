/*
 * Adapts the HttpHelper contract onto a Retrofit-generated RetailApi proxy held in a process-wide
 * singleton. The first getRetrofitHelper() call builds the proxy through RetrofitManager.create,
 * which builds or reuses the shared OkHttpClient, and later calls return the same instance. Each
 * interface method passes its arguments straight to the matching RetailApi method without
 * transforming them, subscribing or choosing a scheduler, so threading and error handling stay
 * with the caller.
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
import com.belriria.suikeweather.model.http.api.RetailApi;
import com.belriria.suikeweather.model.http.manage.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class RetrofitHelperImpl implements HttpHelper {

    /**
     * Volatile so that the double-checked lock in getRetrofitHelper() publishes a fully
     * constructed instance to other threads.
     */
    private static volatile RetrofitHelperImpl sRetrofitHelperImpl;
    /**
     * Set once in the constructor. Its base URL was read from CommonConstant.getBaseUrl() at that
     * moment, so a later base URL change does not reach this proxy.
     */
    private RetailApi retailApi;

    private RetrofitHelperImpl() {
        // Builds a new Retrofit around the OkHttpClient that all proxies share.
        this.retailApi = RetrofitManager.create(RetailApi.class);
    }

    /**
     * 获取 RetrofitHelperImpl 单例
     */
    public static RetrofitHelperImpl getRetrofitHelper() {
        // The unsynchronised check skips the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from building two instances.
        if (sRetrofitHelperImpl == null) {
            synchronized (RetrofitHelperImpl.class) {
                if (sRetrofitHelperImpl == null) {
                    sRetrofitHelperImpl = new RetrofitHelperImpl();
                }
            }
        }
        return sRetrofitHelperImpl;
    }


    @Override
    public Observable<BaseResponse<List<NewsChannel>>> getNewsChannel() {
        return this.retailApi.getNewsChannel();
    }

    @Override
    public Observable<BaseResponse<List<NewsItem>>> getNewsList(NewsItemRequest itemRequest) {
        return this.retailApi.getNewsList(itemRequest);
    }

    @Override
    public Observable<BaseResponse> updateToken(TokenModel token) {
        return retailApi.updateToken(token);
    }

    @Override
    public Observable<BaseResponse<WeatherResponse>> weatherCommentary(WeatherRequest request) {
        return retailApi.weatherCommentary(request);
    }

    @Override
    public Observable<BaseResponse<WeatherHourlyResponse>> hourlyForecast(WeatherRequest request) {
        return retailApi.hourlyForecast(request);
    }

    @Override
    public Observable<BaseResponse<WeatherDailyResponse>> dailyForecast(WeatherRequest request) {
        return retailApi.dailyForecast(request);
    }

    @Override
    public Observable<BaseResponse<UpdateModel>> getUpdate(int versionCode) {
        return retailApi.getUpdate(versionCode);
    }

    @Override
    public Observable<BaseResponse> submitFeedBack(FeedRequest feedRequest) {
        return retailApi.submitFeedBack(feedRequest);
    }

    @Override
    public Observable<BaseResponse> addError(ErrorModel error) {
        return retailApi.addError(error);
    }

    @Override
    public Observable<BaseResponse<AccountModel>> getUUID(AccountModel accountModel) {
        return retailApi.getUUID(accountModel);
    }

    @Override
    public Observable<BaseResponse<Boolean>> cheat(int osType, String deviceId, int deviceType) {
        // Argument order must match RetailApi.cheat: osType, then deviceId, then deviceType.
        return retailApi.cheat(osType , deviceId , deviceType);
    }

    @Override
    public Observable<BaseResponse<StrategyConfigResponse>> reqStrategyConfig(StrategyConfigRequest request) {
        return retailApi.reqStrategyConfig(request);
    }

    @Override
    public Observable<String> shanhuDownlReport(RequestBody body) {
        // The names differ between the two interfaces: shanhuDownlReport forwards to
        // shDownloadReport, whose url_name header makes RetrofitManager redirect the host.
        return retailApi.shDownloadReport(body);
    }

}

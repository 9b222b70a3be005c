package com.belriria.suikeweather.model.http.api;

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
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoint declarations. Relative paths resolve against CommonConstant.getBaseUrl(). The
 * path of shDownloadReport starts with "/", so it replaces any path in the base URL. Its url_name
 * header makes RetrofitManager's interceptor swap scheme, host and port for those of
 * CommonConstant.getGmallUrl(). The interceptor matches the literal "ShanHuDownlReprotUrl", so
 * changing the shanhuDownlReport constant's value stops the redirect. getUpdate and cheat are
 * GETs, so their values travel as query parameters.
 */
public interface RetailApi {

    /** 此请求头会在拦截器中被移除，并据此替换请求的主机 */
    String shanhuDownlReport = "url_name:ShanHuDownlReprotUrl";

    /** 获取新闻频道*/
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @GET("api/news/channels")
    Observable<BaseResponse<List<NewsChannel>>> getNewsChannel();

    /** 获取新闻列表*/
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("api/news/page")
    Observable<BaseResponse<List<NewsItem>>> getNewsList(@Body NewsItemRequest request);

    /** 更新Token */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("api/weather/updateLocation")
    Observable<BaseResponse> updateToken(@Body TokenModel token);

    /** 天气描述等 */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("api/weather/commentary")
    Observable<BaseResponse<WeatherResponse>> weatherCommentary(@Body WeatherRequest request);

    /** 小时天气json */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("api/weather/hourlyForecast")
    Observable<BaseResponse<WeatherHourlyResponse>> hourlyForecast(@Body WeatherRequest request);

    /** 逐日天气预报*/
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("api/weather/dailyForecast")
    Observable<BaseResponse<WeatherDailyResponse>> dailyForecast(@Body WeatherRequest request);

    /**
     * 应用升级
     */
    @GET("api/version/upgrade")
    @Headers({"Content-Type:application/json; charset=utf-8"})
    Observable<BaseResponse<UpdateModel>> getUpdate(@Query("versionCode") int versionCode);

    /**
     * 提交反馈信息
     */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("api/feedback/add")
    Observable<BaseResponse> submitFeedBack(@Body FeedRequest feedRequest);

    /**
     * 上传错误信息
     */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("api/debug/add")
    Observable<BaseResponse> addError(@Body ErrorModel error);

    /**
     * 获取UUID
     */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("api/uuid/value")
    Observable<BaseResponse<AccountModel>> getUUID(@Body AccountModel accountModel);

    /**
     * 获取作弊信息
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @GET("api/sys/cheat")
    Observable<BaseResponse<Boolean>> cheat(@Query("osType") int osType , @Query("deviceId") String deviceId
            , @Query("deviceType")  int deviceType);

    /**
     * 获取策略配置
     */
    @Headers({"Content-Type:application/json; charset=utf-8"})
    @POST("api/cc/config")
    Observable<BaseResponse<StrategyConfigResponse>> reqStrategyConfig(@Body StrategyConfigRequest request);

    /**
     * 下载上报
     */
    @Headers({shanhuDownlReport, "Content-type:application/json;charset=UTF-8"})
    @POST("/extfe/reportGdt")
    Observable<String> shDownloadReport(@Body RequestBody body);

}

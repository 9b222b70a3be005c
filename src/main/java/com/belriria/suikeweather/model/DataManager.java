/*
 * Gathers the app's data sources behind one object: remote calls, local database storage, stored
 * preferences, and one scraping call for hourly weather by coordinates. One instance is created on
 * the first getDataManager call, and its constructor takes each helper from that helper's own
 * static accessor. Each interface method forwards its arguments unchanged to one helper and
 * returns that helper's result, so what happens on null input, empty lists or failures is up to
 * the helper. Code that holds only the HttpHelper, DbHelper or PreferenceHelper type cannot reach
 * getHoursWeatherMethod, because that method sits outside those interfaces.
 */
package com.belriria.suikeweather.model;

import android.content.Context;

import com.belriria.suikeweather.model.bean.AccountModel;
import com.belriria.suikeweather.model.bean.BaseResponse;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.WeatherCityModel;
import com.belriria.suikeweather.model.bean.error.ErrorModel;
import com.belriria.suikeweather.model.bean.feed.FeedRequest;
import com.belriria.suikeweather.model.bean.news.NewsChannel;
import com.belriria.suikeweather.model.bean.news.NewsItem;
import com.belriria.suikeweather.model.bean.news.NewsItemRequest;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigRequest;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigResponse;
import com.belriria.suikeweather.model.bean.update.TokenModel;
import com.belriria.suikeweather.model.bean.update.UpdateModel;
import com.belriria.suikeweather.model.bean.weather.WeatherAirDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherDailyResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherHourlyResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherHours;
import com.belriria.suikeweather.model.bean.weather.WeatherHoursAir;
import com.belriria.suikeweather.model.bean.weather.WeatherLive;
import com.belriria.suikeweather.model.bean.weather.WeatherLiveAir;
import com.belriria.suikeweather.model.bean.weather.WeatherRequest;
import com.belriria.suikeweather.model.bean.weather.WeatherResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherSun;
import com.belriria.suikeweather.model.db.DbHelper;
import com.belriria.suikeweather.model.db.GreenDaoHelperImpl;
import com.belriria.suikeweather.model.http.HttpHelper;
import com.belriria.suikeweather.model.http.RetrofitHelperImpl;
import com.belriria.suikeweather.model.http.jsoup.JsoupApi;
import com.belriria.suikeweather.model.http.jsoup.JsoupImpl;
import com.belriria.suikeweather.model.prefs.PreferenceHelper;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class DataManager implements HttpHelper, DbHelper, PreferenceHelper {

    /**
     * Stays null until the first getDataManager call, then holds the one instance; nothing in this
     * class resets it.
     */
    private static DataManager mDataManager;
    /**
     * The three helper fields are assigned only in the constructor and no method replaces them, so
     * the helpers picked at construction serve every later call.
     */
    private HttpHelper mHttpHelper;
    private DbHelper mDbHelper;
    private PreferenceHelper mPreferenceHelper;

    /**
     * Typed as JsoupApi, which this class does not implement, so its only use is the explicit
     * getHoursWeatherMethod forwarder.
     */
    private JsoupApi jsoupImpl;

    /**
     * Private, so getDataManager is the only way to get an instance. None of the four lookups
     * depends on another; each field simply holds whatever its helper's accessor returns.
     */
    private DataManager(){
        mHttpHelper = RetrofitHelperImpl.getRetrofitHelper();
        mDbHelper = GreenDaoHelperImpl.getGreenDaoHelper();
        mPreferenceHelper = PreferenceHelperImpl.getPreferenceHelperImpl();

        jsoupImpl = JsoupImpl.getJsoupImpl();
    }

    /**
     * Checks the static field and constructs on first use. For example, two calls in a row return
     * the same object, and the second call runs no helper lookup.
     */
    public static DataManager getDataManager(){
        if(mDataManager == null){
            mDataManager = new DataManager();
        }
        return mDataManager;
    }

    /**
     * Network calls return Observable values straight from mHttpHelper. This layer adds no
     * scheduling or error mapping.
     */
    @Override
    public Observable<BaseResponse<Boolean>> cheat(int osType,String deviceId,int deviceType) {
        // The Boolean payload stays inside BaseResponse; this method writes nothing to
        // preferences, so storing the result through setCheatStatus is the caller's job.
        return mHttpHelper.cheat(osType,deviceId,deviceType);
    }

    @Override
    public Observable<BaseResponse<StrategyConfigResponse>> reqStrategyConfig(StrategyConfigRequest request) {
        // Returns the same StrategyConfigResponse type that setStrategyConfig and
        // setNewStrategyConfig accept; this method stores nothing, so saving the result is up to
        // the subscriber.
        return mHttpHelper.reqStrategyConfig(request);
    }

    @Override
    public Observable<BaseResponse<AccountModel>> getUUID(AccountModel accountModel) {
        // Network overload of getUUID, picked by its AccountModel argument; the no-argument
        // getUUID further down reads the stored value from preferences instead.
        return mHttpHelper.getUUID(accountModel);
    }

    @Override
    public Observable<BaseResponse<List<NewsItem>>> getNewsList(NewsItemRequest request) {
        return mHttpHelper.getNewsList(request);
    }

    @Override
    public Observable<BaseResponse> updateToken(TokenModel tokenModel) {
        // Raw BaseResponse with no payload type, like submitFeedBack and addError. It does not
        // call setToken, so the locally stored token is not changed by this request.
        return mHttpHelper.updateToken(tokenModel);
    }

    @Override
    public Observable<BaseResponse> submitFeedBack(FeedRequest feedRequest) {
        return mHttpHelper.submitFeedBack(feedRequest);
    }

    @Override
    public Observable<BaseResponse> addError(ErrorModel errorModel) {
        return mHttpHelper.addError(errorModel);
    }

    @Override
    public Observable<BaseResponse<UpdateModel>> getUpdate(int id) {
        // The int id is forwarded as is; this layer checks no range.
        return mHttpHelper.getUpdate(id);
    }

    @Override
    public Observable<BaseResponse<WeatherDailyResponse>> dailyForecast(WeatherRequest weatherRequest) {
        // dailyForecast, hourlyForecast and weatherCommentary all take the same WeatherRequest
        // type and differ only in the response type they return.
        return mHttpHelper.dailyForecast(weatherRequest);
    }

    @Override
    public Observable<BaseResponse<WeatherHourlyResponse>> hourlyForecast(WeatherRequest weatherRequest) {
        return mHttpHelper.hourlyForecast(weatherRequest);
    }

    @Override
    public Observable<BaseResponse<WeatherResponse>> weatherCommentary(WeatherRequest weatherRequest) {
        return mHttpHelper.weatherCommentary(weatherRequest);
    }

    @Override
    public Observable<BaseResponse<List<NewsChannel>>> getNewsChannel() {
        // The only network call with no arguments. Its local storage pair, insertAllChannel and
        // queryAllChannel, goes to the preference helper rather than the database.
        return mHttpHelper.getNewsChannel();
    }


    @Override
    public Observable<String> shanhuDownlReport(RequestBody requestBody) {
        // Unlike the other network calls, this one takes a prebuilt okhttp RequestBody and returns
        // a plain String, so building the body and parsing the reply are both left to the caller.
        return mHttpHelper.shanhuDownlReport(requestBody);
    }


    @Override
    public void insertWeatherLive(WeatherLive weatherLive) {
        // Database writes start here; each insert forwards the model or list without checking for
        // null or empty input.
        mDbHelper.insertWeatherLive(weatherLive);
    }

    @Override
    public void insertWeatherHoursAirList(List<WeatherHoursAir> weatherHours) {
        mDbHelper.insertWeatherHoursAirList(weatherHours);
    }

    @Override
    public void insertWeatherDailyAir(List<WeatherAirDaily> weatherAirDaily) {
        mDbHelper.insertWeatherDailyAir(weatherAirDaily);
    }

    @Override
    public void insertWeatherHoursList(List<WeatherHours> weatherHours) {
        mDbHelper.insertWeatherHoursList(weatherHours);
    }

    @Override
    public void insertWeatherLiveAir(WeatherLiveAir weatherLiveAir) {
        mDbHelper.insertWeatherLiveAir(weatherLiveAir);
    }

    @Override
    public void insertWeatherDaily(List<WeatherDaily> weatherDaily) {
        mDbHelper.insertWeatherDaily(weatherDaily);
    }

    @Override
    public void insertSunRiseAndSet(WeatherSun model) {
        // Sunrise and sunset data can be inserted and queried, but this class has no delete method
        // for it, unlike the other weather models handled here.
        mDbHelper.insertSunRiseAndSet(model);
    }

    @Override
    public WeatherSun querySunRiseAndSet(String locationId) {
        return mDbHelper.querySunRiseAndSet(locationId);
    }

    @Override
    public List<WeatherDaily> queryWeatherDailyByCityIdAndDate(String locationKey, String date) {
        // Date-filtered counterpart of queryWeatherDailyByCityId; the date string's format is not
        // checked here and must match what the database helper stored.
        return mDbHelper.queryWeatherDailyByCityIdAndDate(locationKey,date);
    }

    @Override
    public List<WeatherAirDaily> queryWeatherAirDailyList(String locationKey) {
        return mDbHelper.queryWeatherAirDailyList(locationKey);
    }

    @Override
    public WeatherLive queryWeatherLiveByCityId(String locationKey) {
        return mDbHelper.queryWeatherLiveByCityId(locationKey);
    }

    @Override
    public WeatherLiveAir queryWeatherLiveAirByCityId(String cityId) {
        return mDbHelper.queryWeatherLiveAirByCityId(cityId);
    }

    @Override
    public List<WeatherHoursAir> queryWeatherHoursAirListByCityId(String cityId, String date) {
        // Both hourly queries, air and weather, take a date as well as the city id, while the live
        // queries take only the id.
        return mDbHelper.queryWeatherHoursAirListByCityId(cityId,date);
    }

    @Override
    public List<WeatherHours> queryWeatherHoursListByCityId(String cityId, String date) {
        return mDbHelper.queryWeatherHoursListByCityId(cityId,date);
    }

    @Override
    public List<WeatherDaily> queryWeatherDailyByCityId(String cityId) {
        return mDbHelper.queryWeatherDailyByCityId(cityId);
    }

    @Override
    public WeatherCityModel queryCityByName(String position) {
        // Looks up one model by name, while queryLinkCity returns a list for a key.
        return mDbHelper.queryCityByName(position);
    }

    @Override
    public List<WeatherCityModel> queryLinkCity(String key) {
        return mDbHelper.queryLinkCity(key);
    }

    @Override
    public void deleteWeatherLiveByCityId(String cityId) {
        // Each delete takes only a city id and covers one kind of stored weather data; clearing a
        // city fully means calling all six deletes.
        mDbHelper.deleteWeatherLiveByCityId(cityId);
    }

    @Override
    public void deleteWeatherLiveAirByCityId(String cityId) {
        mDbHelper.deleteWeatherLiveAirByCityId(cityId);
    }

    @Override
    public void deleteWeatherDailyByCityId(String cityId) {
        mDbHelper.deleteWeatherDailyByCityId(cityId);
    }

    @Override
    public void deleteWeatherDailyAirByCityId(String cityId) {
        mDbHelper.deleteWeatherDailyAirByCityId(cityId);
    }

    @Override
    public void deleteWeatherHoursListByCityId(String cityId) {
        mDbHelper.deleteWeatherHoursListByCityId(cityId);
    }

    @Override
    public void deleteWeatherHoursAirListByCityId(String cityId) {
        mDbHelper.deleteWeatherHoursAirListByCityId(cityId);
    }

    @Override
    public void insertAllChannel(List<NewsChannel> newsChannel) {
        // News channels are kept through the preference helper, not the database, even though they
        // are a list of models.
        mPreferenceHelper.insertAllChannel(newsChannel);
    }

    @Override
    public List<NewsChannel> queryAllChannel() {
        return mPreferenceHelper.queryAllChannel();
    }

    public Observable<String> getHoursWeatherMethod(double latitude,double longitude) {
        // Not an @Override and the only method that uses jsoupImpl. Latitude comes first, then
        // longitude; swapping them still compiles because both are double.
        return jsoupImpl.getHoursWeatherMethod(latitude,longitude);
    }

    @Override
    public void setCheatStatus(boolean isCheat) {
        // The preference getters and setters from here on each forward one value; defaults for
        // values never set come from the preference helper.
        mPreferenceHelper.setCheatStatus(isCheat);
    }

    @Override
    public boolean getCheatStatus() {
        return mPreferenceHelper.getCheatStatus();
    }

    @Override
    public long getShowPermissionDate() {
        // This getter and setShowPermissionDate, further down, both use the same helper field even
        // though they are apart in this class.
        return mPreferenceHelper.getShowPermissionDate();
    }

    @Override
    public void setAgreedStatus() {
        // Takes no value, so through this class the agreed flag can only be set, never cleared.
        mPreferenceHelper.setAgreedStatus();
    }

    @Override
    public boolean getAgreedStatus() {
        return mPreferenceHelper.getAgreedStatus();
    }

    @Override
    public boolean isShowSettingTaskGuide() {
        return mPreferenceHelper.isShowSettingTaskGuide();
    }

    @Override
    public void setShowSettingTaskGuide(boolean showTaskGuide) {
        mPreferenceHelper.setShowSettingTaskGuide(showTaskGuide);
    }

    @Override
    public void setShowWelfareGuide(boolean showWelfareGuide) {
        mPreferenceHelper.setShowWelfareGuide(showWelfareGuide);
    }

    @Override
    public boolean getShowWelfareGuide() {
        return mPreferenceHelper.getShowWelfareGuide();
    }

    @Override
    public void setShowGameGuide(boolean showGameGuide) {
        mPreferenceHelper.setShowGameGuide(showGameGuide);
    }

    @Override
    public boolean isShowGameGuide() {
        return mPreferenceHelper.isShowGameGuide();
    }

    @Override
    public void setShowNovelGuide(boolean showNovelGuide) {
        mPreferenceHelper.setShowNovelGuide(showNovelGuide);
    }

    @Override
    public boolean isShowNovelGuide() {
        return mPreferenceHelper.isShowNovelGuide();
    }

    @Override
    public String getLocationList() {
        // The location list comes back as one String, not a List, and setLocationToList also takes
        // one String, so any splitting or joining happens outside this class.
        return mPreferenceHelper.getLocationList();
    }

    @Override
    public int getDefaultPermissionCount() {
        return mPreferenceHelper.getDefaultPermissionCount();
    }

    @Override
    public void setDefaultPermissionCount(int defaultPermissionCount) {
        mPreferenceHelper.setDefaultPermissionCount(defaultPermissionCount);
    }

    @Override
    public long getDefaultDate() {
        // Date values here and in the splash and permission-date methods are longs passed through
        // with no unit conversion.
        return mPreferenceHelper.getDefaultDate();
    }

    @Override
    public void setDefaultDate(long defaultDate) {
        mPreferenceHelper.setDefaultDate(defaultDate);
    }

    @Override
    public void setPhoneCount(int phoneCount) {
        mPreferenceHelper.setPhoneCount(phoneCount);
    }

    @Override
    public int getPhoneCount() {
        return mPreferenceHelper.getPhoneCount();
    }

    @Override
    public void setSplashCount(int splashCount) {
        mPreferenceHelper.setSplashCount(splashCount);
    }

    @Override
    public int getSplashCount() {
        return mPreferenceHelper.getSplashCount();
    }

    @Override
    public void setSplashTime(long splashTime) {
        mPreferenceHelper.setSplashTime(splashTime);
    }

    @Override
    public long getSplashTime() {
        return mPreferenceHelper.getSplashTime();
    }

    @Override
    public void setShowCityCount(int showCityCount) {
        mPreferenceHelper.setShowCityCount(showCityCount);
    }

    @Override
    public int getShowCityCount() {
        return mPreferenceHelper.getShowCityCount();
    }

    @Override
    public void setFileCount(int fileCount) {
        mPreferenceHelper.setFileCount(fileCount);
    }

    @Override
    public int getFileCount() {
        return mPreferenceHelper.getFileCount();
    }

    @Override
    public void setShowPermissionDate(long showPermissionDate) {
        mPreferenceHelper.setShowPermissionDate(showPermissionDate);
    }

    @Override
    public void setDeleteLocation(boolean isDelete) {
        mPreferenceHelper.setDeleteLocation(isDelete);
    }

    @Override
    public boolean isDeleteLocation() {
        return mPreferenceHelper.isDeleteLocation();
    }

    @Override
    public void setShowPermissionReadPhoneCount(int showPermissionReadPhoneCount) {
        mPreferenceHelper.setShowPermissionReadPhoneCount(showPermissionReadPhoneCount);
    }

    @Override
    public int getShowPermissionReadPhoneCount() {
        return mPreferenceHelper.getShowPermissionReadPhoneCount();
    }

    @Override
    public void setIsLoadAd(boolean isLoadAd) {
        mPreferenceHelper.setIsLoadAd(isLoadAd);
    }

    @Override
    public boolean isLoadAd() {
        return mPreferenceHelper.isLoadAd();
    }

    @Override
    public void setShowPermissionLocationCount(int showPermissionLocationCount) {
        mPreferenceHelper.setShowPermissionLocationCount(showPermissionLocationCount);
    }

    @Override
    public int getShowPermissionLocationCount() {
        return mPreferenceHelper.getShowPermissionLocationCount();
    }

    @Override
    public void setShowPermissionFileCacheCount(int showPermissionFileCacheCount) {
        mPreferenceHelper.setShowPermissionFileCacheCount(showPermissionFileCacheCount);
    }

    @Override
    public int getShowPermissionFileCacheCount() {
        return mPreferenceHelper.getShowPermissionFileCacheCount();
    }

    @Override
    public void setLocationToList(String locationInfo) {
        mPreferenceHelper.setLocationToList(locationInfo);
    }

    @Override
    public void setNewStrategyConfig(StrategyConfigResponse strategyConfig) {
        mPreferenceHelper.setNewStrategyConfig(strategyConfig);
    }

    @Override
    public StrategyConfigResponse getNewStrategyConfig() {
        // The new config and the current config are two separate stored slots of the same type;
        // each setter writes only its own slot.
        return mPreferenceHelper.getNewStrategyConfig();
    }

    @Override
    public void setStrategyConfig(StrategyConfigResponse strategyConfig) {
        mPreferenceHelper.setStrategyConfig(strategyConfig);
    }

    @Override
    public StrategyConfigResponse getStrategyConfig() {
        return mPreferenceHelper.getStrategyConfig();
    }

    @Override
    public void setToken(String token) {
        mPreferenceHelper.setToken(token);
    }

    @Override
    public String getToken() {
        return mPreferenceHelper.getToken();
    }

    @Override
    public void setUUID(String uuid) {
        mPreferenceHelper.setUUID(uuid);
    }

    @Override
    public String getUUID() {
        return mPreferenceHelper.getUUID();
    }

    @Override
    public void setCacheNews(Context context, String newsChannel, List<NewsItem> newsItem) {
        // The only preference methods that need a Context. Entries are keyed by the newsChannel
        // string, so a read must use the same channel string as the write.
        mPreferenceHelper.setCacheNews(context,newsChannel,newsItem);
    }

    @Override
    public List<NewsItem> getCacheNews(Context context, String newsChannel) {
        return mPreferenceHelper.getCacheNews(context,newsChannel);
    }

    @Override
    public void setIsShowHint(boolean isShowHint) {
        mPreferenceHelper.setIsShowHint(isShowHint);
    }

    @Override
    public boolean isShowHint() {
        return mPreferenceHelper.isShowHint();
    }

    @Override
    public void setLocationInfo(PositionInfoModel locationInfo) {
        mPreferenceHelper.setLocationInfo(locationInfo);
    }

    @Override
    public PositionInfoModel getLocationInfo() {
        return mPreferenceHelper.getLocationInfo();
    }

    @Override
    public void setOpenCount(int openCount) {
        // Counters such as the open count are written as given; this class has no increment
        // method, so a caller reads with the getter, adds, and sets the new value.
        mPreferenceHelper.setOpenCount(openCount);
    }

    @Override
    public int getOpenCount() {
        return mPreferenceHelper.getOpenCount();
    }
}

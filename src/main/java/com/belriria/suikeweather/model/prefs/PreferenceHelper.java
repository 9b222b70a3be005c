/*
 * Declares the app's persisted settings: counters, dates and flags read and written one value at a
 * time, plus objects kept as JSON, such as strategy configs, the saved location list, news
 * channels and the current position. Each value has a getter and a setter that callers use as a
 * pair, and the shown implementation returns a fixed per-key default until the setter has run
 * once. News items are the one group kept per file name rather than as a single setting.
 */
package com.belriria.suikeweather.model.prefs;

import android.content.Context;

import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.news.NewsChannel;
import com.belriria.suikeweather.model.bean.news.NewsItem;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigResponse;

import java.util.List;

public interface PreferenceHelper {
    /**
     * Paired with getSplashCount, but the two are separate settings, so a caller that needs both
     * in step must write both itself.
     */
    long getSplashTime();

    void setSplashTime(long time);

    /**
     * There is no increment method, so a caller that counts must read, add one and write back; two
     * such sequences running at once can lose an update.
     */
    int getPhoneCount();

    void setPhoneCount(int count);

    int getFileCount();

    void setFileCount(int count);

    int getOpenCount();

    void setOpenCount(int count);

    int getShowPermissionReadPhoneCount();

    void setShowPermissionReadPhoneCount(int count);

    int getShowPermissionFileCacheCount();

    void setShowPermissionFileCacheCount(int count);

    int getShowPermissionLocationCount();

    void setShowPermissionLocationCount(int count);

    int getShowCityCount();

    void setShowCityCount(int count);

    /**
     * 显示默认权限弹框日期
     *
     * @return long
     */
    long getDefaultDate();

    /**
     * 设置默认权限弹框日期
     *
     * @param date date
     */
    void setDefaultDate(long date);

    /**
     * Works together with getDefaultDate: the count and the date are stored apart and change only
     * through their own setters.
     */
    int getDefaultPermissionCount();

    void setDefaultPermissionCount(int count);

    /**
     * 获取展示权限弹框的日期
     *
     * @return long date
     */
    long getShowPermissionDate();

    /**
     * 设置展示权限弹框的日期
     *
     * @param date date
     */
    void setShowPermissionDate(long date);

    /**
     * Two independent configs of the same type live under different keys, so writing one never
     * changes the other.
     */
    StrategyConfigResponse getStrategyConfig();

    void setStrategyConfig(StrategyConfigResponse config);

    StrategyConfigResponse getNewStrategyConfig();

    void setNewStrategyConfig(StrategyConfigResponse config);

    /**
     * Unlike the other getters, news items come from a file named fileName rather than from a key,
     * so the same name must be passed to setCacheNews to read back what was written.
     */
    List<NewsItem> getCacheNews(Context context, String fileName);

    void setCacheNews(Context context, String fileName, List<NewsItem> newsItems);

    /**
     * Takes the location list already serialized; AddressAddPresenter stores a PositionListModel
     * here and parses it back, so anything written must keep that JSON shape.
     */
    void setLocationToList(String list);

    String getLocationList();

    /**
     * Saves the whole channel list at once, replacing the list saved before; there is no
     * per-channel insert.
     */
    void insertAllChannel(List<NewsChannel> newsChannels);

    List<NewsChannel> queryAllChannel();

    /**
     * The implementation returns null when no position has been saved, so callers must handle that
     * case.
     */
    PositionInfoModel getLocationInfo();

    void setLocationInfo(PositionInfoModel location);

    /**
     * 是否同意隐私
     *
     * @return boolean
     */
    boolean getAgreedStatus();

    /**
     * 设置同意隐私
     */
    void setAgreedStatus();

    /**
     * 是否加载广告
     *
     * @return boolean
     */
    boolean isLoadAd();

    /**
     * 设置是否加载广告
     */
    void setIsLoadAd(boolean isLoadAd);

    /**
     * 获取作弊状态
     *
     * @return boolean
     */
    boolean getCheatStatus();

    /**
     * 设置作弊状态
     */
    void setCheatStatus(boolean isCheat);

    /**
     * 是否显示通知提示
     *
     * @return boolean
     */
    boolean isShowHint();

    /**
     * 设置显示通知提示
     */
    void setIsShowHint(boolean isShowHint);

    /**
     * 获取后台开屏天数计数
     *
     * @return int
     */
    int getSplashCount();

    /**
     * 设置后台开屏天数计数
     */
    void setSplashCount(int count);

    String getUUID();

    void setUUID(String uuid);

    /**
     * 是否已删除定位记录
     *
     * @return boolean
     */
    boolean isDeleteLocation();

    /**
     * Setter for the flag read by isDeleteLocation.
     */
    void setDeleteLocation(boolean isDelete);

    boolean isShowNovelGuide();

    void setShowNovelGuide(boolean isShow);

    /**
     * 显示福利提示状态
     */
    boolean getShowWelfareGuide();

    /**
     * 设置福利提示显示状态
     */
    void setShowWelfareGuide(boolean isShowWelfareGuide);

    /**
     * 是否展示设置任务提示
     */
    boolean isShowSettingTaskGuide();

    /**
     * 设置展示状态
     */
    void setShowSettingTaskGuide(boolean showTaskGuide);

    /**
     * 是否展示游戏指引
     */
    boolean isShowGameGuide();

    /**
     * 设置游戏指引展示状态
     */
    void setShowGameGuide(boolean isShow);

    /**
     * Stored as given; the implementation returns an empty string, not null, when no token is set,
     * while getUUID returns null when unset.
     */
    void setToken(String token);

    String getToken();
}

/*
 * Implements the settings contract over one private SharedPreferences file, reached through a
 * lazily created process-wide singleton. Scalar values map one-to-one onto string keys; object
 * values are turned into JSON with Gson and stored as strings, except cached news items, which go
 * through FileUtils into a file in the storage directory. Every write uses apply(), so the
 * in-memory value changes at once and the disk write happens later in the background. A missing
 * key yields the default passed to that getter.
 */
package com.belriria.suikeweather.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.belriria.suikeweather.App;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.news.NewsChannel;
import com.belriria.suikeweather.model.bean.news.NewsItem;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigResponse;
import com.belriria.suikeweather.util.FileUtils;
import com.belriria.suikeweather.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PreferenceHelperImpl implements PreferenceHelper {
    /**
     * Name of the preference file; changing it makes every setting start over from its default,
     * since the old file is no longer read.
     */
    private static final String PREF_NAME = "weather_preference";

    /**
     * volatile so that a thread seeing a non-null reference also sees a fully constructed
     * instance, which double-checked locking depends on.
     */
    private static volatile PreferenceHelperImpl sPreferenceHelperImpl;

    private final SharedPreferences mPreferences;

    /**
     * The lock is taken only while the field is still null, and the second null check inside stops
     * two threads that both passed the first check from building two instances.
     */
    public static PreferenceHelperImpl getPreferenceHelperImpl() {
        if (sPreferenceHelperImpl == null) {
            synchronized (PreferenceHelperImpl.class) {
                if (sPreferenceHelperImpl == null) {
                    sPreferenceHelperImpl = new PreferenceHelperImpl();
                }
            }
        }
        return sPreferenceHelperImpl;
    }

    private PreferenceHelperImpl() {
        // The Context comes from App.getInstance(), so the first call to getPreferenceHelperImpl
        // must happen once that returns the application; MODE_PRIVATE keeps the file to this app.
        mPreferences = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public long getSplashTime() {
        // Key strings are the persisted names; renaming one leaves its stored value behind and the
        // getter falls back to its default.
        return mPreferences.getLong("backstage_splash_day_time", 0);
    }

    @Override
    public void setSplashTime(long time) {
        // apply() updates memory immediately and writes to disk asynchronously without reporting
        // success or failure.
        mPreferences.edit().putLong("backstage_splash_day_time", time).apply();
    }

    @Override
    public int getPhoneCount() {
        return mPreferences.getInt("phone_count", 0);
    }

    @Override
    public void setPhoneCount(int count) {
        mPreferences.edit().putInt("phone_count", count).apply();
    }

    @Override
    public int getFileCount() {
        return mPreferences.getInt("file_count", 0);
    }

    @Override
    public void setFileCount(int count) {
        mPreferences.edit().putInt("file_count", count).apply();
    }

    @Override
    public int getOpenCount() {
        // The open counter is an int stored under the key "is_first_open"; it reads 0 until
        // setOpenCount is first called.
        return mPreferences.getInt("is_first_open", 0);
    }

    @Override
    public void setOpenCount(int count) {
        mPreferences.edit().putInt("is_first_open", count).apply();
    }

    @Override
    public int getShowPermissionReadPhoneCount() {
        return mPreferences.getInt("show_permission_read_count", 0);
    }

    @Override
    public void setShowPermissionReadPhoneCount(int count) {
        mPreferences.edit().putInt("show_permission_read_count", count).apply();
    }

    @Override
    public int getShowPermissionFileCacheCount() {
        return mPreferences.getInt("show_permission_file_count", 0);
    }

    @Override
    public void setShowPermissionFileCacheCount(int count) {
        mPreferences.edit().putInt("show_permission_file_count", count).apply();
    }

    @Override
    public int getShowPermissionLocationCount() {
        return mPreferences.getInt("show_permission_location_count", 0);
    }

    @Override
    public void setShowPermissionLocationCount(int count) {
        mPreferences.edit().putInt("show_permission_location_count", count).apply();
    }

    @Override
    public int getShowCityCount() {
        return mPreferences.getInt("show_permission_city_location_count", 0);
    }

    @Override
    public void setShowCityCount(int count) {
        mPreferences.edit().putInt("show_permission_city_location_count", count).apply();
    }

    @Override
    public long getDefaultDate() {
        // Dates are plain longs defaulting to 0, so a date never set compares as earlier than any
        // positive timestamp.
        return mPreferences.getLong("show_default_date", 0);
    }

    @Override
    public void setDefaultDate(long date) {
        mPreferences.edit().putLong("show_default_date", date).apply();
    }

    @Override
    public int getDefaultPermissionCount() {
        return mPreferences.getInt("show_default_per", 0);
    }

    @Override
    public void setDefaultPermissionCount(int count) {
        mPreferences.edit().putInt("show_default_per", count).apply();
    }

    @Override
    public long getShowPermissionDate() {
        return mPreferences.getLong("show_permission_date", 0);
    }

    @Override
    public void setShowPermissionDate(long date) {
        mPreferences.edit().putLong("show_permission_date", date).apply();
    }

    @Override
    public StrategyConfigResponse getStrategyConfig() {
        // With no saved config, null is passed on to GsonUtils.
        String json = mPreferences.getString("strategy_config", null);
        return GsonUtils.getInstance().fromJson(json, StrategyConfigResponse.class);

    }

    @Override
    public void setStrategyConfig(StrategyConfigResponse config) {
        String json = GsonUtils.getInstance().toJson(config);
        mPreferences.edit().putString("strategy_config", json).apply();
    }

    @Override
    public StrategyConfigResponse getNewStrategyConfig() {
        // Uses its own key, separate from strategy_config, so the two configs never overwrite each
        // other.
        String json = mPreferences.getString("strategy_new_config", null);
        return GsonUtils.getInstance().fromJson(json, StrategyConfigResponse.class);
    }

    @Override
    public void setNewStrategyConfig(StrategyConfigResponse config) {
        String json = GsonUtils.getInstance().toJson(config);
        mPreferences.edit().putString("strategy_new_config", json).apply();
    }

    @Override
    public List<NewsItem> getCacheNews(Context context, String fileName) {
        // Not SharedPreferences: reads a file named fileName from the directory FileUtils gives
        // for this context.
        String storageDirPath = FileUtils.getStorageDirPath(context);
        String json = FileUtils.readFileInDir(storageDirPath, fileName);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument List<NewsItem> at runtime;
        // with a bare List type Gson would not know the element type. If json is null, Gson
        // returns null rather than an empty list.
        return gson.fromJson(json, new TypeToken<List<NewsItem>>() {
        }.getType());
    }

    @Override
    public void setCacheNews(Context context, String fileName, List<NewsItem> newsItems) {
        // Written with GsonUtils but read back with a fresh Gson in getCacheNews, so both must
        // agree on the JSON form of NewsItem.
        String json = GsonUtils.getInstance().toJson(newsItems);
        String storageDirPath = FileUtils.getStorageDirPath(context);
        FileUtils.writeFile(storageDirPath, fileName, json);
    }

    @Override
    public void setLocationToList(String list) {
        mPreferences.edit().putString("location_list_info", list).apply();
    }

    @Override
    public String getLocationList() {
        // Returns the raw JSON or null; AddressAddPresenter treats null as no list saved yet.
        return mPreferences.getString("location_list_info", null);
    }

    @Override
    public void insertAllChannel(List<NewsChannel> newsChannels) {
        String json = GsonUtils.getInstance().toJson(newsChannels);
        mPreferences.edit().putString("news_channel", json).apply();
    }

    @Override
    public List<NewsChannel> queryAllChannel() {
        // Default is "" rather than null; Gson also returns null for an empty string, so an
        // unsaved channel list reads back as null.
        String json = mPreferences.getString("news_channel", "");
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<NewsChannel>>() {
        }.getType());
    }

    @Override
    public PositionInfoModel getLocationInfo() {
        String location = mPreferences.getString("location_info", null);
        Gson gson = new Gson();
        // A missing location reaches Gson as null and comes back as null.
        return gson.fromJson(location, PositionInfoModel.class);
    }

    @Override
    public void setLocationInfo(PositionInfoModel location) {
        Gson gson = new Gson();
        String json = gson.toJson(location);
        mPreferences.edit().putString("location_info", json).apply();
    }

    @Override
    public boolean getAgreedStatus() {
        return mPreferences.getBoolean("PRIVATE_STATUS", false);
    }

    @Override
    public void setAgreedStatus() {
        // Only ever writes true; nothing in this class clears the agreement once given.
        mPreferences.edit().putBoolean("PRIVATE_STATUS", true).apply();
    }

    @Override
    public boolean isLoadAd() {
        return mPreferences.getBoolean("is_load_status", false);
    }

    @Override
    public void setIsLoadAd(boolean isLoadAd) {
        mPreferences.edit().putBoolean("is_load_status", isLoadAd).apply();
    }

    @Override
    public boolean getCheatStatus() {
        // Unlike most flags here, this one reads true when never set.
        return mPreferences.getBoolean("cheat_status", true);
    }

    @Override
    public void setCheatStatus(boolean isCheat) {
        mPreferences.edit().putBoolean("cheat_status", isCheat).apply();
    }

    @Override
    public boolean isShowHint() {
        return mPreferences.getBoolean("SHOW_NOTIFICATION", false);
    }

    @Override
    public void setIsShowHint(boolean isShowHint) {
        mPreferences.edit().putBoolean("SHOW_NOTIFICATION", isShowHint).apply();
    }

    @Override
    public int getSplashCount() {
        return mPreferences.getInt("backstage_splash_day_count", 0);
    }

    @Override
    public void setSplashCount(int count) {
        mPreferences.edit().putInt("backstage_splash_day_count", count).apply();
    }

    @Override
    public String getUUID() {
        return mPreferences.getString("uuid", null);
    }

    @Override
    public void setUUID(String uuid) {
        mPreferences.edit().putString("uuid", uuid).apply();
    }

    @Override
    public boolean isDeleteLocation() {
        return mPreferences.getBoolean("LOCATION_RECORD", false);
    }

    @Override
    public void setDeleteLocation(boolean isDelete) {
        mPreferences.edit().putBoolean("LOCATION_RECORD", isDelete).apply();
    }

    @Override
    public boolean isShowNovelGuide() {
        return mPreferences.getBoolean("show_novel_guide", false);
    }

    @Override
    public void setShowNovelGuide(boolean isShow) {
        mPreferences.edit().putBoolean("show_novel_guide", isShow).apply();
    }

    @Override
    public boolean getShowWelfareGuide() {
        return mPreferences.getBoolean("show_welfare_guide", false);
    }

    @Override
    public void setShowWelfareGuide(boolean isShowWelfareGuide) {
        mPreferences.edit().putBoolean("show_welfare_guide", isShowWelfareGuide).apply();
    }

    @Override
    public boolean isShowSettingTaskGuide() {
        // Also defaults to true, so this returns true until setShowSettingTaskGuide(false) is
        // called.
        return mPreferences.getBoolean("show_setting_task_guide", true);
    }

    @Override
    public void setShowSettingTaskGuide(boolean showTaskGuide) {
        mPreferences.edit().putBoolean("show_setting_task_guide", showTaskGuide).apply();
    }

    @Override
    public boolean isShowGameGuide() {
        return mPreferences.getBoolean("show_game_guide", false);
    }

    @Override
    public void setShowGameGuide(boolean isShow) {
        mPreferences.edit().putBoolean("show_game_guide", isShow).apply();
    }

    @Override
    public void setToken(String token) {
        mPreferences.edit().putString("TOKEN_MODEL", token).apply();
    }

    @Override
    public String getToken() {
        // Returns "" rather than null when no token is stored.
        return mPreferences.getString("TOKEN_MODEL", "");
    }
}

/*
 * In the main process only, this application class sets up analytics, push, ad and reader SDKs,
 * opens two database sessions, and watches foreground and background changes to decide whether to
 * start a splash ad screen. The platform calls attachBaseContext first, then onCreate. onCreate
 * stores the static instance before its process check, so getInstance works in every process, but
 * the DAO sessions stay null outside the main process. The lifecycle callback counts started
 * activities. When that count rises from 0 to 1 after the first launch and
 * CommonConstant.cheatMode is set, showSplashAdIfNeeded checks the counters and flags held by
 * PreferenceHelperImpl before it starts BackstageSplashActivity.
 */
package com.belriria.suikeweather;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.quaroria.sdk.AgrantAnalytics;
import com.quaroria.sdk.AnalyticsConfig;
import com.quaroria.sdk.SDKPreferences;
import com.blankj.utilcode.util.Utils;
import com.taltetro.ad.sdk.CshSDK;
import com.belriria.suikeweather.constants.CommonConstant;
import com.belriria.suikeweather.model.bean.strategy.StrategyConfigResponse;
import com.belriria.suikeweather.model.db.CityOpenHelper;
import com.belriria.suikeweather.model.db.MySQLiteOpenHelper;
import com.belriria.suikeweather.model.db.dao.DaoMaster;
import com.belriria.suikeweather.model.db.dao.DaoSession;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.recevier.PushMessageReceiverHandler;
import com.belriria.suikeweather.ui.main.BackstageSplashActivity;
import com.belriria.suikeweather.util.DateUtil;
import com.belriria.suikeweather.util.DeviceUtil;
import com.belriria.suikeweather.util.FileUtils;
import com.belriria.suikeweather.util.H5Browser;
import com.belriria.suikeweather.util.LogFileHandle;
import com.belriria.suikeweather.util.LogUtils;
import com.duoyou.task.openapi.DyAdApi;
import com.dalralia.ireadersdk.IreaderApi;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.tmsdk.module.coin.AbsTMSConfig;
import com.tmsdk.module.coin.TMSDKContext;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class App extends Application {
    private static final String TAG = App.class.getSimpleName();
    /**
     * Set in onCreate, so it is null for any code that runs before onCreate.
     */
    private static App instance;
    /**
     * Session on weather.db. It stays null in secondary processes, or if any step in
     * initAnalyticsAndDatabases throws before it is assigned.
     */
    private DaoSession daoSession;
    /**
     * Session on weather_city.db, which is copied from assets first. It has the same null cases as
     * daoSession.
     */
    private DaoSession cityDaoSession;
    public boolean initialized;
    /**
     * Number of activities between onStart and onStop. A value of 0 means no activity is visible,
     * so the app is in the background.
     */
    private int startedActivityCount;
    /**
     * initTmsdk returns this host for release builds and the test host below when
     * BuildConfig.DEBUG is true.
     */
    private static final String serverAddress = "mazu.3g.qq.com";
    private static final String testServerAddress = "mazutest.3g.qq.com";
    /**
     * Stays true until the first foreground change, so the cold start itself never reaches the
     * splash check.
     */
    public boolean firstLaunch;
    /**
     * Used when no strategy config is stored: 5 * 60 * 1000 = 300000 ms, so at least five minutes
     * must pass between splash screens.
     */
    private static final long defaultSplashIntervalMillis = 5 * 60 * 1000L;
    /**
     * Daily cap on splash screens when no strategy config is stored.
     */
    private static final int defaultSplashFrequency = 10;


    /**
     * Runs before attachBaseContext, so only static setup that needs no Context belongs here, such
     * as the share-platform credentials.
     */
    public App() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        this.initialized = false;
        this.startedActivityCount = 0;
        this.firstLaunch = true;
    }

    /**
     * Registered in onCreate through registerLifecycleCallbacks, which happens only in the main
     * process.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        }

        public void onActivityStarted(@NonNull Activity activity) {
            // A change from 0 to 1 means the app came to the foreground. The count is incremented
            // before the early return below, so it still balances against onActivityStopped.
            if (App.this.startedActivityCount == 0) {
                ++App.this.startedActivityCount;
                LogUtils.debug("MainActivity", ">>>>>切到前台");
                // The first foreground entry after process start only clears firstLaunch, so the
                // splash check begins with the second entry.
                if (!App.this.firstLaunch) {
                    if (!CommonConstant.cheatMode) {
                        return;
                    }

                    LogUtils.debug("MainActivity", ">>>>>有效切到前台");
                    App.this.showSplashAdIfNeeded(activity);
                } else {
                    App.this.firstLaunch = false;
                }
            } else {
                ++App.this.startedActivityCount;
            }
        }

        public void onActivityResumed(@NonNull Activity activity) {
        }

        public void onActivityPaused(@NonNull Activity activity) {
        }

        // When this brings the count back to 0, every started activity has stopped and the app is
        // in the background.
        public void onActivityStopped(@NonNull Activity activity) {
            --App.this.startedActivityCount;
            if (App.this.startedActivityCount == 0) {
                LogUtils.debug("MainActivity", ">>>>>切到后台");
            }

        }

        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        }

        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    };

    /**
     * On API levels above O_MR1 (27), this uses reflection to get the current ActivityThread and
     * set its mHiddenApiWarningShown field to true. Any reflection failure is swallowed, so
     * startup goes on either way.
     */
    private void disableHiddenApiWarning() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
                method.setAccessible(true);
                Object activityThread = method.invoke(null);
                Field field = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
                field.setAccessible(true);
                field.setBoolean(activityThread, true);
            }
        } catch (Exception ignored) {
        }
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * DyAdSdk注册
     */
    private void initDyAdSdk() {
        // init must run before putOAID. The OAID comes from SDKPreferences, so it reflects
        // whatever value is stored there at startup.
        try {
            DyAdApi.getDyAdApi().init(this, "YOUR_DY_APP_ID", "YOUR_DY_APP_SECRET", false);
            DyAdApi.getDyAdApi().putOAID(this, SDKPreferences.getInstance(this).getOaid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onCreate counterpart of the IreaderApi.attachBaseContext call made in attachBaseContext.
     */
    private void initIreaderSdk() {
        try {
            IreaderApi.onCreate(this, "YOUR_IREADER_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can be loaded later on older platforms.
        super.attachBaseContext(base);
        try {
            IreaderApi.attachBaseContext(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read in every process before the process check. The same channel string is passed to the
        // TalkingData, Umeng and AgrantAnalytics setup.
        String channel = DeviceUtil.readChannelFromMetaInf(this, "channel_");

        instance = this;
        // The main process name equals the package name. Any other process returns here with only
        // the instance set.
        if (!TextUtils.equals(DeviceUtil.getCurrentProcessName(this), DeviceUtil.getAppPackageName(this))) {
            // 其他进程不要初始化三方平台和应用的资源
            return;
        }

        CommonConstant.setDebugMode(BuildConfig.DEBUG);
        LogFileHandle.setEnabled(BuildConfig.DEBUG);

        // Must come before anything that calls getDaoSession or getCityDaoSession.
        initAnalyticsAndDatabases(this, channel);
        /* 友盟统计初始化 */
        initUmeng(channel);
        // Unlike the other SDK calls, these two are not wrapped in try/catch, so an exception here
        // ends onCreate.
        CshSDK.INSTANCE.setAppId(this, "YOUR_CSH_APP_ID");
        Utils.init(this);

        try {
            // AbstractActivity calls AgrantAnalytics.bindActivity for every screen, so this config
            // must be set before the first activity is created.
            AnalyticsConfig config = new AnalyticsConfig.Builder(getApplicationContext())
                    .setChannel(channel)
                    .build();
            AgrantAnalytics.getInstance().setConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTmsdk(this);

        initIreaderSdk();
        initDyAdSdk();
        registerLifecycleCallbacks();
        disableHiddenApiWarning();
    }

    /**
     * Returns null in secondary processes or after a failed database setup. Callers in those cases
     * must handle null.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Converts the configured gap from minutes to milliseconds. For example, a timeGap of 3 gives
     * 3 * 60 * 1000 = 180000 ms. With no config it falls back to the five-minute default.
     */
    private long getSplashIntervalMillis(@Nullable StrategyConfigResponse config) {
        if (config != null) {
            return config.getTimeGap() * 60 * 1000;
        }
        return defaultSplashIntervalMillis;
    }

    public DaoSession getCityDaoSession() {
        return cityDaoSession;
    }

    /**
     * Umeng and the push agent are set up first. Then at most one vendor push channel is
     * registered, chosen by Build.BRAND. Brands that match no branch get no vendor channel.
     */
    private void initUmeng(String channel) {
        try {
            UMConfigure.setLogEnabled(BuildConfig.DEBUG);
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE,
                    "YOUR_UMENG_PUSH_SECRET");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
            PushAgent pushAgent = PushAgent.getInstance(App.this);
            pushAgent.register(new IUmengRegisterCallback() {

                @Override
                public void onSuccess(final String deviceToken) {
                    // The device token is stored in preferences. Because onFailure does nothing, a
                    // failed registration leaves any earlier token in place.
                    PreferenceHelperImpl.getPreferenceHelperImpl().setToken(deviceToken);
                }

                @Override
                public void onFailure(String code, String message) {
                }
            });

            pushAgent.setMessageHandler(new PushMessageReceiverHandler());
            // xiaomi and redmi share one registrar, and huawei and honor share another.
            if (android.os.Build.BRAND.equalsIgnoreCase("xiaomi") ||
                    android.os.Build.BRAND.equalsIgnoreCase("redmi")) {
                MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID",
                        "YOUR_MIPUSH_APP_KEY");
            } else if (android.os.Build.BRAND.equalsIgnoreCase("huawei") ||
                    android.os.Build.BRAND.equalsIgnoreCase("honor")) {
                HuaWeiRegister.register(this);
            } else if (android.os.Build.BRAND.toLowerCase().equals("oppo")) {
                OppoRegister.register(this, "YOUR_OPPO_APP_KEY",
                        "YOUR_OPPO_APP_SECRET");
            } else if (android.os.Build.BRAND.equalsIgnoreCase("vivo")) {
                VivoRegister.register(this);
            } else if (android.os.Build.BRAND.equalsIgnoreCase("meizu")) {
                MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Everything runs in a single try block, so a throw at any step skips the rest. For example,
     * if TCAgent.init fails, both DAO sessions stay null.
     */
    private void initAnalyticsAndDatabases(Context context, String channel) {
        try {
            TalkingDataAppCpa.init(context, "YOUR_TALKINGDATA_CPA_APP_ID", channel);
            TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", channel);
            TCAgent.setReportUncaughtExceptions(true);

            // The city database file has to be copied from assets before CityOpenHelper opens it
            // under the same name.
            FileUtils.copyDatabaseFromAssets("weather_city.db", this);
            SQLiteOpenHelper helper = new MySQLiteOpenHelper(this.getApplicationContext(), "weather.db", null);
            this.daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
            SQLiteOpenHelper cityHelper = new CityOpenHelper(this.getApplicationContext(), "weather_city.db");
            this.cityDaoSession = new DaoMaster(cityHelper.getWritableDatabase()).newSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored splash time is compared with now. If no time is stored (0), now is compared with
     * itself, so there is no day change and no reset. A new day resets the count to 0. The method
     * then returns early if the count has reached the frequency, the interval has not passed,
     * cheat status is false or isLoadAd is true. Example: with a frequency of 10 and a 5-minute
     * interval, a count of 3 and a last splash 4 minutes ago stop at the interval check, while a
     * stored time of 0 always passes that check. Nothing here updates the count or the time.
     */
    private void showSplashAdIfNeeded(@NonNull Activity activity) {
        boolean isSameDay = DateUtil.isSameDayMillis(System.currentTimeMillis(), PreferenceHelperImpl.getPreferenceHelperImpl().getSplashTime() > 0 ? PreferenceHelperImpl.getPreferenceHelperImpl().getSplashTime() : System.currentTimeMillis());
        LogUtils.debug("MainActivity", "PreferenceHelperImpl.getPreferenceHelperImpl().getSplashCount()--->" + PreferenceHelperImpl.getPreferenceHelperImpl().getSplashCount());
        LogUtils.debug("MainActivity", " PreferenceHelperImpl.getPreferenceHelperImpl().getSplashTime()--->" + PreferenceHelperImpl
                .getPreferenceHelperImpl().getSplashTime());
        if (!isSameDay) {
            PreferenceHelperImpl.getPreferenceHelperImpl().setSplashCount(0);
        }
        StrategyConfigResponse strategyConfig = PreferenceHelperImpl.getPreferenceHelperImpl().getStrategyConfig();
        if (PreferenceHelperImpl.getPreferenceHelperImpl().getSplashCount() >= getSplashFrequency(strategyConfig)) {
            return;
        }
        if (System.currentTimeMillis() - PreferenceHelperImpl.getPreferenceHelperImpl().getSplashTime() < getSplashIntervalMillis(strategyConfig)) {
            return;
        }
        if (!PreferenceHelperImpl.getPreferenceHelperImpl().getCheatStatus()) {
            return;
        }
        if (PreferenceHelperImpl.getPreferenceHelperImpl().isLoadAd()) {
            return;
        }

        BackstageSplashActivity.startActivity(activity);
    }

    /**
     * The configured frequency is used as it stands, so a config frequency of 0 makes count >= 0
     * true and blocks every splash.
     */
    private int getSplashFrequency(StrategyConfigResponse config) {
        if (config != null) {
            return config.getFrequency();
        }
        return defaultSplashFrequency;
    }

    /**
     * ShanHuAD.init reads TMSDKContext's context and product id, so it must follow
     * TMSDKContext.init. SDK logging is turned on whatever the build type.
     */
    private void initTmsdk(Application application) {
        try {
            TMSDKContext.setTMSDKLogEnable(true);

            TMSDKContext.init(application, new AbsTMSConfig() {
                @Override
                public String getServerAddress() {
                    return BuildConfig.DEBUG ? testServerAddress : serverAddress;
                }
            });
            ShanHuAD.init(TMSDKContext.getApplicationContext(), new H5Browser(), TMSDKContext
                    .getCoinProductId());
            ShanHuAD.setAppName(getResources().getString(R.string.app_name));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

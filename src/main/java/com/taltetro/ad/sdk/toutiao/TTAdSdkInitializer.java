/*
 * Starts the ad SDK once and returns its ad manager. A static flag ensures that only the first
 * call runs TTAdSdk.init. That first call's appId and configuration are the ones that take effect,
 * and later calls only fetch the manager.
 */
package com.taltetro.ad.sdk.toutiao;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.util.AppUtil;
import com.taltetro.ad.sdk.util.CshLogger;

/**
 * 穿山甲SDK初始化
 *
 */
public class TTAdSdkInitializer {

    /**
     * Set to true after the first init, and never cleared by this class.
     */
    public static boolean initialized = false;

    public static TTAdManager getAdManager(Context context, String appId, AdConfiguration adConfiguration) {
        if (!initialized) {
            // The application context is used for both init and config, so the SDK does not hold
            // on to the caller's Activity.
            TTAdSdk.init(context.getApplicationContext(), buildConfig(context.getApplicationContext(), appId, adConfiguration));
            initialized = true;
        }

        return TTAdSdk.getAdManager();
    }

    /**
     * Builds the SDK config from the appId, the app name and the AdConfiguration options. Logging
     * debug mode follows CshLogger.DEBUG, and multi-process support is turned off.
     */
    private static TTAdConfig buildConfig(Context context, String appId, AdConfiguration adConfiguration) {
        return new TTAdConfig.Builder()
                .appId(appId)   //String
                .useTextureView(adConfiguration.isUseTextureView()) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(AppUtil.getAppName(context)) //String
                .titleBarTheme(0) //int
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(CshLogger.DEBUG)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false) //是否支持多进程
                .data(adConfiguration.getExtraData())
                .keywords(adConfiguration.getKeywords())
                .paid(adConfiguration.isPaid())
                .build();
    }
}

/*
 * Stand-in for the Tencent ShanHu ad SDK's entry point. Its ad service can't be had: the reports
 * go to the log. It keeps the host's H5BrowserListener for the ads tapped (see RewardVideo) and
 * hands the context on to the app-retain records of com.tmsdk.module.coin.
 */
package com.tencent.ep.shanhuad.adpublic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tmsdk.module.coin.AppRetainSpUtil;

public class ShanHuAD {
    private static final String TAG = "ShanHuAD";
    private static H5BrowserListener browser;

    public static void init(Context context, H5BrowserListener listener, int coinProductId) {
        browser = listener;
        AppRetainSpUtil.init(context);
        Log.i(TAG, "init, coin product " + coinProductId);
    }

    public static void setAppName(String appName) {
        Log.i(TAG, "app " + appName);
    }

    /** The stand-in's own: a tapped ad opens its landing page, or its app, through the host's listener. */
    public static void openAd(AdMetaInfo info, AdDisplayModel model) {
        if (browser == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.jumpUrl)) {
            browser.openH5(model.jumpUrl);
        } else {
            browser.openAppDetailPage(info, model);
        }
    }

    public static void reportStartDownload(AdDisplayModel model) {
        report("download started", model);
    }

    public static void reportDownloadFinish(AdDisplayModel model) {
        report("download finished", model);
    }

    public static void reportInstalled(AdDisplayModel model) {
        report("installed", model);
    }

    public static void reportActive(AdDisplayModel model) {
        report("opened", model);
    }

    private static void report(String what, AdDisplayModel model) {
        Log.i(TAG, what + ": " + model.packageName + " (" + model.uniqueKey + ")");
    }
}

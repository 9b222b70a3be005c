/*
 * Forwards ad download, install and activation events for an AdDisplayModel to ShanHuAD, and for
 * some events also stores an AppRetainModel keyed by the model's package name through
 * AppRetainUtil. The AdMetaInfo supplies title, cta and icon for the stored record, while
 * reportDownloadFinish and reportStartDownload only report. reportActiveAndRetain is the one path
 * that reads a stored record back, using the shared Gson.
 */
package com.belriria.suikeweather.util;

import com.google.gson.Gson;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tmsdk.module.coin.AppRetainModel;
import com.tmsdk.module.coin.AppRetainSpUtil;
import com.tmsdk.module.coin.AppRetainUtil;

public class DownloadReportProxy {

    /**
     * Shared Gson instance used to rebuild a stored AppRetainModel from its JSON string.
     */
    public static Gson GSON = new Gson();

    /**
     * 下载完成上报
     *
     * @param model
     */
    public static void reportDownloadFinish(AdMetaInfo adMetaInfo, AdDisplayModel model) {
        ShanHuAD.reportDownloadFinish(model);
    }

    /**
     * 开始下载
     *
     * @param model
     */
    public static void reportStartDownload(AdMetaInfo adMetaInfo, AdDisplayModel model) {
        ShanHuAD.reportStartDownload(model);
    }

    /**
     * 只做激活引导留存
     *
     * @param model
     */
    public static void reportActiveAndRetain(AdMetaInfo adMetaInfo, AdDisplayModel model) {
        ShanHuAD.reportActive(model);
        //插入留存sp
        AppRetainModel tmsAppRetainModel = GSON.fromJson(AppRetainSpUtil.getISharePreferenceImp().getString(model.packageName, ""), AppRetainModel.class);
        // A package with no stored record reads back as an empty string, which Gson turns into
        // null, so a new record is made with the current time, an empty source and type value 2.
        if (tmsAppRetainModel == null) {
            tmsAppRetainModel = new AppRetainModel(System.currentTimeMillis(), model.packageName, -1, model.uniqueKey, "", 2, adMetaInfo.title, adMetaInfo.cta, adMetaInfo.icon);
        }
        // With adMetaInfo present, clickNum is set to 1 on either the stored or the new record
        // before it is written back.
        if (adMetaInfo != null) {
            tmsAppRetainModel.clickNum = 1;
        }
        AppRetainUtil.putInstalledAppToSp(model.packageName, tmsAppRetainModel);

    }

    public static void reportInstalledAndRetain(AdMetaInfo adMetaInfo, AdDisplayModel model) {
        // Unlike reportActiveAndRetain, no stored record is read; a new one with the current time,
        // an empty source and type value 2 is passed on.
        ShanHuAD.reportInstalled(model);
        //插入留存sp
        AppRetainUtil.putInstalledAppToSp(model.packageName, new AppRetainModel(System.currentTimeMillis(), model.packageName, -1, model.uniqueKey, "", 2, adMetaInfo.title, adMetaInfo.cta, adMetaInfo.icon));
    }


    /**
     * 下载完成上报
     *
     * @param model
     */
    public static void reportDownloadFinishAndSave(AdMetaInfo adMetaInfo, AdDisplayModel model, String from) {
        // The caller's from string becomes the record's source, with type value 1, and the record
        // goes through putDownloadAppToSp rather than putInstalledAppToSp.
        ShanHuAD.reportDownloadFinish(model);
        //插入留存sp
        AppRetainUtil.putDownloadAppToSp(model.packageName, new AppRetainModel(System.currentTimeMillis(), model.packageName, -1, model.uniqueKey, from, 1, adMetaInfo.title, adMetaInfo.cta, adMetaInfo.icon));
    }


}

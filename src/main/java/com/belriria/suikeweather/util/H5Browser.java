/*
 * Handles ad clicks: launches the advertised app when installed, otherwise opens its web link or
 * downloads its APK. A download goes through DownloadManager; its completion receiver reports,
 * registers an install receiver and starts installation, and that receiver credits the coin task,
 * reports, opens the app and deletes the APK. Receivers are registered on the TMSDKContext
 * application context and each unregisters itself on its first matching broadcast.
 */
package com.belriria.suikeweather.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.belriria.suikeweather.App;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.tencent.ep.shanhuad.adpublic.H5BrowserListener;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.TMSDKContext;
import com.quaroria.sdk.utils.UIThread;

import java.io.File;

public class H5Browser implements H5BrowserListener {

    /**
     * Each registerDownloadReceiver call overwrites this with a new receiver; earlier ones stay
     * registered until they unregister themselves.
     */
    private BroadcastReceiver downloadReceiver; //监听下载完成
    /**
     * Overwritten on each registerInstallReceiver call, including the already-downloaded path in
     * startAppDownload.
     */
    private BroadcastReceiver installReceiver; //监听应用安装

    @Override
    public void openAppDetailPage(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
        LogUtils.log("TAG","----openAppDetailPage--->");
        String packageName = adDisplayModel.packageName;
        boolean installed = CommonUtil.isAppInstalled(App.getInstance(), packageName);
        // An installed app is opened and the coin task for the ad's uniqueKey is completed right
        // away, without downloading.
        if (installed) {
            openInstalledApp(adMetaInfo, adDisplayModel);
            CoinTask coinTask = TaskUtil.getTaskMap().get(adMetaInfo.uniqueKey);
            String uuid = PreferenceHelperImpl.getPreferenceHelperImpl().getUUID();
            TaskUtil.completeTask(uuid, coinTask);
        } else {
            String realDownUrl = adDisplayModel.jumpUrl;


            // The jump URL takes priority; only when it is empty does the APK download URL decide
            // what happens.
            if ((TextUtils.isEmpty(realDownUrl))) {
                realDownUrl = adDisplayModel.appDownloadUrl;
                if (realDownUrl != null) {
                    startAppDownload(adMetaInfo, adDisplayModel, "下载应用", adDisplayModel.text2);
                }
            } else {
                openH5(realDownUrl);
            }
            // After the fallback realDownUrl holds the download URL, so the toast shows when
            // neither URL was usable.
            if (TextUtils.isEmpty(realDownUrl)) {
                ToastUtils.showShort("跳转地址不存在");
                return;
            }
        }
    }

    /**
     * 打开广告H5链接
     *
     * @param url 广告点击跳转的连接
     */
    @Override
    public void openH5(String url) {
        LogUtils.log("TAG","openH5");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required because the activity is started from an application context, not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        TMSDKContext.getApplicationContext().startActivity(intent);
    }

    /**
     * 下载应用
     *
     * @param adMetaInfo     广告对象
     * @param adDisplayModel 广告后台数据
     * @param desc           通知栏desc
     * @param title          通知栏Title
     */
    public void startAppDownload(final AdMetaInfo adMetaInfo, final AdDisplayModel adDisplayModel, String desc, String title) {
        LogUtils.log("TAG", "应用广告开始下载上报");
        String downloadUrl = adDisplayModel.appDownloadUrl;
        // The file name comes from the download URL, so the same ad always maps to the same APK
        // path.
        String fileName = CommonUtil.getFileName(downloadUrl) + ".apk";
        // Built by hand to match where setDestinationInExternalPublicDir below saves the file, so
        // the existence check finds an earlier download.
        String saveFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + fileName;
        File file = new File(saveFilePath);
        // An APK already on disk skips the download; the install receiver is registered before
        // installation starts so the package broadcast is not missed.
        if (file.exists()) {
            ToastUtils.showShort("任务已存在");
            registerInstallReceiver(adMetaInfo, adDisplayModel, saveFilePath);
            File apkFile = new File(saveFilePath);
            PackageUtil.installApk(TMSDKContext.getApplicationContext(), apkFile);
            return;
        } else {
            ToastUtils.showShort("已开始下载");
        }
        // Posted on the UI thread to show a second toast 2000 ms after the first.
        UIThread.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort("请勿离开此页面，否则无法正常加积分");
            }
        }, 2000);

        // Reported before the request is built, so a start is reported even when the Request
        // constructor then fails.
        DownloadReportProxy.reportStartDownload(adMetaInfo, adDisplayModel);
        DownloadManager.Request request;
        try {
            // The Request constructor rejects URIs that are not http or https, which ends the
            // method here.
            request = new DownloadManager.Request(Uri.parse(adDisplayModel.appDownloadUrl));
        } catch (Throwable e) {
            LogUtils.log("TAG","DownloadManager.Request (Throwable)");
            e.printStackTrace();
            return;
        }
        request.setTitle(title);
        request.setDescription(desc);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) TMSDKContext.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // The returned ID is what the completion receiver compares against to find this download.
        final long downloadId = downloadManager.enqueue(request);
        registerDownloadReceiver(downloadId, adMetaInfo, adDisplayModel, fileName);

    }


    /**
     * 监听应用下载状态
     *
     * @param downloadId     应用下载标识
     * @param adMetaInfo     广告对象
     * @param adDisplayModel 广告后台数据
     * @param fileName       apk文件名称
     */
    private void registerDownloadReceiver(final long downloadId, final AdMetaInfo adMetaInfo, final AdDisplayModel adDisplayModel, final String fileName) {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                // ACTION_DOWNLOAD_COMPLETE is sent for every finished download, so only the
                // matching ID proceeds.
                long id = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
                if (id == downloadId) {
                    // Unregisters on the first match, so completion is handled once per download.
                    TMSDKContext.getApplicationContext().unregisterReceiver(this);
                    //下载完成动作
                    String saveFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + fileName;
                    LogUtils.log("TAG", "应用广告下载成功上报");
                    DownloadReportProxy.reportDownloadFinishAndSave(adMetaInfo, adDisplayModel, saveFilePath);
                    //注册安装监听并安装apk
                    registerInstallReceiver(adMetaInfo, adDisplayModel, saveFilePath);
                    File file = new File(saveFilePath);
                    PackageUtil.installApk(TMSDKContext.getApplicationContext(), file);

                }
            }
        };
        TMSDKContext.getApplicationContext().registerReceiver(downloadReceiver, intentFilter);
    }



    /**
     * 注册广告安装广播
     *
     * @param adMetaInfo     广告对象
     * @param adDisplayModel 广告后台数据
     * @param saveFilePath   apk安装路径
     */
    private void registerInstallReceiver(final AdMetaInfo adMetaInfo, final AdDisplayModel adDisplayModel, final String saveFilePath) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addDataScheme("package");
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Package broadcasts arrive for any app; the data URI is "package:" plus the name,
                // and its scheme-specific part is that name.
                if (!adDisplayModel.packageName.equals(intent.getData().getSchemeSpecificPart())) {
                    return;
                }
                // Unregisters only after its own package arrives, so installs of other apps leave
                // it listening.
                TMSDKContext.getApplicationContext().unregisterReceiver(this);
                LogUtils.log("TAG", "应用广告安装成功上报");
                //加积分
                CoinTask coinTask = TaskUtil.getTaskMap().get(adMetaInfo.uniqueKey);
                String uuid = PreferenceHelperImpl.getPreferenceHelperImpl().getUUID();
                TaskUtil.completeTask(uuid, coinTask);
                //上报安装成功
                DownloadReportProxy.reportInstalledAndRetain(adMetaInfo, adDisplayModel);
                openInstalledApp(adMetaInfo, adDisplayModel);
                // The APK is removed once installed; any failure to delete is ignored.
                try {
                    File file = new File(saveFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ex) {
                }
            }
        };
        TMSDKContext.getApplicationContext().registerReceiver(installReceiver, intentFilter);
    }

    /**
     * 打开安装应用
     *
     * @param adMetaInfo     广告对象
     * @param adDisplayModel 广告后台数据
     */
    private void openInstalledApp(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
        //上报激活成功
        try {
            PackageManager packageManager = TMSDKContext.getApplicationContext().getPackageManager();
			// getLaunchIntentForPackage returns null for a package with no launcher activity; the
			// resulting exception is caught below and the active report is skipped.
			Intent intent = packageManager.getLaunchIntentForPackage(adDisplayModel.packageName);
            TMSDKContext.getApplicationContext().startActivity(intent);
            LogUtils.log("TAG", "应用广告打开成功上报");
            // Reported only after startActivity returned without throwing.
            DownloadReportProxy.reportActiveAndRetain(adMetaInfo, adDisplayModel);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

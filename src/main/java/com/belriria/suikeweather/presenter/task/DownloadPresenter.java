/*
 * Enqueues an APK download with the system download manager and follows it through install and
 * launch, reporting each step. The path runs through broadcasts: when the matching download
 * finishes, phase "6" is reported, the package name is read from the archive, an install listener
 * is registered and the installer is started. When that package is added or replaced, phase "7" is
 * reported, the app is launched and phase "8" follows. Each report is posted as JSON through
 * dataManager, with its subscription tracked by addDisposable. Every system call uses
 * TMSDKContext's application context, so the receivers are not tied to any activity.
 */
package com.belriria.suikeweather.presenter.task;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.task.DownloadContract;
import com.belriria.suikeweather.model.ShDownlReportModel;
import com.belriria.suikeweather.util.CommonUtil;
import com.belriria.suikeweather.util.GsonUtils;
import com.belriria.suikeweather.util.LogUtils;
import com.belriria.suikeweather.util.PackageUtil;
import com.belriria.suikeweather.util.RxSchedulers;
import com.tencent.ep.commonbase.utils.PhoneInfoUtil;
import com.tmsdk.module.coin.DefSharkServiceImpl;
import com.tmsdk.module.coin.TMSDKContext;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DownloadPresenter extends BasePresenter<DownloadContract.View> implements DownloadContract.Presenter{

    /**
     * These hold the most recently registered receivers; a second startDownload overwrites
     * downloadReceiver, and each receiver unregisters itself through this once its own event
     * arrives.
     */
    private BroadcastReceiver downloadReceiver,installReceiver;

    private final String logTag = "DownloadPresenter->";

    public DownloadPresenter() {

    }

    @Override
    public void startDownload(String url, String appName,String positionId,int[] context) {
        LogUtils.log(logTag, "APP开始下载");
        ToastUtils.showShort("已开始下载");
        DownloadManager.Request request;
        // The Request constructor throws for a URL whose scheme is not http or https; returning
        // here means no receiver and no report, although the start toast has already been shown.
        try {
            request = new DownloadManager.Request(Uri.parse(url));
        } catch (Throwable th) {
            LogUtils.log(logTag, "DownloadManager.Request (Throwable)");
            th.printStackTrace();
            return;
        }
        request.setTitle(appName);
        request.setDescription("");
        // allowScanningByMediaScanner and setNotificationVisibility need Honeycomb; the chosen
        // visibility shows the notification while running and after completion.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // The completion receiver rebuilds the file path from this same name, so the name given to
        // setDestinationInExternalPublicDir and the one passed on must stay identical.
        String fileName = CommonUtil.getFileName(url) + ".apk";
        // 设置下载的文件储存在哪里 参数一：文件夹名称 参数二：文件名字
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager downloadManager = (DownloadManager) TMSDKContext.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id that the completion receiver compares against, since the system
        // sends the completion broadcast for every download.
        long id = downloadManager.enqueue(request);
        registerDownloadCompleteReceiver(appName, id, fileName,positionId,context);
    }


    private void registerDownloadCompleteReceiver(String appName, long id, String fileName,String positionId,int[] context){
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                long downloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
                if (downloadId == id) {
                    TMSDKContext.getApplicationContext().unregisterReceiver(this);
                    // This rebuilds the location chosen by setDestinationInExternalPublicDir:
                    // external storage root, then Downloads, then fileName.
                    String sdpath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + fileName;
                    LogUtils.log("TAG","应用广告下载成功上报");
                    reportAdPhase(positionId,context,"6");
                    // getPackageArchiveInfo returns null when the file cannot be parsed as a
                    // package; in that case null is passed on as the package name to match.
                    PackageInfo archive = TMSDKContext.getApplicationContext().getPackageManager().getPackageArchiveInfo(sdpath, 0);
                    // The install receiver is registered before the installer starts, so the
                    // package-added broadcast cannot arrive before anyone listens.
                    registerInstallReceiver(archive == null ? null : archive.packageName,positionId,context);
                    PackageUtil.installApk(TMSDKContext.getApplicationContext(), new File(sdpath));
                }
            }
        };
        TMSDKContext.getApplicationContext().registerReceiver(downloadReceiver, filter);
    }

    private void registerInstallReceiver(String packageName,String positionId,int[] context){
        IntentFilter installFilter = new IntentFilter();
        installFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        installFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a "package:" data URI; without this scheme the filter would
        // match none of them.
        installFilter.addDataScheme("package");
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // Every install on the device reaches this receiver, so only the target package
                // passes; for example, data "package:com.example.app" gives "com.example.app".
                if (!intent.getData().getSchemeSpecificPart().equals(packageName)) {
                    return;
                }
                // Unregistering after the first match keeps later reinstalls or updates from
                // reporting phase "7" again.
                TMSDKContext.getApplicationContext().unregisterReceiver(this);
                LogUtils.log(logTag,"应用广告安装成功上报");
                reportAdPhase(positionId,context,"7");
                reportAdOpenAndLaunch(intent.getData().getSchemeSpecificPart(),positionId,context);
            }
        };
        TMSDKContext.getApplicationContext().registerReceiver(installReceiver, installFilter);
    }


    private void reportAdOpenAndLaunch(String packageName,String positionId,int[]context){
        try {
            // startActivity runs before the phase "8" report, so any throw skips the report and is
            // swallowed by the catch.
            Intent intent = TMSDKContext.getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
            TMSDKContext.getApplicationContext().startActivity(intent);
            LogUtils.log(logTag,"应用广告打开成功上报");
            reportAdPhase(positionId,context,"8");
        } catch (Throwable ignored) {
            // 无法启动应用时忽略
        }
    }

    private void reportAdPhase(String positionId, int[] context, String phase) {
        ShDownlReportModel shDownlReportModel = new ShDownlReportModel();
        shDownlReportModel.setPositionId(positionId);
        shDownlReportModel.setContext(context);
        shDownlReportModel.setPhase(phase);
        shDownlReportModel.setGuid(DefSharkServiceImpl.getInstance(TMSDKContext.getApplicationContext()).getGuid());
        // GUID comes from the coin SDK service, the IMEI falls back to "" when empty, and the
        // account id is the UUID saved in preferences.
        shDownlReportModel.setImei(TextUtils.isEmpty(PhoneInfoUtil.getIMEI())?"":PhoneInfoUtil.getIMEI());
        shDownlReportModel.setAccount_id(preferenceHelper.getUUID());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.getInstance().toJson(shDownlReportModel));
        // The result goes to onReportResult, and errors are only printed; nothing retries a failed
        // report.
        addDisposable(dataManager.shanhuDownlReport(body)
                .compose(RxSchedulers.getTransformer())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onReportResult, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    public void onReportResult(String result) throws Exception {
        // Only the literal response "0" is logged as success; any other body is ignored without
        // notice.
        if(!TextUtils.isEmpty(result)&&result.equals("0")){
            LogUtils.log(logTag,"上报成功");
        }
    }
}

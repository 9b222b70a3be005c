/*
 * Started service that downloads an app update. launchDownload wraps a Bundle in an explicit
 * intent. onStartCommand reads a serialized UpdateModel under "downLoadModel" and passes it to the
 * app's DownloadManager singleton. The listener shows a toast on start, opens the installer on
 * completion, and shows the message and stops the service on error.
 */
package com.belriria.suikeweather.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.belriria.suikeweather.model.bean.update.UpdateModel;
import com.belriria.suikeweather.util.PackageUtil;
import com.belriria.suikeweather.util.download.DownloadManager;
import com.belriria.suikeweather.util.listener.DownloadListener;

import java.io.File;

public class DownLoadService extends Service {

    public DownLoadService() {
    }

    /**
     * The bundle must hold an UpdateModel under the key "downLoadModel"; otherwise onStartCommand
     * returns without downloading.
     */
    public static void launchDownload(Context context, Bundle bundle) {
        Intent downloadIntent = new Intent();
        downloadIntent.setClass(context, DownLoadService.class);
        downloadIntent.putExtras(bundle);
        context.startService(downloadIntent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service can be restarted by the system with a null intent, and without a model
        // there is nothing to download.
        if (intent == null) return START_STICKY;
        UpdateModel model = (UpdateModel) intent.getSerializableExtra("downLoadModel");
        if (model == null) return START_STICKY;
        DownloadManager.getInstance().download(model, new DownloadListener() {
            @Override
            public void onStart(long totalLength, UpdateModel updateModel) {
                ToastUtils.showShort("正在更新，请耐心等待...");
            }

            @Override
            public void onProgress(long currentLength, long totalLength) {

            }

            @Override
            public void onComplete(String path, UpdateModel updateModel) {
                PackageUtil.installApk(getApplicationContext(),new File(path));
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showShort(msg);
                stopSelf();
            }
        });
        // The default Service implementation returns START_STICKY for current target SDKs.
        return super.onStartCommand(intent, flags, startId);
    }
}

/*
 * Checks the server for a newer app build and, when the user accepts, starts the APK download in a
 * background service. checkUpdate builds a dialog listener and passes it to requestUpdate, which
 * compares the server's version code with the installed one and shows the update popup only when
 * the server's is higher. Choosing to update runs downloadApk, which on Android 6.0 and later
 * first asks for external storage write permission, then hands the model to DownLoadService inside
 * a Bundle. Declining an update whose policy is non-zero ends the process. The update request is
 * registered through addDisposable from BasePresenter.
 */
package com.belriria.suikeweather.util.download;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.belriria.suikeweather.App;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.model.bean.BaseResponse;
import com.belriria.suikeweather.model.bean.update.UpdateModel;
import com.belriria.suikeweather.service.DownLoadService;
import com.belriria.suikeweather.ui.permission.PermissionHelper;
import com.belriria.suikeweather.ui.permission.PermissionListener;
import com.belriria.suikeweather.util.PackageUtil;
import com.belriria.suikeweather.util.PopupWindowUtil;
import com.belriria.suikeweather.util.RxSchedulers;
import com.belriria.suikeweather.util.listener.DownloadListener;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

public class DownLoadUtil extends BasePresenter {
    /**
     * Created lazily on the first getInstance call, which takes no lock.
     */
    private static DownLoadUtil instance;

    private DownLoadUtil() {

    }

    public static DownLoadUtil getInstance() {
        if (instance == null) {
            instance = new DownLoadUtil();
        }
        return instance;
    }

    /**
     * The anonymous listener captures context so that accepting the update in the popup can start
     * the download with it; toastShow is passed through unchanged.
     */
    public void checkUpdate(final Context context, final boolean toastShow) {
        DownloadListener.DownloadDialog dialog = new DownloadListener.DownloadDialog() {
            @Override
            public void cancelUpdate(UpdateModel model) {
                // A policy of 0 lets the user dismiss the update and keep using the app; any other
                // value makes cancelling terminate the process.
                if (model.getPolicy() != 0) {
                    System.exit(0);
                    App.getInstance().initialized = false;
                }
            }

            @Override
            public void nowUpdate(UpdateModel model) {
                downloadApk(context,model);
            }
        };
        requestUpdate(context, dialog, toastShow);
    }

    /**
     * @param toastShow true 用户手动检查，已是最新版本时给出提示；false 不提示
     */
    public void requestUpdate(final Context context, final DownloadListener.DownloadDialog listener, final boolean toastShow) {
        // The installed version code is both the request parameter and the baseline for the
        // comparison below.
        final int code = PackageUtil.getVersionCode(context);
        addDisposable(dataManager.getUpdate(code)
                .compose(RxSchedulers.getTransformer())
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<BaseResponse<UpdateModel>>() {
                    @Override
                    public void accept(BaseResponse<UpdateModel> response) throws Exception {
                        // Null or unsuccessful responses are dropped without feedback. Example:
                        // installed 12 and server 13 shows the popup; server 12 shows nothing, or
                        // the "latest version" toast when toastShow is true.
                        if (response != null&&response.isSuccess()) {
                            UpdateModel model=response.getResult();
                            if (model.getVersionCode() > code) {
                                PopupWindowUtil.getInstance().showUpdateDialog(context, model, listener);
                            } else if (toastShow) {
                                ToastUtils.showShort(R.string.latest_version_text);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors are only printed, so the user sees nothing even on a
                        // manual check.
                        throwable.printStackTrace();
                    }
                }));
    }

    public void downloadApk(final Context context, final UpdateModel model) {
        //版本的判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // One-element array, filled below only when the write permission is missing.
            String[] needRequestPermissionList = {""};
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //没有SD卡写入权限
                needRequestPermissionList[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                // onDenied is empty, so a refused permission leaves the update simply not
                // downloaded, with no message.
                PermissionHelper.request(context, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        downloadWithService(context, model);
                    }

                    @Override
                    public void onDenied() {
                        //禁止不执行下载
                    }
                }, needRequestPermissionList);
            } else {
                //有SD卡写入权限
                downloadWithService(context, model);
            }
        } else {
            // Before API 23 permissions are granted at install time, so no runtime check is made.
            downloadWithService(context, model);
        }
    }

    private void downloadWithService(Context context, UpdateModel model) {
        Bundle bundle = new Bundle();
        // The model goes in under the key "downLoadModel"; whatever reads this bundle must use the
        // same key.
        bundle.putSerializable("downLoadModel", model);
        DownLoadService.launchDownload(context, bundle);
    }
}

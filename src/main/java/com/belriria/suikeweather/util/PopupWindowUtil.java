/*
 * Builds and wires three dialogs: an app update prompt, a bottom share sheet for a bitmap, and a
 * permission prompt that links to app settings. A weak reference to the update dialog sits in a
 * static field, so opening another update or share dialog can close it without the static keeping
 * it alive. The update flow either hands the update back to the caller through
 * DownloadListener.DownloadDialog or, for a nonzero policy, downloads the package itself via
 * DownloadManager. In that case it shows progress in the dialog and installs the file when the
 * download completes.
 */
package com.belriria.suikeweather.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.model.bean.update.UpdateModel;
import com.belriria.suikeweather.util.download.DownloadManager;
import com.belriria.suikeweather.util.listener.DownloadListener;
import com.belriria.suikeweather.widget.share.OnShareListener;
import com.quaroria.sdk.utils.UIThread;

import java.io.File;
import java.lang.ref.WeakReference;

public class PopupWindowUtil {
    private static PopupWindowUtil instance;
    /**
     * Set when the update button is tapped. While it is true, the back key on a nonzero-policy
     * dialog is consumed without cancelling.
     */
    private static boolean updateStarted = false;

    /**
     * Holds only the latest update dialog; dismissDialog dismisses it if it is still reachable and
     * then clears the reference.
     */
    private static WeakReference<AlertDialog> dialogRef;
    private static WeakReference<PopupWindow> popupWindowRef;

    private static void dismissDialog() {
        if (dialogRef != null) {
            AlertDialog dialog = dialogRef.get();
            if (dialog != null) {
                dialog.dismiss();
            }
            dialogRef.clear();
            dialogRef = null;
        }
    }

    private static void clearPopupWindowRef() {
        if (popupWindowRef != null) {
            popupWindowRef.clear();
            popupWindowRef = null;
        }
    }


    public static PopupWindowUtil getInstance() {
        if (instance == null) {
            instance = new PopupWindowUtil();
        }
        return instance;
    }

    /**
     * Closes any dialog left by an earlier call before building a new one. With policy 0 the user
     * can cancel or pass the update to nowUpdate. Any other policy downloads inside this dialog.
     */
    public void showUpdateDialog(Context context, UpdateModel updateModel, DownloadListener.DownloadDialog downloadDialog) {
        dismissDialog();
        // 当前版本信息布局
        View updateDialogView = LayoutInflater.from(context).inflate(R.layout.update_layout, null, true);
        TextView nowVersionText = updateDialogView.findViewById(R.id.now_version_text);
        nowVersionText.setText(PackageUtil.getVersionName(context));

        // 下载信息布局
        LinearLayout downloadDetailLine = updateDialogView.findViewById(R.id.update_detail_linear);

        TextView versionNameText = updateDialogView.findViewById(R.id.update_version_text);
        versionNameText.setText(updateModel.getVersionName());

        TextView cancelBtnText = updateDialogView.findViewById(R.id.cancel_btn_text);

        LinearLayout buttonLine = updateDialogView.findViewById(R.id.button_line);

        TextView updateTxt = updateDialogView.findViewById(R.id.update_btn_text);

        // 更新信息
        LinearLayout updatingLine = updateDialogView.findViewById(R.id.update_ing_linear);
        // 更新进度
        ProgressBar progressBar = updateDialogView.findViewById(R.id.progress_bar_ing);

        // 安装
        TextView installText = updateDialogView.findViewById(R.id.install_text);

        AlertDialog updateDialog = DialogUtils.createCenterDialogOptions(context, updateDialogView, false, false);
        // A nonzero policy hides buttonLine and the cancel text. The key listener then lets the
        // back key decline the update only until the update has started.
        if (updateModel.getPolicy() != 0) {
            buttonLine.setVisibility(View.GONE);
            cancelBtnText.setVisibility(View.GONE);
            updateDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (!updateStarted) {
                        downloadDialog.cancelUpdate(updateModel);
                        dismissDialog();
                    }
                    // Returning true consumes the back press in both cases, so once the download
                    // starts, back does nothing.
                    return true;
                } else {
                    return false;
                }
            });
        }
        dialogRef = new WeakReference<>(updateDialog);

        // Cancel notifies downloadDialog only if it is non-null; dismissDialog then clears the
        // now-stale weak reference.
        cancelBtnText.setOnClickListener(v -> {
            updateDialog.dismiss();
            if (downloadDialog != null) {
                downloadDialog.cancelUpdate(updateModel);
            }
            dismissDialog();
        });

        updateTxt.setOnClickListener(v -> {
            updateStarted = true;
            // Policy 0 hands the update to the caller and closes the dialog. Otherwise the details
            // row is swapped for the progress row and the download runs here.
            if (updateModel.getPolicy() == 0) {
                updateDialog.dismiss();
                if (downloadDialog != null) {
                    downloadDialog.nowUpdate(updateModel);
                }
                dismissDialog();
            } else {
                downloadDetailLine.setVisibility(View.GONE);
                updatingLine.setVisibility(View.VISIBLE);
                // onStart and onProgress are empty because downloadUpdate already shows the toast
                // and moves the progress bar. The other two callbacks post their view changes
                // through UIThread.
                downloadUpdate(progressBar, updateModel, context, new DownloadListener() {
                    @Override
                    public void onStart(long length, UpdateModel model) {

                    }

                    @Override
                    public void onProgress(long totalLength, long currentLength) {

                    }

                    @Override
                    public void onComplete(String path, UpdateModel model) {
                        UIThread.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // Once the download finishes, the install label becomes tappable,
                                // so the user can start installation again after the automatic
                                // attempt in downloadUpdate.
                                installText.setText("点击安装");
                                installText.setOnClickListener(v -> {
                                    PackageUtil.installApk(context, new File(path));
                                });
                            }
                        });
                    }

                    @Override
                    public void onError(String errorInfo) {
                        UIThread.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the details row comes back and the update button
                                // reads as a retry, so a tap runs this same download branch again.
                                downloadDetailLine.setVisibility(View.VISIBLE);
                                updateTxt.setText("重新下载");
                                updatingLine.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Adapts DownloadManager events. onStart shows a toast and onProgress moves the bar. onError
     * and onComplete are passed on to downloadListener, and completion also launches the
     * installer.
     */
    private void downloadUpdate(ProgressBar progressBar, UpdateModel updateModel, Context context, DownloadListener downloadListener) {
        DownloadManager.getInstance().download(updateModel, new DownloadListener() {
            @Override
            public void onStart(long length, UpdateModel model) {
                ToastUtils.showShort("正在更新，请耐心等待...");
            }

            @Override
            public void onProgress(long totalLength, long currentLength) {
                if (null != progressBar) {
                    // Gives the percent done as an int. For example, 512 of 2048 gives
                    // 512*100/2048 = 25. Multiplying first, in long, keeps precision, and
                    // totalLength must be nonzero.
                    progressBar.setProgress((int) (currentLength * 100 / totalLength));
                }
            }

            @Override
            public void onError(String errorInfo) {
                ToastUtils.showShort(errorInfo);
                // downloadListener is used here without a null check; showUpdateDialog always
                // passes one.
                downloadListener.onError(errorInfo);
            }

            @Override
            public void onComplete(String path, UpdateModel model) {
                if (downloadListener != null) {
                    downloadListener.onComplete(path, model);
                }
                // The caller's onComplete runs first, then the installer is launched at once for
                // the same file.
                PackageUtil.installApk(context, new File(path));
            }
        });
    }

    /**
     * Shows a bottom sheet that previews the bitmap. Each action row dismisses the sheet and
     * reports its choice to shareListener.
     */
    public static void showShareDialog(Activity activity, View view, Bitmap bitmap, OnShareListener shareListener) {
        // Closes any tracked update dialog first; the share dialog itself is not stored in
        // dialogRef.
        dismissDialog();

        View shareView = LayoutInflater.from(activity).inflate(R.layout.share_view_layout, null, true);

        ImageView shareImage = shareView.findViewById(R.id.share_image);

        Glide.with(activity).load(bitmap).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(shareImage);

        LinearLayout shareWxLinear = shareView.findViewById(R.id.share_wx_linear);

        LinearLayout sharePyqLinear = shareView.findViewById(R.id.share_pyq_linear);

        LinearLayout savePicLinear = shareView.findViewById(R.id.save_pic_linear);

        LinearLayout cancelLinear = shareView.findViewById(R.id.cancel_linear);

        AlertDialog dialog = DialogUtils.createBottomDialogNoAnim(activity, shareView, true);

        shareWxLinear.setOnClickListener(v -> {
            dialog.dismiss();
            // The first argument identifies the row: 0 for share_wx_linear, 1 for share_pyq_linear
            // and 2 for save_pic_linear. Cancel reports nothing.
            shareListener.onShareBitmap(0, bitmap);
            clearPopupWindowRef();
        });

        sharePyqLinear.setOnClickListener(v -> {
            dialog.dismiss();
            shareListener.onShareBitmap(1, bitmap);
            clearPopupWindowRef();
        });

        savePicLinear.setOnClickListener(v -> {
            dialog.dismiss();
            shareListener.onShareBitmap(2, bitmap);
            clearPopupWindowRef();
        });
        cancelLinear.setOnClickListener(v -> {
            dialog.dismiss();
            clearPopupWindowRef();
        });
    }

    public static void showPermissionDialog(int descRes, int descBg, Activity context) {
        View localView = context.getLayoutInflater().inflate(R.layout.home_open_permission_layout, null);
        ImageView imageView = localView.findViewById(R.id.type_img);
        TextView textView = localView.findViewById(R.id.notif_text);
        imageView.setImageResource(descBg);
        textView.setText(descRes);

        AlertDialog dialog = DialogUtils.createCenterDialogOptions(context, localView, false, false);

        TextView open = localView.findViewById(R.id.open_text);
        TextView cancel = localView.findViewById(R.id.cancel_text);

        // Consumes every back press, so only the open or cancel buttons close this dialog.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        cancel.setOnClickListener(v -> dialog.dismiss());

        open.setOnClickListener(v -> {
            dialog.dismiss();
            LocationUtils.openAppSettings(context);
        });
    }
}

/*
 * Shows and dismisses dialogs without failing on null or repeated calls, and builds AlertDialogs
 * laid out in a fixed way. Every create method passes into buildDialog a gravity, an animation
 * style and flags for full width and outside-touch cancel. buildDialog shows the dialog before it
 * sets the window's gravity, size, animation, transparent background and the caller's view as
 * content, so each dialog is already visible when returned.
 */
package com.belriria.suikeweather.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.belriria.suikeweather.R;

/**
 * dialog显示隐藏工具，需要的话自己添加dialog
 */
public class DialogUtils {

    /**
     * Checks isShowing first, so a null or already hidden dialog is left alone.
     */
    public static void dismissProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void showProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Bottom placement with the anim_bottom_dialog animation; fullWidth is false, so the window
     * keeps its default width.
     */
    public static AlertDialog createBottomDialog(Context context, View view) {
        return buildDialog(context, view, DialogGravity.BOOTOM, R.style.anim_bottom_dialog, 0, true, false);
    }

    // 创建居中显示，宽度为屏幕的3/4
    public static AlertDialog createCenterDialog(Context context, View view) {
        return buildDialog(context, view, DialogGravity.CENTER, 0, 0, true, false);
    }

    /**
     * Same as createBottomDialog, including the animation style, except that fullWidth can stretch
     * the window to the screen width.
     */
    public static AlertDialog createBottomDialogNoAnim(Context context, View view, boolean fullWidth) {
        return buildDialog(context, view, DialogGravity.BOOTOM, R.style.anim_bottom_dialog, 0, true, fullWidth);
    }


    /**
     * cancelable only feeds setCanceledOnTouchOutside; back-key cancelling is not changed by these
     * helpers.
     */
    public static AlertDialog createCenterDialogOptions(Context context, View view, boolean fullWidth, boolean cancelable) {
        return buildDialog(context, view, DialogGravity.CENTER, 0, 0, cancelable, fullWidth);
    }

    public static AlertDialog createBottomDialogOptions(Context context, View view, boolean fullWidth, boolean cancelable) {
        return buildDialog(context, view, DialogGravity.BOOTOM, R.style.anim_bottom_dialog, 0, cancelable, fullWidth);
    }

    /**
     * Centred at three quarters of the screen width, with no animation because animStyle is 0.
     */
    public static AlertDialog createCenterDialogNoAnim(Context context, View view, boolean cancelable) {
        return buildDialog(context, view, DialogGravity.CENTER, 0, 0, cancelable, false);
    }

    public enum DialogGravity {
        BOOTOM,
        CENTER
    }

    private static final int DIALOG_ANIM_STYLE = R.style.anim_bottom_dialog;

    private static AlertDialog buildDialog(Context context, View view, DialogGravity gravity, int animStyle, int horizontalMargin, boolean cancelable, boolean fullWidth) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(cancelable);
        // show() comes before the window changes: AlertDialog sets up its own content when first
        // shown, so a view or layout applied earlier would be replaced.
        dialog.show();
        Window window = dialog.getWindow();
        if (gravity == DialogGravity.BOOTOM) {
            window.setGravity(Gravity.BOTTOM);
            if (fullWidth) {
                window.setLayout(ScreenUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
            }
        } else if (gravity == DialogGravity.CENTER) {
            window.setGravity(Gravity.CENTER);
            if (fullWidth) {
                window.setLayout(ScreenUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                // Multiply before divide keeps precision: if getScreenWidth() returns 1080 the width is 810.
                window.setLayout(ScreenUtils.getScreenWidth() * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        // 0 means no animation; the centre builders pass 0 and the bottom builders pass
        // R.style.anim_bottom_dialog.
        if (animStyle > 0) {
            window.setWindowAnimations(animStyle);
        }
        // A transparent window background leaves any visible background to the caller's view.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(view);
        return dialog;
    }

    private int styleIndex = 0;

    /**
     * Shows only a non-null dialog that is not already showing; dismissDialog below mirrors this
     * check.
     */
    public static void showDialog(AlertDialog dialog) {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public static void dismissDialog(AlertDialog dialog) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}

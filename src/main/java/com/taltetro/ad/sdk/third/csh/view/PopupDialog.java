/*
 * Turns an ad view into a popup dialog whose window opens only once the ad has been sized. The
 * constructor sets up a transparent window without a title, and that window does not close on an
 * outside touch. Calling show() does not open the window. It asks the inner PopupView to load the
 * ad. PopupView.resizeAd then fits the ad to the screen width and opens the window through
 * showDialog. When the user taps the close button, onAdCloseRequested dismisses the dialog.
 */
package com.taltetro.ad.sdk.third.csh.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltetro.ad.sdk.R;
import com.taltetro.ad.sdk.http.bean.AdInfo;
import com.taltetro.ad.sdk.third.csh.listener.AdEventListener;
import com.taltetro.ad.sdk.util.DisplayUtil;
import com.taltetro.ad.sdk.util.ScreenUtil;

public class PopupDialog extends Dialog {

    private PopupView popupView;

    public PopupDialog(Context context, int platform, String codeId, AdInfo adInfo) {
        super(context);

        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window window = getWindow();
            window.setLayout(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Touches outside the ad do not cancel the dialog, so the close button is the way out
            // that this code provides.
            setCanceledOnTouchOutside(false);

            popupView = new PopupView(context, platform, codeId, adInfo);

            setContentView(popupView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the ad instead of opening the window. The window is opened later from resizeAd.
     */
    @Override
    public void show() {
        popupView.showAd();
    }

    /**
     * Opens the real window by calling Dialog.show, which the override of show() above bypasses.
     */
    private void showDialog() {
        super.show();
    }

    /**
     * Must be called after the constructor, because it forwards to popupView, which the
     * constructor creates.
     */
    public void setAdListener(AdEventListener adListener) {
        popupView.setAdListener(adListener);
    }

    private class PopupView extends AdView<AdEventListener> {

        public PopupView(Context context, int platform, String codeId, AdInfo adInfo) {
            super(context, platform, codeId, adInfo);

            // The close button is a 28dp square with 3dp padding, placed at the top right. It is
            // added after the super constructor, so it is drawn above any views added there.
            closeButton = new ImageView(context);
            closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
            closeButton.setImageResource(R.drawable.csh_ad_close);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    DisplayUtil.dpToPx(context, 28),
                    DisplayUtil.dpToPx(context, 28));
            lp.gravity = Gravity.RIGHT;
            int padding = DisplayUtil.dpToPx(context, 3);
            closeButton.setPadding(padding, padding, padding, padding);
            addView(closeButton, lp);

            // Passing this as the click listener means PopupView itself handles the close button's
            // clicks.
            closeButton.setOnClickListener(this);
        }

        @Override
        protected void onAdCloseRequested() {
            dismiss();
        }

        @Override
        protected void resizeAd() {
            try {
                // Resizing happens only when the ad view is visible and the ad info gives a
                // positive width and height. In every case the dialog is still opened.
                if (adView != null && adView.getVisibility() == View.VISIBLE
                        && adInfo != null && adInfo.getWidth() > 0 && adInfo.getHeight() > 0) {
                    int screenWidth = ScreenUtil.getScreenWidth(context);
                    int margin = DisplayUtil.dpToPx(context, 50);
                    // The ad may be at most the screen width minus 50dp. For example, a 1080px
                    // screen at density 3 gives 1080 - 150 = 930px.
                    screenWidth = screenWidth - margin;
                    int originalWidth = adInfo.getWidth();
                    int originalHeight = adInfo.getHeight();

                    int width = originalWidth;
                    int height = originalHeight;
                    // A narrower ad keeps its original size. A wider one is scaled to keep its
                    // ratio. With a 930px limit, a 1200x600 ad has ratio 2.0, so it becomes 930 by
                    // round(930 / 2.0) = 465.
                    if (width > screenWidth) {
                        width = screenWidth;
                        height = Math.round(width / ((float) originalWidth / originalHeight));
                    }

                    adView.getLayoutParams().width = width;
                    adView.getLayoutParams().height = height;
                }
                // Only opens the window if it is not already showing, so a second resize only
                // updates the sizes.
                if (!PopupDialog.this.isShowing()) {
                    showDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs after the try block, so the base resize still happens when the sizing
            // above throws an exception.
            super.resizeAd();
        }

        @Override
        public int getAdType() {
            return 3;
        }

    }
}

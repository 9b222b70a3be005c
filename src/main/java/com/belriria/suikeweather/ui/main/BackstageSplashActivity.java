/*
 * Shows a full-screen splash ad, then closes itself. initData hides the image holder, places the
 * skip button below the status bar and starts the ad load. The ad listener records each shown ad
 * in preferences and, on dismissal or failure, calls finishIfReady. canJumpImmediately, cleared in
 * onPause and checked in onResume, makes the activity finish only while in the foreground: a
 * finish request that arrives while paused is held until the next onResume.
 */
package com.belriria.suikeweather.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.taltetro.ad.sdk.adtype.CshSplashAd;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.listener.CshSplashListener;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.activity.BaseActivity;
import com.belriria.suikeweather.contract.main.BackstageSplashContract;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.presenter.main.BackstageSplashPresenter;
import com.belriria.suikeweather.util.AdUtils;
import com.belriria.suikeweather.util.StatusBarUtil;
import com.belriria.suikeweather.util.ScreenUtils;
import com.belriria.suikeweather.util.ViewUtils;

/**
 * 闪屏页
 */
public class BackstageSplashActivity extends BaseActivity<BackstageSplashPresenter> implements BackstageSplashContract.View {
    private static final String tag = BackstageSplashActivity.class.getSimpleName();

    @BindView(R.id.ad_container)
    FrameLayout mVAdContainer;
    @BindView(R.id.ad_skip_container)
    FrameLayout mVAdSkipContainer;
    @BindView(R.id.slog_relative)
    LinearLayout mSlogContainer;
    @BindView(R.id.rl_img_layout)
    RelativeLayout splashHolder;

    private PreferenceHelperImpl preferenceHelper;

    /**
     * Set once the ad is shown, fails or is dismissed; from then on onKeyDown swallows the back
     * key.
     */
    private boolean splashFinished;

    /**
     * True means the activity is resumed, or that a finish request is pending; finishIfReady reads
     * it to choose between finishing now and deferring.
     */
    public boolean canJumpImmediately = false;

    /**
     * Ad timeout in milliseconds, passed to the ad constructor.
     */
    private static final long splashTimeout = 5000;

    private void loadSplashAd() {
        AdConfiguration adConfiguration = new AdConfiguration.Builder()
                .setCodeId(AdUtils.getAdCodeId(7, "1000811")).build();
        // The ad draws into the ad container and puts its skip control into the skip container.
        CshSplashAd splashAd = new CshSplashAd(mVAdContainer, mVAdSkipContainer, adConfiguration,
                splashTimeout, true);
        /**闪屏广告监听类*/
        splashAd.addListener(new CshSplashListener() {
            @Override
            public void onAdShown() {
                splashFinished = true;
                // Stores the time of this showing and raises the stored count by one, so a count
                // of 2 becomes 3.
                preferenceHelper.setSplashTime(System.currentTimeMillis());
                preferenceHelper.setSplashCount(preferenceHelper.getSplashCount() + 1);
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed load ends the splash by the same path as a dismissal.
                splashFinished = true;
                finishIfReady();
            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdTick(int tick) {

            }

            @Override
            public void onDismissed() {
                splashFinished = true;
                finishIfReady();
            }
        });
        splashAd.loadAd();
    }

    /**
     * 只有在页面处于前台时才关闭，否则等待 onResume 再关闭
     */
    private void finishIfReady() {
        // Stops a second finish when both a callback and onResume reach this method.
        if (isFinishing()) {
            return;
        }
        // Resumed: finish now. Paused: only mark the request, and the next onResume sees the flag
        // and finishes.
        if (canJumpImmediately) {
            finish();
        } else {
            canJumpImmediately = true;
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BackstageSplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData() {
        ViewUtils.setVisibility(View.GONE, new View[]{splashHolder});
        StatusBarUtil.setTransparent(this);
        // The cast requires the skip container's parent to be a RelativeLayout; any other parent
        // throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVAdSkipContainer.getLayoutParams();
        // A top margin equal to the status bar height keeps the skip button clear of the
        // transparent status bar set above.
        params.topMargin = ScreenUtils.getStatusBarHeight(this);
        mVAdSkipContainer.setLayoutParams(params);
        // Must be set before loadSplashAd, because onAdShown uses it.
        preferenceHelper = PreferenceHelperImpl.getPreferenceHelperImpl();

        loadSplashAd();
    }

    @Override
    protected BackstageSplashPresenter createPresenter() {
        return new BackstageSplashPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNormal() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showNetWorkError() {

    }

    @Override
    public void reload() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After the splash has finished, back is consumed and ignored; before that it gets the
        // default handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && splashFinished) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag makes a dismissal during the pause only mark a pending finish instead
        // of finishing in the background.
        canJumpImmediately = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // True here only if a callback marked a finish while the activity was paused or not yet
        // resumed; afterwards the flag is set again because the activity is now in the foreground.
        if (canJumpImmediately) {
            finishIfReady();
        }
        /**
         * 标志位，表示用户从后台切换到闪屏
         */
        canJumpImmediately = true;
    }
}

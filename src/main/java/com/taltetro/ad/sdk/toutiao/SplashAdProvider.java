/*
 * Loads a ByteDance open ad SDK splash ad into the host's ad view and, when the host supplies a
 * skip view, runs its own one-second countdown in place of the SDK's. loadAd turns the configured
 * code id into an app id and a code id, from a cached mapping or from a server request whose raw
 * response is then cached, and requestSplashAd builds the slot and load listener. When the ad
 * shows, the interaction listener reveals the skip label and starts the countdown. The timer, a
 * skip click and the SDK's skip and time-over callbacks all end in dismissSplash. The dismissed
 * flag, splashDuration, the timer and the skip label are instance state shared by these steps.
 */
package com.taltetro.ad.sdk.toutiao;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.taltetro.ad.sdk.base.AdContainer;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.http.APICallback;
import com.taltetro.ad.sdk.http.AdApiClient;
import com.taltetro.ad.sdk.http.bean.code.AdCodeInfo;
import com.taltetro.ad.sdk.http.bean.code.AdCodeResponse;
import com.taltetro.ad.sdk.third.AdLoader;
import com.taltetro.ad.sdk.tt.R;
import com.taltetro.ad.sdk.util.CshLogger;
import com.taltetro.ad.sdk.util.ViewUtils;
import com.quaroria.sdk.utils.UIThread;

import java.util.Timer;
import java.util.TimerTask;

public class SplashAdProvider implements AdLoader {
    private static final String logTag = "h";

    /**
     * Set by dismissSplash and never cleared, so dismissal happens at most once per instance and
     * onAdShow starts no countdown after it.
     */
    private boolean dismissed = false;

    /**
     * Null whenever no countdown runs, because cancelTimer nulls it after cancelling;
     * startCountdown only creates a timer while it is null.
     */
    private Timer countdownTimer;

    /**
     * Remaining display time in milliseconds. requestSplashAd sets it, and each timer tick takes
     * 1000 off it on the UI thread.
     */
    protected int splashDuration;

    /**
     * Only createSkipView assigns it, in the unified-style path; otherwise it stays null and the
     * tick handler leaves it alone.
     */
    TextView skipLabel;

    /**
     * Set once createSkipView has built the label, which starts invisible; onAdShow reads it to
     * make the label visible.
     */
    private boolean skipLabelShown = false;

    /**
     * Does nothing for a null container or after a first dismissal, so the skip click, the last
     * tick and both SDK end callbacks can all call it and the host hears notifySplashAdDismissed
     * once. The timer is cancelled first so that no further ticks arrive.
     */
    final void dismissSplash(AdContainer container, int requestCode) {
        if (container != null && !dismissed) {
            dismissed = true;

            cancelTimer();

            container.notifySplashAdDismissed();
        }
    }

    /**
     * Cancels any running timer first, so the null check always passes and a repeated call
     * restarts the count instead of running two timers. Timer tasks run on the timer's own thread,
     * so each tick posts its work to the UI thread, where it changes the label and calls the host.
     */
    private void startCountdown(final AdContainer container, final int requestCode) {
        cancelTimer();

        if (countdownTimer == null) {
            countdownTimer = new Timer();

            // Reports the full seconds at once, e.g. 5 for 5000 ms, before the first tick, which
            // comes one second later.
            container.notifySplashAdTick(splashDuration / 1000);

            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    UIThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            splashDuration -= 1000;

                            // Integer division truncates toward zero. For 2500 ms the ticks leave
                            // 1500, 500 and -500, reporting 1, 0 and 0. Dismissal comes on the
                            // third tick, where the value first drops to 0 or below.
                            int seconds = splashDuration / 1000;
                            if (container.getStyleUnity() && skipLabel != null) {
                                skipLabel.setText(String.format("跳过 %d", seconds));
                            }
                            container.notifySplashAdTick(seconds);

                            if (splashDuration <= 0) {
                                dismissSplash(container, requestCode);
                            }
                        }
                    });
                }
            }, 1000, 1000);
        }
    }

    /**
     * Releases nothing. A running countdown is only stopped through cancelTimer.
     */
    @Override
    public void destroy() {
        // no particular operations
    }

    @Override
    public void loadAd(final AdContainer container, final int requestCode) {
        // The Activity is needed later for reporting and for the isFinishing check before the view
        // is added. Any other context fails with 2001 before anything is requested.
        Context context = container.getContext();
        if (!(context instanceof Activity)) {
            container.notifyFailed(requestCode, 2001, "只支持 Activity 宿主");
            return;
        }

        final Activity activity = (Activity) context;
        AdCodeResponse response = AdApiClient.getCachedCodeMapping(container.getContext(), requestCode, container.getAdConfiguration().getCodeId());
        // A cached mapping is used only if it holds both an app id and a code id; otherwise the
        // mapping is fetched from the server.
        if (response == null || response.getCodeInfo() == null || TextUtils.isEmpty(response.getCodeInfo().getAppId()) || TextUtils.isEmpty(response.getCodeInfo().getCodeId())) {
            AdApiClient.requestCodeMapping(activity, requestCode, container.getAdConfiguration().getCodeId(), new APICallback<AdCodeResponse>() {

                @Override
                public void onResponse(String rawResponse, AdCodeResponse response) {
                    // The result is handled in onResponse, because it also gets the raw text to
                    // cache; onSuccess is left empty.
                    super.onResponse(rawResponse, response);

                    AdCodeInfo codeInfo = response.getCodeInfo();
                    if (codeInfo == null || TextUtils.isEmpty(codeInfo.getAppId()) || TextUtils.isEmpty(codeInfo.getCodeId())) {
                        container.notifyFailed(requestCode, 2002, "codeId 映射失败");
                        return;
                    }

                    // The raw response is cached only after it passed the check, so a mapping
                    // without ids is requested again next time.
                    AdApiClient.cacheCodeMapping(container.getContext(), container.getAdConfiguration().getCodeId() + requestCode, rawResponse);

                    requestSplashAd(activity, container, requestCode, codeInfo.getAppId(), codeInfo.getCodeId(), codeInfo);
                }

                @Override
                public void onSuccess(AdCodeResponse result) {
                }

                @Override
                public void onFailure(int code, String msg) {
                    container.notifyFailed(requestCode, code, msg);
                }
            });
        } else {
            requestSplashAd(activity, container, requestCode, response.getCodeInfo().getAppId(), response.getCodeInfo().getCodeId(), response.getCodeInfo());
        }
    }

    /**
     * Nulling the field after cancel is what lets startCountdown create a fresh timer.
     */
    private void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Clears the host's ad view, fixes the duration, sets up the skip view, then starts the SDK
     * load. Anything thrown while doing this, including an Error, is reported to the host as
     * failure code 0 instead of propagating.
     */
    private void requestSplashAd(final Activity activity, final AdContainer container, final int requestCode, String appId, final String codeId, final AdCodeInfo codeInfo) {
        try {
            final long startTime = System.currentTimeMillis();
            final ViewGroup splashContainer = container.getAdContainer();
            splashContainer.removeAllViews();

            // A host duration is used only when it lies strictly between 0 and 5000 ms: 3000 stays
            // 3000, while 0 or 8000 gives 5000.
            splashDuration = 5000;
            if (container.getSplashDuration() > 0 && container.getSplashDuration() < 5000) {
                //开屏最多只允许显示5秒
                splashDuration = (int) container.getSplashDuration();
            }

            // Unified style needs a ViewGroup to hold the generated label; otherwise the load
            // fails with 2008 and returns before any SDK call. In either style a click on the skip
            // view dismisses.
            if (container.getSkipContainer() != null) {
                if (container.getStyleUnity()) {
                    if (!(container.getSkipContainer() instanceof ViewGroup)) {
                        container.notifyFailed(requestCode, 2008, "统一样式的倒计时视图只支持ViewGroup");
                        return;
                    }

                    createSkipView(activity, (ViewGroup) container.getSkipContainer(), splashDuration);
                }

                container.getSkipContainer().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismissSplash(container, requestCode);
                    }
                });
            }

            AdConfiguration adConfig = container.getAdConfiguration();
            TTAdManager ttAdManager = TTAdSdkInitializer.getAdManager(container.getContext(), appId, adConfig);
            TTAdNative adNative = ttAdManager.createAdNative(container.getContext());
            final String configCodeId = container.getAdConfiguration().getCodeId();
            // The slot asks for the mapped code id, not the configured one, with deep links
            // allowed and a 1080x1920 image.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();

            TTAdNative.SplashAdListener listener = new TTAdNative.SplashAdListener() {

                @Override
                public void onError(int errorCode, String errorMsg) {
                    CshLogger.e(logTag, "ErrorCode:" + errorCode + "--ErrorMsg:" + errorMsg);
                    // The channel status is "requestCode_errorCode" for a positive error code,
                    // e.g. request 3 with error 40001 gives "3_40001"; otherwise it is "-1". The
                    // flag 0 marks a failed load.
                    container.addChannelResult(String.valueOf(requestCode), AdApiClient.buildChannelResult(requestCode, errorCode > 0 ? requestCode + "_" + errorCode : "-1", 0, codeId, startTime, 0));

                    container.notifyFailed(requestCode, errorCode, errorMsg);
                    AdApiClient.reportAdEvent(activity, requestCode, configCodeId, codeId, "onError");
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    View view = ad.getSplashView();
                    AdApiClient.reportAdEvent(activity, requestCode, configCodeId, codeId, "onSplashAdLoad");

                    // The view is only added while the Activity is still alive. Otherwise the load
                    // is recorded as "-2" and the host gets failure 2007.
                    if (!activity.isFinishing()) {
                        if (container.getSkipContainer() != null) {
                            // With a host skip view the SDK's own countdown is turned off, so this
                            // class's timer decides when the splash ends.
                            ad.setNotAllowSdkCountdown();
                        }

                        splashContainer.addView(view);

                        // Show, click, skip and time-over callbacks are bound only after the view
                        // is in the container.
                        bindInteractionListener(ad, container, activity, codeInfo, requestCode, codeId, startTime);
                    } else {
                        CshLogger.e(logTag, "ErrorCode:2007:页面已销毁");
                        container.addChannelResult(String.valueOf(requestCode), AdApiClient.buildChannelResult(requestCode, "-2", 0, codeId, startTime, 0));

                        container.notifyFailed(requestCode, 2007, "页面已销毁");
                    }
                }

                @Override
                public void onTimeout() {
                    CshLogger.e(logTag, "ErrorCode:" + 2010 + "--ErrorMsg:穿山甲开屏timeOut");
                    // A timeout is recorded with the same "-2" status as a finished Activity.
                    container.addChannelResult(String.valueOf(requestCode), AdApiClient.buildChannelResult(requestCode, "-2", 0, codeId, startTime, 0));

                    container.notifyFailed(requestCode, 2010, "穿山甲开屏timeOut");
                    AdApiClient.reportAdEvent(activity, requestCode, configCodeId, codeId, "onTimeout");
                }
            };

            // The third argument is the load timeout in milliseconds.
            adNative.loadSplashAd(adSlot, listener, 3200);
        } catch (Exception e) {
            e.printStackTrace();
            container.notifyFailed(requestCode, 0, e.getMessage());
            CshLogger.e(logTag, "Error--" + "e.getMessage():" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            container.notifyFailed(requestCode, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            CshLogger.e(logTag, "Error--" + "e.getMessage():" + e.getMessage() + "--" + "e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    /**
     * Attaches the show, click and end callbacks to a loaded splash. A failure while attaching is
     * reported to the host as code 0, the same way as in requestSplashAd.
     */
    public void bindInteractionListener(TTSplashAd ttSplashAd, final AdContainer adContainer, final Activity activity, final AdCodeInfo codeInfo, final int requestCode, final String codeId, final long startTime) {
        try {
            ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                @Override
                public void onAdClicked(View view, int type) {
                    adContainer.notifyAdClick(requestCode, codeId);
                }

                @Override
                public void onAdShow(View view, int type) {
                    // Status "1" with flag 1 records a successful show, timed from the load's
                    // start.
                    adContainer.addChannelResult(String.valueOf(requestCode), AdApiClient.buildChannelResult(requestCode, "1", 1, codeId, startTime, 0));

                    // The label was added invisible, so it first appears when the ad is shown.
                    if (skipLabelShown) {
                        ViewUtils.setVisibility(View.VISIBLE, skipLabel);
                    }

                    adContainer.notifyAdShown(requestCode, codeId);

                    // The countdown starts at display time, not at load time, so only visible time
                    // counts. A splash already skipped before it showed starts none.
                    if (adContainer.getSkipContainer() != null && !dismissed) {
                        startCountdown(adContainer, requestCode);
                    }

                    // Reports every channel result the container has collected so far, including
                    // the success just added.
                    AdApiClient.reportChannelResults(activity, adContainer.getAdConfiguration().getCodeId(), -2, adContainer.getChannelResultMap());

                    AdApiClient.reportAdEvent(activity, requestCode, adContainer.getAdConfiguration().getCodeId(), codeId, "onAdShow");
                }

                @Override
                public void onAdSkip() {
                    CshLogger.e(logTag, "----onAdSkip----");
                    // Both SDK end callbacks go through the same guarded dismissal as the host's
                    // skip view.
                    dismissSplash(adContainer, requestCode);
                }

                @Override
                public void onAdTimeOver() {
                    CshLogger.e(logTag, "----onAdTimeOver----");
                    dismissSplash(adContainer, requestCode);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            adContainer.notifyFailed(requestCode, 0, e.getMessage());
            CshLogger.e(logTag, "Error--" + "e.getMessage():" + e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            adContainer.notifyFailed(requestCode, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            CshLogger.e(logTag, "Error--" + "e.getMessage():" + e.getMessage() + "--" + "e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    /**
     * Replaces the skip container's children with one centred white 16sp label showing the whole
     * seconds, e.g. "跳过 5" for 5000 ms. It stays invisible until onAdShow, and the countdown ticks
     * update its text.
     */
    private View createSkipView(Context context, ViewGroup skipContainer, int splashDuration) {
        skipContainer.removeAllViews();

        skipLabelShown = true;

        skipLabel = new TextView(context);
        skipLabel.setBackgroundResource(R.drawable.csh_bkg_tick);
        skipLabel.setTextColor(Color.parseColor("#ffffff"));
        skipLabel.setText(String.format("跳过 %d", splashDuration / 1000));
        skipLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        skipLabel.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        skipLabel.setVisibility(View.INVISIBLE);

        skipContainer.addView(skipLabel, lp);

        return skipLabel;
    }
}

/*
 * Stand-in for the Bytedance ad SDK's rewarded video: a full-screen labelled view over the
 * Activity with a download bar and a close button. The "video" ends after VIDEO_MS, which
 * earns the slot's reward; closing before that skips it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the SDK, which plays the video in its own Activity, this lays a view over the Activity's
 * decor view. After five seconds, onRewardVerify always reports true with the slot's reward amount
 * and name.
 */
public class TTRewardVideoAd extends AdStub {
    static final long VIDEO_MS = 5000;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;
    private boolean complete;

    TTRewardVideoAd(Context context, AdSlot slot) {
        super(context, slot, 0);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout screen = new FrameLayout(activity);
        screen.addView(label(activity, "激励视频" + title()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView bar = label(activity, "立即下载");
        bar.setOnClickListener(v -> {
            listener.onAdVideoBarClick();
            download();
        });
        screen.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        final Runnable end = () -> {
            complete = true;
            listener.onVideoComplete();
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
        };
        TextView close = label(activity, "关闭");
        close.setOnClickListener(v -> {
            MAIN.removeCallbacks(end);
            decor.removeView(screen);
            if (!complete) {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        });
        screen.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        decor.addView(screen, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow();
        MAIN.postDelayed(end, VIDEO_MS);
    }
}

/*
 * Stand-in for the Bytedance ad SDK's splash ad: a full-size labelled view with the SDK's own
 * skip button and five-second countdown, unless the host counts down itself.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd extends AdStub {
    static final long COUNTDOWN_MS = 5000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final FrameLayout view;
    private final TextView skip;
    private AdInteractionListener listener;
    private boolean countdown = true;
    private final Runnable timeOver = () -> listener.onAdTimeOver();

    TTSplashAd(Context context, AdSlot slot) {
        super(context, slot, 0);
        view = new FrameLayout(context);
        TextView ad = label(context, "开屏" + title());
        ad.setOnClickListener(v -> {
            listener.onAdClicked(view, getInteractionType());
            download();
        });
        view.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        skip = label(context, "跳过");
        skip.setOnClickListener(v -> {
            MAIN.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        whenShown(view, () -> {
            listener.onAdShow(view, getInteractionType());
            if (countdown) {
                MAIN.postDelayed(timeOver, COUNTDOWN_MS);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setNotAllowSdkCountdown() {
        countdown = false;
        skip.setVisibility(View.GONE);
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}

/*
 * Stand-in for the Bytedance ad SDK's template (express) ad: a labelled view with a dislike
 * button. render() answers onRenderSuccess; onAdShow comes once the view is on screen.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the SDK's template ad, which renders its template and can report onRenderFail, render()
 * here always succeeds at the slot's accepted size, but only if a listener was set first. The
 * dislike button reports its one reason without showing a dialog.
 */
public class TTNativeExpressAd extends AdStub {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final LinearLayout view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot, int index) {
        super(context, slot, index);
        view = new LinearLayout(context);
        TextView ad = label(context, title());
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(view, getInteractionType());
            }
            download();
        });
        view.addView(ad, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView dislike = label(context, "不感兴趣");
        dislike.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "不感兴趣");
            }
        });
        view.addView(dislike);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        final ExpressAdInteractionListener rendered = listener;
        if (rendered != null) {
            MAIN.post(() -> rendered.onRenderSuccess(view, slot.expressWidth, slot.expressHeight));
            whenShown(view, () -> rendered.onAdShow(view, getInteractionType()));
        }
    }

    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }
}

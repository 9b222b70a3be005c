/*
 * Stand-in for the Bytedance ad SDK: what its ads share. Every ad offers an app download; a tap
 * on it starts the download, which the download listener follows.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class AdStub {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final Context context;
    final AdSlot slot;
    final int index;
    private TTAppDownloadListener downloadListener;

    AdStub(Context context, AdSlot slot, int index) {
        this.context = context;
        this.slot = slot;
        this.index = index;
    }

    /** 4: the ad downloads an app. */
    public int getInteractionType() {
        return 4;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    String title() {
        return "广告 " + slot.codeId + "-" + (index + 1);
    }

    /** Dark text on a light orange ground, so the ad stands apart from the app. */
    static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.rgb(0x4e, 0x34, 0x2e));
        label.setBackgroundColor(Color.rgb(0xff, 0xe0, 0xb2));
        label.setPadding(24, 24, 24, 24);
        return label;
    }

    /** The advertised app's download, as a tap starts it: half-way at once, then done. */
    void download() {
        final TTAppDownloadListener listener = downloadListener;
        if (listener != null) {
            final String file = slot.codeId + ".apk";
            listener.onDownloadActive(100, 50, file, title());
            MAIN.post(() -> listener.onDownloadFinished(100, file, title()));
        }
    }

    /** Runs show, posted, once the view is on screen. */
    static void whenShown(View view, final Runnable show) {
        if (view.isAttachedToWindow()) {
            MAIN.post(show);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(show);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}

/*
 * Stand-in for the Bytedance ad SDK's native ad: its data, with a video view and no images.
 * Registered views answer taps; onAdShow comes once the container is on screen.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's native ad, whose data comes from the served ad, every ad here is a video (mode
 * 5) with no images and an icon whose URL is null.
 */
public class TTNativeAd extends AdStub {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    TTNativeAd(Context context, AdSlot slot, int index) {
        super(context, slot, index);
    }

    public String getTitle() {
        return title();
    }

    public String getDescription() {
        return "广告位 " + slot.codeId + " 的第 " + (index + 1) + " 条广告";
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    public TTImage getIcon() {
        return new TTImage(null);
    }

    /** 5: a video, shown by getAdView(). */
    public int getImageMode() {
        return 5;
    }

    public View getAdView() {
        return label(context, "视频" + title());
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> {
                    listener.onAdCreativeClick(v, this);
                    download();
                });
            }
        }
        whenShown(container, () -> listener.onAdShow(this));
    }
}

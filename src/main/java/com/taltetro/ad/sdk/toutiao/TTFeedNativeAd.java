/*
 * Adapts one feed ad to the CshNativeAdvanced interface. It maps the SDK's image mode and
 * interaction type codes to this library's values, and registers a container for clicks and
 * exposures. wrapAds builds the wrappers from a list of feed ads, either all of them in order or
 * those picked by a list of index strings. getId returns the index given at construction.
 */
package com.taltetro.ad.sdk.toutiao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.taltetro.ad.sdk.listener.CshNativeInteractionAdvancedListener;
import com.taltetro.ad.sdk.log.advanced.CshNativeAdvanced;
import com.taltetro.ad.sdk.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告
 */
public class TTFeedNativeAd implements CshNativeAdvanced {

    private static final String TAG = "b";
    private TTFeedAd feedAd;
    private Context context;
    private FrameLayout originalView;
    private int position;

    public TTFeedNativeAd(Context context, TTFeedAd feedAd, int position) {
        this.feedAd = feedAd;
        this.context = context;
        this.position = position;
    }

    @Override
    public String getTitle() {
        return feedAd.getTitle();
    }

    @Override
    public String getDesc() {
        return feedAd.getDescription();
    }

    @Override
    public String getSource() {
        return "穿山甲";
    }

    /**
     * No images gives an empty list. Null is returned only when reading the images throws.
     */
    @Override
    public List<String> getImageList() {
        try {
            List<String> urls = new ArrayList<>();
            List<TTImage> images = feedAd.getImageList();
            if (images != null && !images.isEmpty()) {
                for (TTImage image : images) {
                    urls.add(image.getImageUrl());
                }
            }
            return urls;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * SDK image modes 2 and 3 both map to 1, mode 4 maps to 2, mode 5 maps to 3, and any other
     * mode maps to 0.
     */
    @Override
    public int getImageMode() {
        if (feedAd.getImageMode() == 2) {
            return 1;
        } else if (feedAd.getImageMode() == 3) {
            return 1;
        } else if (feedAd.getImageMode() == 4) {
            return 2;
        } else if (feedAd.getImageMode() == 5) {
            return 3;
        } else {
            return 0;
        }
    }

    @Override
    public int getInteractionType() {
        // SDK interaction types 2 and 3 both map to 2, types 4 and 5 stay the same, and any other
        // type maps to -1.
        switch (feedAd.getInteractionType()) {
            case 2:
            case 3:
                return 2;

            case 4:
                return 4;

            case 5:
                return 5;

            default:
                return -1;
        }

    }

    @Override
    public View getMediaView(boolean autoPlay) {
        // autoPlay has no effect here. The SDK's own ad view is returned.
        return feedAd.getAdView();
    }

    @Override
    public ViewGroup getOriginalView() {
        // Created on the first call, and the same instance is returned on every later call.
        if (originalView == null)
            originalView = new FrameLayout(context);
        return originalView;
    }

    @Override
    public String getIconUrl() {
        try {
            // A missing icon makes this line throw, and the catch turns that into an empty string.
            return feedAd.getIcon().getImageUrl();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup container, @Nullable View advertiserView, final CshNativeInteractionAdvancedListener adListener) {
        if (container.getChildAt(0) == null) {
            if (adListener != null)
                adListener.onAdError(0, "container需要调用addView()");
            return;
        }
        List<View> clickableViews = new ArrayList<>();
        // advertiserView is the only view passed as clickable; without one the container is.
        clickableViews.add(advertiserView != null ? advertiserView : container);
        // Both a normal click and a creative click are reported to the listener as onAdClicked.
        feedAd.registerViewForInteraction(container, clickableViews, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (adListener != null)
                    adListener.onAdClicked(TTFeedNativeAd.this);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (adListener != null)
                    adListener.onAdClicked(TTFeedNativeAd.this);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (adListener != null)
                    adListener.onAdShow(TTFeedNativeAd.this);
            }
        });
    }

    @Override
    public int getId() {
        return position;
    }

    /**
     * Null or empty feedAds gives null. With no positions, every ad is wrapped using its own index
     * as id. Otherwise, the first count entries of positions are parsed as indices. For example,
     * ["2","0"] with count 1 wraps only the ad at index 2, with id 2. A bad number or an index out
     * of range stops the loop, and the ads wrapped so far are returned.
     */
    public static List<CshNativeAdvanced> wrapAds(Context context, List<TTFeedAd> feedAds, List<String> positions, int count) {
        if (feedAds == null || feedAds.isEmpty()) {
            return null;
        }
        List<CshNativeAdvanced> nativeAdvancedList = new ArrayList<>();
        try {
            if (CollectionUtils.isEmpty(positions)) {
                for (int i = 0; i < feedAds.size(); i++) {
                    nativeAdvancedList.add(new TTFeedNativeAd(context, feedAds.get(i), i));
                }
            } else {
                for (int i = 0; i < positions.size(); i++) {
                    if (i >= count) {
                        break;
                    }
                    int index = Integer.parseInt(positions.get(i));
                    nativeAdvancedList.add(new TTFeedNativeAd(context, feedAds.get(index), index));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nativeAdvancedList;
    }


}

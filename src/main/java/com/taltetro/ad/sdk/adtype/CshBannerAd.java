/*
 * Shows a banner: it loads through the template loader, puts the first loaded view into the
 * container, renders it, then tells the listeners it is ready. Clicks, exposures and closes go on
 * to the listeners. A render failure goes out as onFailed with request code 0.
 */
package com.taltetro.ad.sdk.adtype;

import android.view.View;
import android.view.ViewGroup;

import com.taltetro.ad.sdk.base.AdContainer;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.listener.CshBannerListener;
import com.taltetro.ad.sdk.listener.ICshNativeAdView;
import com.taltetro.ad.sdk.toutiao.TTExpressAdLoader;

import java.util.List;

/**
 * A banner: the first template ad of a load, placed and rendered in the container, whose
 * context must be an Activity.
 */
public class CshBannerAd extends AdContainer<CshBannerListener> {

    public CshBannerAd(ViewGroup container, AdConfiguration adConfiguration) {
        super(container.getContext(), adConfiguration, new TTExpressAdLoader());
        // Set here because the base constructor takes no container, and the load callback needs
        // it.
        this.adContainer = container;
    }

    @Override
    public void notifyTemplateAdLoad(List<ICshNativeAdView> adViews) {
        // Only the first view is used; an empty list would throw here.
        ICshNativeAdView adView = adViews.get(0);
        // Clears any earlier banner so a reload replaces it instead of stacking views.
        adContainer.removeAllViews();
        adContainer.addView(adView.getOriginalView());
        adView.render();
        for (CshBannerListener listener : listeners) listener.onAdReady();
    }

    @Override
    public void notifyTemplateAdClicked(View view, int requestCode, String slotId) {
        for (CshBannerListener listener : listeners) listener.onAdClick();
    }

    @Override
    public void notifyTemplateAdExposure(View view, int requestCode, String slotId) {
        for (CshBannerListener listener : listeners) listener.onAdShown();
    }

    @Override
    public void notifyTemplateRenderFail(View view, int code, String msg) {
        notifyFailed(0, code, msg);
    }

    @Override
    public void notifyTemplateAdClosed(View view) {
        for (CshBannerListener listener : listeners) listener.onAdClosed();
    }
}

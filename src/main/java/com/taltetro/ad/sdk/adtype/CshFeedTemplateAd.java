/*
 * Loads template ads through the template loader and hands the whole list of views to the
 * listeners, leaving their placement to the host. Each click, exposure, render failure and close
 * is passed on with the view it concerns. Unlike the banner, a render failure reaches listeners as
 * onRenderFail with its message, not as onFailed, and the code is dropped.
 */
package com.taltetro.ad.sdk.adtype;

import android.content.Context;
import android.view.View;

import com.taltetro.ad.sdk.base.AdContainer;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.config.VideoAdOption;
import com.taltetro.ad.sdk.listener.CshFeedTemplateListener;
import com.taltetro.ad.sdk.listener.ICshNativeAdView;
import com.taltetro.ad.sdk.toutiao.TTExpressAdLoader;

import java.util.List;

/**
 * Template (express) ads the network draws: up to three views a load, which the host places.
 * The host must be an Activity.
 */
public class CshFeedTemplateAd extends AdContainer<CshFeedTemplateListener> {

    public CshFeedTemplateAd(Context context, AdConfiguration adConfiguration) {
        super(context, adConfiguration, new TTExpressAdLoader());
    }

    /** Toutiao's template ads take no video options. */
    public void setVideoOption(VideoAdOption videoOption) {
    }

    @Override
    public void notifyTemplateAdLoad(List<ICshNativeAdView> adViews) {
        // The list goes on as loaded; unlike the banner, nothing here adds or renders the views.
        for (CshFeedTemplateListener listener : listeners) listener.onFeedLoad(adViews);
    }

    @Override
    public void notifyTemplateAdClicked(View view, int requestCode, String slotId) {
        // Listeners get the clicked view, so a host showing several ads can tell which one it was;
        // the request code and slot id are dropped.
        for (CshFeedTemplateListener listener : listeners) listener.onADClicked(view);
    }

    @Override
    public void notifyTemplateAdExposure(View view, int requestCode, String slotId) {
        for (CshFeedTemplateListener listener : listeners) listener.onADExposure(view);
    }

    @Override
    public void notifyTemplateRenderFail(View view, int code, String msg) {
        for (CshFeedTemplateListener listener : listeners) listener.onRenderFail(view, msg);
    }

    @Override
    public void notifyTemplateAdClosed(View view) {
        for (CshFeedTemplateListener listener : listeners) listener.onADClosed(view);
    }
}

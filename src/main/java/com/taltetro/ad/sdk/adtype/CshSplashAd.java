package com.taltetro.ad.sdk.adtype;

import android.view.View;
import android.view.ViewGroup;

import com.taltetro.ad.sdk.base.AdContainer;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.listener.CshSplashListener;
import com.taltetro.ad.sdk.toutiao.SplashAdProvider;

/**
 * A splash ad shown in the container, an Activity's view. With a skip container the SDK counts
 * the duration down itself; with styleUnity it also puts its own "跳过 N" label there.
 */
public class CshSplashAd extends AdContainer<CshSplashListener> {
    private final View skipContainer;
    private final long splashDuration;
    private final boolean styleUnity;

    public CshSplashAd(ViewGroup container, View skipContainer, AdConfiguration adConfiguration, long splashDuration, boolean styleUnity) {
        super(container.getContext(), adConfiguration, new SplashAdProvider());
        this.adContainer = container;
        this.skipContainer = skipContainer;
        this.splashDuration = splashDuration;
        this.styleUnity = styleUnity;
    }

    @Override
    public View getSkipContainer() {
        return skipContainer;
    }

    @Override
    public boolean getStyleUnity() {
        return styleUnity;
    }

    @Override
    public long getSplashDuration() {
        return splashDuration;
    }

    @Override
    public void notifySplashAdTick(int seconds) {
        for (CshSplashListener listener : listeners) listener.onAdTick(seconds);
    }

    @Override
    public void notifySplashAdDismissed() {
        for (CshSplashListener listener : listeners) listener.onDismissed();
    }

    @Override
    public void notifyAdClick(int requestCode, String slotId) {
        for (CshSplashListener listener : listeners) listener.onAdClick();
    }

    /** Shown is also the ad's exposure: the network reports the two as one. */
    @Override
    public void notifyAdShown(int requestCode, String slotId) {
        for (CshSplashListener listener : listeners) {
            listener.onAdShown();
            listener.onAdExposure();
        }
    }
}

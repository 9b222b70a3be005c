package com.taltetro.ad.sdk.listener;

public interface CshBannerListener extends CshAdListener {

    /** The banner is in the container. */
    void onAdReady();

    void onAdShown();

    void onAdClick();

    void onAdClosed();
}

package com.taltetro.ad.sdk.listener;

public interface CshSplashListener extends CshAdListener {

    void onAdShown();

    void onAdExposure();

    void onAdClick();

    /** Seconds left, from the splash duration down to 0. */
    void onAdTick(int seconds);

    void onDismissed();
}

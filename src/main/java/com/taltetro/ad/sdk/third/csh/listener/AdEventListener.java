package com.taltetro.ad.sdk.third.csh.listener;

import com.taltetro.ad.sdk.listener.CshAdListener;

/**
 * The events of an ad the SDK shows in its own view.
 */
public interface AdEventListener extends CshAdListener {

    void onAdShow();

    void onAdClick();

    void onAdClose();
}

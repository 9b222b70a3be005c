package com.taltetro.ad.sdk.listener;

/**
 * What every ad listener hears: the ad failed to load or to play.
 */
public interface CshAdListener {

    void onFailed(int code, String msg);
}

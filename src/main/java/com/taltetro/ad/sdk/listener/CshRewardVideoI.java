package com.taltetro.ad.sdk.listener;

/**
 * A loaded rewarded video.
 */
public interface CshRewardVideoI {

    void setAppDownloadListener(CshAppDownloadListener downloadListener);

    void startPlayer();
}

package com.taltetro.ad.sdk.listener;

/**
 * onADLoad hands over the video; startPlayer() on it plays it. Playback errors come as
 * onFailed too.
 */
public interface CshRewardVideoListener extends CshAdListener {

    void onADLoad(CshRewardVideoI rewardVideo);

    void onVideoCached();

    void onADExpose();

    void onADClick();

    void onVideoComplete();

    void onRewardVerify(boolean verified);

    void onADClose();
}

/*
 * Lets the handler given to the host start playback and attach a download listener. Both act on
 * the ad the adapter currently holds, and both do nothing if none is stored.
 */
package com.taltetro.ad.sdk.toutiao;

import android.app.Activity;

import com.taltetro.ad.sdk.listener.CshAppDownloadListener;

class VideoReadyListener implements TTRewardVideoHandler.TTVideoListener {

    final RewardVideoLoadListener loadListener;

    VideoReadyListener(RewardVideoLoadListener loadListener) {

        this.loadListener = loadListener;
    }

    @Override
    public void startPlayback() {

        if (loadListener.adapter.rewardVideoAd != null) {
            // The cast relies on loadAd having rejected non-Activity contexts.
            loadListener.adapter.rewardVideoAd.showRewardVideoAd((Activity) loadListener.container.getContext());
        }
    }

    @Override
    public void setAppDownloadListener(CshAppDownloadListener downloadListener) {

        if (loadListener.adapter.rewardVideoAd != null) {
            loadListener.adapter.rewardVideoAd.setDownloadListener(new AppDownloadListenerAdapter(this, downloadListener));
        }
    }
}

/*
 * Forwards the download listener and the playback start of a reward video to a TTVideoListener
 * that is set later. Calls made while no listener is set are dropped.
 */
package com.taltetro.ad.sdk.toutiao;

import com.taltetro.ad.sdk.listener.CshAppDownloadListener;
import com.taltetro.ad.sdk.listener.CshRewardVideoI;

/**
 * 激励视频 下载按钮控制器
 *
 */

public class TTRewardVideoHandler implements CshRewardVideoI {

    private TTVideoListener videoListener;

    /**
     * Implemented by the code that owns the reward video, which receives the calls that this
     * handler forwards.
     */
    public interface TTVideoListener {
        void setAppDownloadListener(CshAppDownloadListener downloadListener);

        void startPlayback();
    }

    public void setVideoListener(TTVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void setAppDownloadListener(CshAppDownloadListener downloadListener) {
        if (videoListener != null)
            videoListener.setAppDownloadListener(downloadListener);
    }

    @Override
    public void startPlayer() {
        if (videoListener != null)
            videoListener.startPlayback();
    }
}

/*
 * Relays app-download progress from the reward video ad to the host's download listener and
 * reports selected stages to the ad server. It reaches the request data (context, code ids,
 * request code, configuration) through the VideoReadyListener that created it and that listener's
 * RewardVideoLoadListener. It keeps its de-duplication state in flags on the shared
 * ToutiaoRewardVideoAdapter. When no host listener was given, every callback does nothing, neither
 * forwarding nor reporting.
 */
package com.taltetro.ad.sdk.toutiao;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.taltetro.ad.sdk.http.AdApiClient;
import com.taltetro.ad.sdk.listener.CshAppDownloadListener;
import com.taltetro.ad.sdk.util.AdEventCodes;

class AppDownloadListenerAdapter implements TTAppDownloadListener {

    /**
     * Link back to the load listener, and through it to the adapter whose flags these callbacks
     * read and write.
     */
    final VideoReadyListener videoListener;

    /**
     * Host listener. It may be null, and then each callback is skipped entirely.
     */
    final CshAppDownloadListener downloadListener;

    AppDownloadListenerAdapter(VideoReadyListener videoListener, CshAppDownloadListener downloadListener) {

        this.videoListener = videoListener;
        this.downloadListener = downloadListener;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

        if (downloadListener != null) {
            downloadListener.onDownloadActive(totalBytes, currBytes, fileName, appName);

            // Progress callbacks arrive repeatedly, so this flag lets only the first active event
            // after start, or after a reported pause, reach the server. For active, active, pause,
            // active, the server sees active, paused, active.
            if (!videoListener.loadListener.adapter.downloadActiveReported) {

                videoListener.loadListener.adapter.downloadActiveReported = true;

                AdApiClient.reportDownloadEvent(videoListener.loadListener.container.getContext(),
                        AdEventCodes.EVENT_APP_DOWNLOAD, videoListener.loadListener.codeId,
                        videoListener.loadListener.slotCodeId, videoListener.loadListener.requestCode,
                        videoListener.loadListener.configuration, AdEventCodes.EVENT_DOWNLOAD_ACTIVE);
            }
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

        if (downloadListener != null) {
            downloadListener.onDownloadPaused(totalBytes, currBytes, fileName, appName);

            // Paused is reported only if an active event was reported before. Clearing the flag
            // lets the next resume report active again.
            if (videoListener.loadListener.adapter.downloadActiveReported) {
                videoListener.loadListener.adapter.downloadActiveReported = false;

                AdApiClient.reportDownloadEvent(videoListener.loadListener.container.getContext(),
                        AdEventCodes.EVENT_APP_DOWNLOAD, videoListener.loadListener.codeId,
                        videoListener.loadListener.slotCodeId, videoListener.loadListener.requestCode,
                        videoListener.loadListener.configuration, AdEventCodes.EVENT_DOWNLOAD_PAUSED);
            }
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

        // Failures are reported on every call, with no flag.
        if (downloadListener != null) {
            downloadListener.onDownloadFailed(totalBytes, currBytes, fileName, appName);

            AdApiClient.reportDownloadEvent(videoListener.loadListener.container.getContext(), AdEventCodes.EVENT_APP_DOWNLOAD,
                    videoListener.loadListener.codeId, videoListener.loadListener.slotCodeId,
                    videoListener.loadListener.requestCode, videoListener.loadListener.configuration,
                    AdEventCodes.EVENT_DOWNLOAD_FAILED);
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

        if (downloadListener != null) {
            downloadListener.onDownloadFinished(totalBytes, fileName, appName);

            // Finished is reported once per adapter. Nothing in these files clears this flag, so a
            // later ad loaded through the same adapter reports no finish.
            if (!videoListener.loadListener.adapter.downloadFinishedReported) {
                videoListener.loadListener.adapter.downloadFinishedReported = true;

                AdApiClient.reportDownloadEvent(videoListener.loadListener.container.getContext(),
                        AdEventCodes.EVENT_APP_DOWNLOAD, videoListener.loadListener.codeId,
                        videoListener.loadListener.slotCodeId, videoListener.loadListener.requestCode,
                        videoListener.loadListener.configuration, AdEventCodes.EVENT_DOWNLOAD_FINISHED);
            }
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {

        if (downloadListener != null) {
            downloadListener.onInstalled(fileName, appName);

            // Installed is reported on every call.
            AdApiClient.reportDownloadEvent(videoListener.loadListener.container.getContext(),
                    AdEventCodes.EVENT_APP_DOWNLOAD, videoListener.loadListener.codeId,
                    videoListener.loadListener.slotCodeId, videoListener.loadListener.requestCode,
                    videoListener.loadListener.configuration, AdEventCodes.EVENT_INSTALLED);
        }
    }

    @Override
    public void onIdle() {

        // Unlike the other callbacks, this flag also gates the host listener, so the host sees
        // only the first idle event per adapter.
        if (downloadListener != null && !videoListener.loadListener.adapter.idleNotified) {
            videoListener.loadListener.adapter.idleNotified = true;

            downloadListener.onIdle();

            AdApiClient.reportDownloadEvent(videoListener.loadListener.container.getContext(), AdEventCodes.EVENT_APP_DOWNLOAD,
                    videoListener.loadListener.codeId, videoListener.loadListener.slotCodeId,
                    videoListener.loadListener.requestCode, videoListener.loadListener.configuration,
                    AdEventCodes.EVENT_IDLE);
        }
    }
}

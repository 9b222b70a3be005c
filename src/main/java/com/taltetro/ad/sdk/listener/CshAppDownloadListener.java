/*
 * Reports the download of an app an ad offers, from idle through active, paused or failed, to
 * finished and installed. Progress calls carry total and current byte counts.
 */
package com.taltetro.ad.sdk.listener;

/**
 * The download of the app an ad offers.
 */
public interface CshAppDownloadListener {

    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}

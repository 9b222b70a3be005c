package com.taltetro.ad.sdk.util;

/**
 * Event names sent to the ad server, and the channel ids the server's strategy names.
 */
public class AdEventCodes {
    /** Toutiao's channel id: the request code its adapters are loaded with. */
    public static final String CHANNEL_TOUTIAO = "1";

    public static final String EVENT_AD_LOAD = "onRewardVideoAdLoad";
    public static final String EVENT_AD_CACHED = "onRewardVideoCached";
    public static final String EVENT_REWARD_CLOSE = "onAdClose";
    public static final String EVENT_VIDEO_COMPLETE = "onVideoComplete";
    public static final String EVENT_VIDEO_ERROR = "onVideoError";
    public static final String EVENT_REWARD_VERIFY = "onRewardVerify";

    public static final String EVENT_APP_DOWNLOAD = "onAppDownload";
    public static final String EVENT_IDLE = "onIdle";
    public static final String EVENT_DOWNLOAD_ACTIVE = "onDownloadActive";
    public static final String EVENT_DOWNLOAD_PAUSED = "onDownloadPaused";
    public static final String EVENT_DOWNLOAD_FAILED = "onDownloadFailed";
    public static final String EVENT_DOWNLOAD_FINISHED = "onDownloadFinished";
    public static final String EVENT_INSTALLED = "onInstalled";
}

/*
 * Keeps the ids of one ad request and reports its show and video-bar click through AdApiClient.
 * Each call sends one post with a fixed event name.
 */
package com.taltetro.ad.sdk.log;

import android.content.Context;

import com.taltetro.ad.sdk.http.AdApiClient;

/**
 * Reports a rewarded video's show and download-bar click.
 */
public class AdEventLogger {
    private final Context context;
    private final String codeId;
    private final String slotId;
    private final int requestCode;

    public AdEventLogger(Context context, String codeId, String slotId, int requestCode) {
        this.context = context;
        this.codeId = codeId;
        this.slotId = slotId;
        this.requestCode = requestCode;
    }

    public void logShow() {
        // The event name matches the ad network callback it stands for.
        AdApiClient.reportAdEvent(context, requestCode, codeId, slotId, "onAdShow");
    }

    public void logBarClick() {
        AdApiClient.reportAdEvent(context, requestCode, codeId, slotId, "onAdVideoBarClick");
    }
}

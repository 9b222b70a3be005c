/*
 * Handles the result of one reward video load request. On failure it records a failed channel
 * result, tells the container and reports a video error. On success it stores the ad on the
 * adapter, wires the interaction listener, and hands the container a TTRewardVideoHandler backed
 * by a VideoReadyListener. It then reports all channel results and a load event. Its final fields
 * carry the request data that the other listeners in this package read back through it.
 */
package com.taltetro.ad.sdk.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.taltetro.ad.sdk.base.AdContainer;
import com.taltetro.ad.sdk.config.RewardVideoAdConfiguration;
import com.taltetro.ad.sdk.http.AdApiClient;
import com.taltetro.ad.sdk.util.AdEventCodes;
import com.taltetro.ad.sdk.util.CshLogger;

class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {

    final ToutiaoRewardVideoAdapter adapter;
    final AdContainer container;
    final int requestCode;
    final String slotCodeId;
    /**
     * Load start time, passed into each channel result built here.
     */
    final long startTime;
    final String codeId;
    final RewardVideoAdConfiguration configuration;

    RewardVideoLoadListener(ToutiaoRewardVideoAdapter adapter, AdContainer container,
                             int requestCode, String slotCodeId, long startTime,
                             String codeId, RewardVideoAdConfiguration configuration) {

        this.adapter = adapter;
        this.container = container;
        this.requestCode = requestCode;
        this.slotCodeId = slotCodeId;
        this.startTime = startTime;
        this.codeId = codeId;
        this.configuration = configuration;
    }

    @Override
    public void onError(int code, String error) {

        CshLogger.e(ToutiaoRewardVideoAdapter.LOG_TAG, "ErrorCode:" + code + "--ErrorMsg:" + error);

        // The status string joins the request code and error code when the code is positive, and
        // is "-1" otherwise. Request 3 with code 20001 gives "3_20001"; with code 0 it gives "-1".
        container.addChannelResult(String.valueOf(requestCode), AdApiClient.buildChannelResult(
                requestCode, code > 0 ? requestCode + "_" + code : "-1", 0, slotCodeId, startTime, 0));

        container.notifyFailed(requestCode, code, error);

        AdApiClient.reportEvent(container.getContext(), AdEventCodes.EVENT_VIDEO_ERROR,
                codeId, slotCodeId, requestCode, configuration);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

        // Must be stored before the handler is handed over, since VideoReadyListener reads the ad
        // from the adapter and does nothing while it is null.
        adapter.rewardVideoAd = ttRewardVideoAd;

        container.addChannelResult(String.valueOf(requestCode), AdApiClient.buildChannelResult(
                requestCode, "1", 1, slotCodeId, startTime, 0));

        adapter.rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));

        TTRewardVideoHandler rewardVideoHandler = new TTRewardVideoHandler();
        rewardVideoHandler.setVideoListener(new VideoReadyListener(this));

        container.notifyRewardVideoADLoad(rewardVideoHandler);

        // Reports the whole channel result map held by the container, including the success entry
        // added above.
        AdApiClient.reportChannelResults(container.getContext(), codeId, -2, container.getChannelResultMap());

        AdApiClient.reportEvent(container.getContext(), AdEventCodes.EVENT_AD_LOAD, codeId,
                slotCodeId, requestCode, configuration);
    }

    @Override
    public void onRewardVideoCached() {

        container.notifyRewardVideoCached();

        AdApiClient.reportEvent(container.getContext(), AdEventCodes.EVENT_AD_CACHED,
                codeId, slotCodeId, requestCode, configuration);
    }
}

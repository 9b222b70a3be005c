/*
 * Receives playback events for a loaded reward video ad, tells the host container about each one,
 * and logs or reports it to the ad server. It uses the request data held by the
 * RewardVideoLoadListener that created it.
 */
package com.taltetro.ad.sdk.toutiao;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.taltetro.ad.sdk.http.AdApiClient;
import com.taltetro.ad.sdk.log.AdEventLogger;
import com.taltetro.ad.sdk.util.AdEventCodes;

class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    /**
     * Source of the container, code ids, request code and configuration used by every callback.
     */
    final RewardVideoLoadListener loadListener;

    RewardInteractionListener(RewardVideoLoadListener loadListener) {

        this.loadListener = loadListener;
    }

    @Override
    public void onAdShow() {

        // Show and bar-click events go through a fresh AdEventLogger each time, rather than
        // through AdApiClient.reportEvent like the other events.
        loadListener.container.notifyRewardVideoADExpose();

        new AdEventLogger(loadListener.container.getContext(), loadListener.codeId,
                loadListener.slotCodeId, loadListener.requestCode).logShow();
    }

    @Override
    public void onAdVideoBarClick() {

        loadListener.container.notifyRewardVideoBarClick();

        new AdEventLogger(loadListener.container.getContext(), loadListener.codeId,
                loadListener.slotCodeId, loadListener.requestCode).logBarClick();
    }

    @Override
    public void onAdClose() {

        loadListener.container.notifyRewardVideoClose();

        AdApiClient.reportEvent(loadListener.container.getContext(), AdEventCodes.EVENT_REWARD_CLOSE,
                loadListener.codeId, loadListener.slotCodeId, loadListener.requestCode, loadListener.configuration);
    }

    //视频播放完成回调
    @Override
    public void onVideoComplete() {

        loadListener.container.notifyRewardVideoComplete();

        AdApiClient.reportEvent(loadListener.container.getContext(), AdEventCodes.EVENT_VIDEO_COMPLETE,
                loadListener.codeId, loadListener.slotCodeId, loadListener.requestCode, loadListener.configuration);
    }

    @Override
    public void onVideoError() {

        // The error code passed to the container is fixed at 2021 whatever the failure was, since
        // this callback carries no error details.
        loadListener.container.notifyRewardVideoError(loadListener.requestCode, 2021,
                "穿山甲激励视频播放时报错");

        AdApiClient.reportEvent(loadListener.container.getContext(), AdEventCodes.EVENT_VIDEO_ERROR,
                loadListener.codeId, loadListener.slotCodeId, loadListener.requestCode, loadListener.configuration);
    }

    //奖励验证回调
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

        // The container only learns whether the reward was verified. The amount and name go to the
        // server report alone.
        loadListener.container.notifyRewardVideoVerify(rewardVerify);

        AdApiClient.reportRewardVerifyEvent(loadListener.container.getContext(), AdEventCodes.EVENT_REWARD_VERIFY,
                loadListener.codeId, loadListener.slotCodeId, loadListener.requestCode, loadListener.configuration,
                rewardVerify, rewardAmount, rewardName);
    }

    /**
     * Skipping produces no container notification and no report.
     */
    @Override
    public void onSkippedVideo() {
    }
}

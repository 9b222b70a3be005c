/*
 * Loads a reward video ad from the Toutiao ad SDK on behalf of an AdContainer. loadAd checks the
 * host context and configuration, then resolves the container's code id to a channel app id and
 * code id. It takes these from a cache, or from a server request whose raw response it caches, and
 * passes them to startRequest. startRequest builds the ad slot and starts the SDK load with a
 * RewardVideoLoadListener, which stores the loaded ad and wires up the other listeners in this
 * package. The package-private fields are shared state those listeners read and write for the life
 * of the ad.
 */
package com.taltetro.ad.sdk.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.taltetro.ad.sdk.base.AdContainer;
import com.taltetro.ad.sdk.config.RewardVideoAdConfiguration;
import com.taltetro.ad.sdk.http.APICallback;
import com.taltetro.ad.sdk.http.AdApiClient;
import com.taltetro.ad.sdk.http.bean.AdInfo;
import com.taltetro.ad.sdk.http.bean.AdResponseEntry;
import com.taltetro.ad.sdk.http.bean.code.AdCodeInfo;
import com.taltetro.ad.sdk.http.bean.code.AdCodeResponse;
import com.taltetro.ad.sdk.third.AdLoader;
import com.taltetro.ad.sdk.util.AdEventCodes;
import com.taltetro.ad.sdk.util.CollectionUtils;
import com.taltetro.ad.sdk.util.CshLogger;
import com.taltetro.ad.sdk.util.RequestIdGenerator;
import com.quaroria.sdk.utils.UIThread;
import com.taltetro.ad.sdk.util.json.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class ToutiaoRewardVideoAdapter implements AdLoader {

    static final String LOG_TAG = "f";

    private boolean sdkReady;

    /**
     * Set by RewardVideoLoadListener on a successful load. VideoReadyListener reads it to show the
     * ad and attach download listeners. A later load replaces it.
     */
    TTRewardVideoAd rewardVideoAd;

    /**
     * Set on the first idle event, and also stops the host listener from receiving later ones.
     */
    boolean idleNotified = false;//只上报一次

    /**
     * Set by the first reported download-active event and cleared when a pause is reported, so
     * active is reported again after each reported pause.
     */
    boolean downloadActiveReported = false;

    boolean downloadFinishedReported = false;//只上报一次

    @Override
    public void loadAd(final AdContainer adContainer, final int adRequestCode) {

        // The checks run in this order, and each failure notifies the container and stops. The
        // Activity check matters because VideoReadyListener later casts this context to Activity
        // to show the ad.
        if (adContainer.getContext() == null) {

            adContainer.notifyFailed(adRequestCode, 2003, "上下文为空");
            return;
        }

        if (!(adContainer.getContext() instanceof Activity)) {

            adContainer.notifyFailed(adRequestCode, 2001, "只支持 Activity 宿主");
            return;
        }

        if (adContainer.getAdConfiguration() == null) {

            adContainer.notifyFailed(adRequestCode, 2005, "AdConfiguration配置为空");
            return;
        }

        if (!(adContainer.getAdConfiguration() instanceof RewardVideoAdConfiguration)) {

            adContainer.notifyFailed(adRequestCode, 2006,
                    "使用RewardVideoAdConfiguration 代替AdConfiguration");
            return;
        }

        Activity activity = (Activity) adContainer.getContext();

        // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
        // below. Either case only logs and returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            if (activity.isDestroyed()) {
                CshLogger.e(LOG_TAG, "ErrorMsg:activity is destroyed");
                return;
            }
        }

        if (activity.isFinishing()) {
            CshLogger.e(LOG_TAG, "ErrorMsg:页面已销毁");
            return;
        }

        final AdCodeResponse codeResponse = AdApiClient.getCachedCodeMapping(adContainer.getContext(),
                adRequestCode, adContainer.getAdConfiguration().getCodeId());

        // A cached mapping is used only when it has both a channel app id and a code id; otherwise
        // a fresh mapping is fetched from the server.
        if (codeResponse == null
                || codeResponse.getCodeInfo() == null
                || TextUtils.isEmpty(codeResponse.getCodeInfo().getAppId())
                || TextUtils.isEmpty(codeResponse.getCodeInfo().getCodeId())) {

            AdApiClient.requestCodeMapping(adContainer.getContext(), adRequestCode,
                    adContainer.getAdConfiguration().getCodeId(), new APICallback<AdCodeResponse>() {

                        @Override
                        public void onResponse(String rawResponse, AdCodeResponse response) {

                            // The mapping is handled here rather than in the empty onSuccess,
                            // because the raw response text is needed for the cache.
                            super.onResponse(rawResponse, response);

                            AdCodeInfo codeInfo = response.getCodeInfo();
                            if (codeInfo == null
                                    || TextUtils.isEmpty(codeInfo.getAppId())
                                    || TextUtils.isEmpty(codeInfo.getCodeId())) {

                                adContainer.notifyFailed(adRequestCode, 2002, "codeId 映射失败");
                                return;
                            }

                            // The cache key is the code id with the request code appended as text;
                            // code id "abc" and request code 7 give "abc7".
                            AdApiClient.cacheCodeMapping(adContainer.getContext(),
                                    adContainer.getAdConfiguration().getCodeId() + adRequestCode, rawResponse);

                            startRequest(adContainer, adRequestCode,
                                    codeInfo.getAppId(), codeInfo.getCodeId(),
                                    adContainer.getAdConfiguration().getCodeId(), codeInfo);
                        }

                        @Override
                        public void onSuccess(AdCodeResponse response) { }

                        @Override
                        public void onFailure(int code, String msg) {

                            adContainer.notifyFailed(adRequestCode, code, msg);
                        }
                    });

        } else {

            startRequest(adContainer, adRequestCode,
                    codeResponse.getCodeInfo().getAppId(), codeResponse.getCodeInfo().getCodeId(),
                    adContainer.getAdConfiguration().getCodeId(), codeResponse.getCodeInfo());
        }
    }

    private void startRequest(final AdContainer adContainer, final int adRequestCode,
                              final String channelAppId, final String channelCodeId,
                              final String codeId, final AdCodeInfo codeInfo) {

        try {
            final long startTime = System.currentTimeMillis();
            // Read before getAdManager is called, and used below to decide whether the load is
            // delayed.
            this.sdkReady = TTAdSdkInitializer.initialized;

            final RewardVideoAdConfiguration adConfiguration = (RewardVideoAdConfiguration) adContainer.getAdConfiguration();

            TTAdManager adManager = TTAdSdkInitializer.getAdManager(adContainer.getContext(),
                    channelAppId, adConfiguration);

            final TTAdNative adNative = adManager.createAdNative(adContainer.getContext().getApplicationContext());

            // Each image side falls back to 1080 wide or 1920 high when configured as zero or
            // negative. Width 0 with height 1280 gives 1080 by 1280.
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(channelCodeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500, 500)//期望模板广告view的size
                    .setImageAcceptedSize(adConfiguration.getImgAcceptedWidth() <= 0 ?
                            1080 : adConfiguration.getImgAcceptedWidth(),
                            adConfiguration.getImgAcceptedHeight() <= 0 ?
                                    1920 : adConfiguration.getImgAcceptedHeight())
                    .setRewardName(adConfiguration.getRewardName()) //奖励的名称
                    .setRewardAmount(adConfiguration.getRewardAmount())  //奖励的数量
                    .setUserID(adConfiguration.getUserID()) //用户id
                    .setMediaExtra(buildMediaExtra(adContainer.getContext(), adConfiguration, codeId))
                    //附加参数（可选）
                    .setOrientation(getAdStatusCode(adContainer.getAdShowStrategyInfo()))
                    //视频播放方向
                    .build();

            // The listener keeps the channel code id as its slot id, and the container's own code
            // id for reporting.
            final TTAdNative.RewardVideoAdListener rewardVideoAdListener = new RewardVideoLoadListener(this, adContainer,
                    adRequestCode, channelCodeId, startTime, codeId, adConfiguration);

            // When init had not finished, the load is posted to the UI thread and started after
            // one second, with no second readiness check.
            if (!sdkReady) {
                // SDK 尚未初始化完成时延迟加载
                UIThread.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);
                    }
                }, 1000L);

            } else {
                adNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);
            }

        } catch (Exception e) {

            e.printStackTrace();

            // Any exception during setup or a synchronous load start is reported to the container
            // with code 0 and its message.
            adContainer.notifyFailed(adRequestCode, 0, e.getMessage());
            CshLogger.e(LOG_TAG, "Error--e.getMessage():" + e.getMessage() + "--" +
                    "e.getClass().getSimpleName():" + e.getClass().getSimpleName());

        } catch (Error e) {

            e.printStackTrace();

            // Errors are caught too, and their message gets the class name appended after a colon.
            adContainer.notifyFailed(adRequestCode, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            CshLogger.e(LOG_TAG, "Error--e.getMessage():" + e.getMessage() + "--" +
                    "e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    /**
     * Derives the slot orientation from the show strategy. The status code of the first
     * Toutiao-type entry that has status info wins, and entries of that type without status info
     * are skipped. It returns 2 when there is no such entry or no response.
     */
    private int getAdStatusCode(AdInfo adInfo) {

        int orientation = 2;
        if (adInfo == null || adInfo.getAdResponse() == null ||
                CollectionUtils.isEmpty(adInfo.getAdResponse().getEntries())) {

            return orientation;
        }

        List<AdResponseEntry> entries = adInfo.getAdResponse().getEntries();

        for (int i = 0; i < entries.size(); i++) {

            AdResponseEntry responseEntry = entries.get(i);

            if (TextUtils.equals(responseEntry.getType(), AdEventCodes.CHANNEL_TOUTIAO)) {
                if (responseEntry.getStatusInfo() != null) {
                    orientation = responseEntry.getStatusInfo().getStatusCode();
                    break;
                }
            }
        }
        return orientation;
    }

    /**
     * Builds the JSON passed as media extra: a generated request id, the container's code id and
     * user id, plus the configured extra only when it is non-empty.
     */
    private String buildMediaExtra(Context context, RewardVideoAdConfiguration adConfiguration, String codeId) {

        JSONObject jsonObject = new JSONObject();
        JsonUtils.put(jsonObject, "reqId", RequestIdGenerator.getInstance().generate(context, codeId));
        JsonUtils.put(jsonObject, "codeId", codeId);
        JsonUtils.put(jsonObject, "userId", adConfiguration.getUserID());
        if (!TextUtils.isEmpty(adConfiguration.getMediaExtra())) {
            JsonUtils.put(jsonObject, "extra", adConfiguration.getMediaExtra());
        }

        return jsonObject.toString();
    }

    @Override
    public void destroy() {

    }
}

/*
 * Loads one to three native feed ads from the ByteDance open ad SDK and hands them to the host,
 * wrapped by TTFeedNativeAd. loadAd checks the context and configuration and gets the app id and
 * code id from a cached or freshly requested mapping. fetchFeedAds then works out the ad count
 * from the configuration and an optional per-channel ratio, and starts the load. When no ratio
 * entry matches requestCode, the ads go to the host at once and the upload runs alongside. When
 * one matches, the host waits for the upload response, whose items are passed to the wrapper.
 */
package com.taltetro.ad.sdk.toutiao;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.taltetro.ad.sdk.base.AdContainer;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.http.APICallback;
import com.taltetro.ad.sdk.http.AdApiClient;
import com.taltetro.ad.sdk.http.bean.AdInfo;
import com.taltetro.ad.sdk.http.bean.code.AdCodeInfo;
import com.taltetro.ad.sdk.http.bean.code.AdCodeResponse;
import com.taltetro.ad.sdk.http.bean.feed.FeedAdResponse;
import com.taltetro.ad.sdk.third.AdLoader;
import com.taltetro.ad.sdk.util.CollectionUtils;
import com.taltetro.ad.sdk.util.CshLogger;
import com.taltetro.ad.sdk.util.json.JsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ToutiaoFeedProvider implements AdLoader {
    static final String logTag = "g";

    /**
     * Written by fetchFeedAds before the load and read in onFeedAdLoad, to decide whether delivery
     * waits for the upload response.
     */
    boolean strategyMatched = false;
    /**
     * Requested ad count, kept within 1..3 by fetchFeedAds; it also goes to wrapAds with the
     * loaded ads.
     */
    int adCount;

    @Override
    public void destroy() {
    }

    @Override
    public void loadAd(final AdContainer container, final int requestCode) {
        // The checks run in a fixed order with distinct codes: null context 2003, non-Activity
        // 2001, missing configuration 2005. The configuration check must come before its code id
        // is read.
        if (container.getContext() == null) {
            container.notifyFailed(requestCode, 2003, "上下文为空");
            return;
        }

        if (!(container.getContext() instanceof Activity)) {
            container.notifyFailed(requestCode, 2001, "只支持 Activity 宿主");
            return;
        }
        if (container.getAdConfiguration() == null) {
            container.notifyFailed(requestCode, 2005, "AdConfiguration配置为空");
            return;
        }

        AdCodeResponse response = AdApiClient.getCachedCodeMapping(container.getContext(), requestCode, container.getAdConfiguration().getCodeId());
        // A cached mapping is used only when it holds both ids; otherwise the mapping is requested
        // with the same validate-then-cache steps as the splash loader.
        if (response == null || response.getCodeInfo() == null || TextUtils.isEmpty(response.getCodeInfo().getAppId()) || TextUtils.isEmpty(response.getCodeInfo().getCodeId())) {
            AdApiClient.requestCodeMapping(container.getContext(), requestCode, container.getAdConfiguration().getCodeId(), new APICallback<AdCodeResponse>() {

                @Override
                public void onResponse(String rawResponse, AdCodeResponse response) {
                    super.onResponse(rawResponse, response);

                    AdCodeInfo codeInfo = response.getCodeInfo();
                    if (codeInfo == null || TextUtils.isEmpty(codeInfo.getAppId()) || TextUtils.isEmpty(codeInfo.getCodeId())) {
                        container.notifyFailed(requestCode, 2002, "codeId 映射失败");
                        return;
                    }

                    // The cache key is the configured code id followed by requestCode, so code id
                    // "abc" with request code 12 gives "abc12". The stored value is the raw response.
                    AdApiClient.cacheCodeMapping(container.getContext(), container.getAdConfiguration().getCodeId() + requestCode, rawResponse);

                    // Two code ids are passed on: the mapped one loads the ad, and the configured
                    // one is used for reporting and the upload.
                    fetchFeedAds(container, requestCode, codeInfo.getAppId(), codeInfo.getCodeId(), container.getAdConfiguration().getCodeId(), codeInfo);
                }

                @Override
                public void onSuccess(AdCodeResponse result) {
                }

                @Override
                public void onFailure(int code, String msg) {
                    container.notifyFailed(requestCode, code, msg);
                }
            });
        } else {
            fetchFeedAds(container, requestCode, response.getCodeInfo().getAppId(), response.getCodeInfo().getCodeId(), container.getAdConfiguration().getCodeId(), response.getCodeInfo());
        }
    }

    private void fetchFeedAds(final AdContainer container, final int requestCode, String appId, String codeId, String reportCodeId, AdCodeInfo codeInfo) {
        try {
            final long startTime = System.currentTimeMillis();
            AdConfiguration adConfig = container.getAdConfiguration();

            // 每次请求 1 到 3 条广告
            adCount = container.getAdConfiguration().getAdCount();
            // The configured count is clamped, so 0 becomes 1 and 5 becomes 3.
            adCount = Math.max(1, Math.min(adCount, 3));

            int width = 0, height = 0;
            // The strategy's image size is used when positive; zero or a missing strategy falls
            // back to 690x388 in the slot.
            AdInfo strategyInfo = container.getAdShowStrategyInfo();

            if (strategyInfo != null) {
                width = strategyInfo.getImageWidth();
                height = strategyInfo.getImageHeight();
            }

            if (strategyInfo != null && !CollectionUtils.isEmpty(strategyInfo.getChannelRatios())) {
                // 每项格式为 "渠道id:比例"
                List<String> strategies = strategyInfo.getChannelRatios();
                // The first entry whose channel equals requestCode as text wins, e.g. "7:0.5" for
                // request code 7. A matched entry with no ratio part or a non-numeric ratio
                // throws, and the catch below reports it as failure code 0.
                strategyMatched = false;
                for (int i = 0; i < strategies.size(); i++) {
                    String strategy = strategies.get(i);
                    if (!TextUtils.isEmpty(strategy)) {
                        String[] pairs = strategy.split(":");
                        String channelId = pairs[0];
                        if (TextUtils.equals(channelId, String.valueOf(requestCode))) {
                            strategyMatched = true;

                            float ratio = Float.parseFloat(pairs[1]);

                            // The result truncates and is kept within 1..3: 3 * 0.5 gives 1, and 2
                            // * 0.4 gives 1 too.
                            adCount = (int) (adCount * ratio);
                            adCount = Math.max(1, Math.min(adCount, 3));
                            break;
                        }
                    }
                }
            } else {
                // With no ratio list there is no match, and the clamped configured count is used
                // as is.
                strategyMatched = false;
            }

            TTAdManager ttAdManager = TTAdSdkInitializer.getAdManager(container.getContext(), appId, adConfig);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width <= 0 ? 690 : width, height <= 0 ? 388 : height)
                    .setAdCount(adCount)
                    .build();

            // The ad native is created from the application context, although the host was checked
            // to be an Activity.
            ttAdManager.createAdNative(container.getContext().getApplicationContext()).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    CshLogger.e(logTag, "ErrorCode:" + errorCode + "--ErrorMsg:" + errorMsg);
                    // Same status format as the splash loader: "requestCode_errorCode" for a
                    // positive error, else "-1".
                    container.addChannelResult(String.valueOf(requestCode), AdApiClient.buildChannelResult(requestCode, errorCode > 0 ? requestCode + "_" + errorCode : "-1", 0, codeId, startTime, 0));

                    container.notifyFailed(requestCode, errorCode, errorMsg);
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    container.addChannelResult(String.valueOf(requestCode), AdApiClient.buildChannelResult(requestCode, "1", 1, codeId, startTime, 0));

                    if (!strategyMatched) {
                        // No ratio matched: the host gets the ads with no server items straight
                        // away, and the upload's result is ignored.
                        container.notifyFeedAdvancedLoad(requestCode, codeId, TTFeedNativeAd.wrapAds(container.getContext(), ads, null, adCount));

                        AdApiClient.reportChannelResults(container.getContext(), reportCodeId, -2, container.getChannelResultMap());
                        AdApiClient.uploadFeedAds(container.getContext(), reportCodeId, requestCode, codeId, feedsToJson(ads), new APICallback<FeedAdResponse>() {

                            @Override
                            public void onSuccess(FeedAdResponse result) {
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                            }
                        });

                    } else {
                        // Ratio matched: delivery waits for the upload, and the server's items are
                        // used when its data is present. Channel results are reported after
                        // delivery on every path.
                        AdApiClient.uploadFeedAds(container.getContext(), reportCodeId, requestCode, codeId, feedsToJson(ads), new APICallback<FeedAdResponse>() {
                            @Override
                            public void onSuccess(FeedAdResponse response) {
                                if (response != null && response.getData() != null) {
                                    container.notifyFeedAdvancedLoad(requestCode, codeId, TTFeedNativeAd.wrapAds(container.getContext(), ads, response.getData().getItems(), adCount));

                                } else {
                                    container.notifyFeedAdvancedLoad(requestCode, codeId, TTFeedNativeAd.wrapAds(container.getContext(), ads, null, adCount));
                                }

                                AdApiClient.reportChannelResults(container.getContext(), reportCodeId, -2, container.getChannelResultMap());
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                // A failed upload still delivers the ads, without server items.
                                container.notifyFeedAdvancedLoad(requestCode, codeId, TTFeedNativeAd.wrapAds(container.getContext(), ads, null, adCount));
                                AdApiClient.reportChannelResults(container.getContext(), reportCodeId, -2, container.getChannelResultMap());
                            }
                        });
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            container.notifyFailed(requestCode, 0, e.getMessage());

            CshLogger.e(logTag, "Error--" + "e.getMessage():" + e.getMessage() + "--" + "e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        } catch (Error e) {
            e.printStackTrace();
            container.notifyFailed(requestCode, 0, e.getMessage() + ":" + e.getClass().getSimpleName());

            CshLogger.e(logTag, "Error--" + "e.getMessage():" + e.getMessage() + "--" + "e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }
    }

    /**
     * Serializes the ads for the upload. adid is the list position as text ("0", "1", ...). An ad
     * with no icon gets an empty iconurl. If any ad throws, the loop stops and only the ads
     * serialized so far are returned.
     */
    private JSONArray feedsToJson(List<TTFeedAd> ads) {
        // A null or empty list gives an empty array without entering the loop.
        if (CollectionUtils.isEmpty(ads)) {
            return new JSONArray();
        }

        JSONArray jsonAds = new JSONArray();
        try {
            for (int i = 0; i < ads.size(); i++) {
                TTFeedAd ad = ads.get(i);
                JSONObject adJson = new JSONObject();

                JsonUtils.put(adJson, "adid", String.valueOf(i));
                JsonUtils.put(adJson, "title", ad.getTitle());
                JsonUtils.put(adJson, "desc", ad.getDescription());
                JsonUtils.put(adJson, "imgurl", getFirstImageUrl(ad));
                JsonUtils.put(adJson, "iconurl", ad.getIcon() != null ? ad.getIcon().getImageUrl() : "");

                jsonAds.put(adJson);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonAds;
    }

    /**
     * Returns the first image's URL, or "" when there are no images or reading them throws.
     */
    private String getFirstImageUrl(TTFeedAd ad) {
        String imgUrl = "";

        try {
            List<TTImage> images = ad.getImageList();
            if (!CollectionUtils.isEmpty(images)) {
                imgUrl = images.get(0).getImageUrl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        return imgUrl;
    }
}

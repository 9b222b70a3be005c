/*
 * Loads template-rendered ads and hands them to an AdContainer. loadAd first requires an Activity
 * host. It then turns the caller's codeId into an app id and an ad code id, using the cached
 * mapping or a network request that refreshes the cache. loadExpressAd starts the SDK with that
 * app id and requests 1 to 3 ads. It records each result in the container's channel map and wraps
 * every ad in a TTExpressNativeAdView. An ExpressAdBinder attaches click, exposure, render,
 * dislike and download listeners when each view renders.
 */
package com.taltetro.ad.sdk.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.taltetro.ad.sdk.base.AdContainer;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.http.APICallback;
import com.taltetro.ad.sdk.http.AdApiClient;
import com.taltetro.ad.sdk.http.bean.code.AdCodeInfo;
import com.taltetro.ad.sdk.http.bean.code.AdCodeResponse;
import com.taltetro.ad.sdk.listener.ICshNativeAdView;
import com.taltetro.ad.sdk.third.AdLoader;
import com.taltetro.ad.sdk.util.CshLogger;
import com.taltetro.ad.sdk.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板渲染广告
 *
 */

public class TTExpressAdLoader implements AdLoader {

    static final String TAG = "c";

    @Override
    public void loadAd(final AdContainer container, final int requestCode) {

        // An Activity is needed because the dislike callback in loadExpressAd casts the
        // container's context to Activity. Any other context fails at once with code 2001.
        if (!(container.getContext() instanceof Activity)) {
            container.notifyFailed(requestCode, 2001, "只支持 Activity 宿主");
            return;
        }

        // The cached mapping is used only if it has both a non-empty app id and a non-empty code
        // id. Otherwise the mapping is requested from the network.
        AdCodeResponse cacheCodeResponse = AdApiClient.getCachedCodeMapping(container.getContext(),
                requestCode, container.getAdConfiguration().getCodeId());
        if (cacheCodeResponse != null && cacheCodeResponse.getCodeInfo() != null
                && !TextUtils.isEmpty(cacheCodeResponse.getCodeInfo().getAppId())
                && !TextUtils.isEmpty(cacheCodeResponse.getCodeInfo().getCodeId())) {
            loadExpressAd(container, requestCode, cacheCodeResponse.getCodeInfo().getAppId(),
                    cacheCodeResponse.getCodeInfo().getCodeId(),
                    container.getAdConfiguration().getCodeId(),
                    cacheCodeResponse.getCodeInfo());
        } else {
            AdApiClient.requestCodeMapping(container.getContext(), requestCode,
                    container.getAdConfiguration().getCodeId(), new APICallback<AdCodeResponse>() {
                        // All handling happens in onResponse and onFailure. This callback does
                        // nothing.
                        @Override
                        public void onSuccess(AdCodeResponse response) {

                        }

                        @Override
                        public void onResponse(String rawResponse, AdCodeResponse response) {
                            super.onResponse(rawResponse, response);

                            // The mapping comes from the parsed response, but the raw text is what
                            // gets cached, so the lookup at the top of loadAd can parse it again.
                            AdCodeInfo codeInfo = response.getCodeInfo();
                            if (codeInfo != null
                                    && !TextUtils.isEmpty(codeInfo.getAppId())
                                    && !TextUtils.isEmpty(codeInfo.getCodeId())) {
                                // The raw response is cached under the caller's codeId followed by
                                // the request code. Example: "abc" and request code 2 give the key "abc2".
                                // Only mappings with both ids are saved.
                                AdApiClient.cacheCodeMapping(container.getContext(),
                                        container.getAdConfiguration().getCodeId() + requestCode,
                                        rawResponse);
                                loadExpressAd(container, requestCode, codeInfo.getAppId(),
                                        codeInfo.getCodeId(), container.getAdConfiguration().getCodeId(), codeInfo);
                            } else {
                                // A response that lacks either id fails with code 2002 and is not
                                // cached.
                                container.notifyFailed(requestCode, 2002, "codeId 映射失败");
                            }
                        }

                        @Override
                        public void onFailure(int responseCode, String msg) {
                            // The response code and message from the network failure are passed to
                            // the container unchanged.
                            container.notifyFailed(requestCode, responseCode, msg);
                        }
                    });
        }
    }

    /**
     * Instance field shared by every ad this loader loads. It turns true on the first download
     * progress event and is not reset in this class.
     */
    boolean downloadStarted = false;

    /**
     * appId starts the SDK. codeId is the mapped id, used for the ad slot, the channel results and
     * events. reportCodeId is the caller's own id, used when reporting events and channel results.
     */
    private void loadExpressAd(final AdContainer container, final int requestCode,
                               String appId, final String codeId, final String reportCodeId,
                               final AdCodeInfo adCodeInfo) {
        try {

            final Context context = container.getContext();
            // Start time of this request, passed with both the success and the failure channel
            // result.
            final long startTime = System.currentTimeMillis();
            AdConfiguration adConfiguration = container.getAdConfiguration();

            // The requested count is clamped to 1 through 3. For example, 0 becomes 1, 5 becomes
            // 3, and 2 stays 2.
            int adCount = Math.max(1, Math.min(adConfiguration.getAdCount(), 3));
            // The template width from configuration is in pixels and is converted to dp for the
            // slot. For example, 1080px at density 3 gives 360dp.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(adCount)
                    .setExpressViewAcceptedSize(
                            DisplayUtil.pxToDp(context, adConfiguration.getTemplateWidth()),
                            0)
                    .build();

            // Because of the initializer's static flag, appId and adConfiguration only matter on
            // the first load in the process.
            TTAdManager adManager = TTAdSdkInitializer.getAdManager(context, appId, adConfiguration);
            TTAdNative adNative = adManager.createAdNative(context);
            adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    CshLogger.e(TAG, "ErrorCode:" + errorCode
                            + "--ErrorMsg:" + errorMsg);
                    // A failure is recorded as "requestCode_errorCode", so request code 1 with error
                    // 40004 gives "1_40004". Codes of zero or less are recorded as "-1".
                    container.addChannelResult(String.valueOf(requestCode), AdApiClient.buildChannelResult(requestCode,
                            errorCode > 0 ? (requestCode + "_" + errorCode) : "-1", 0, codeId, startTime, 0));
                    // The channel result is recorded before the failure is notified, so the
                    // container's map already holds the failure when it is told.
                    container.notifyFailed(requestCode, errorCode, errorMsg);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Success is recorded as soon as the ads arrive, before any of them renders.
                    container.addChannelResult(String.valueOf(requestCode), AdApiClient.buildChannelResult(requestCode,
                            "1", 1, codeId, startTime, 0));
                    // The binder does not run here. Each wrapped view calls it from render(), just
                    // before the ad renders, so the listeners are in place first.
                    container.notifyTemplateAdLoad(createExpressViews(context, ads, new ExpressAdBinder() {
                        @Override
                        public void bind(final TTNativeExpressAd ad) {
                            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    container.notifyTemplateAdClicked(view, requestCode, codeId);
                                }

                                @Override
                                public void onAdShow(View view, int type) {
                                    // An exposure both notifies the container and sends an
                                    // "onAdShow" event that carries both the caller's id and the
                                    // mapped code id.
                                    container.notifyTemplateAdExposure(view, requestCode, codeId);
                                    AdApiClient.reportAdEvent(context, requestCode, reportCodeId, codeId, "onAdShow");
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    //渲染失败
                                    CshLogger.e(TAG, "onRenderFail:"
                                            + "ErrorCode:" + code + "--ErrorMsg:" + msg);
                                    container.notifyTemplateRenderFail(view, code, msg);
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    // A successful render is only logged and reported as an event.
                                    // The container is not notified, unlike a failed render.
                                    CshLogger.e(TAG, "onRenderSuccess:");
                                    AdApiClient.reportAdEvent(context, requestCode, reportCodeId, codeId, "onRenderSuccess");
                                }

                            });

                            // The cast relies on the Activity check at the start of loadAd. Only
                            // choosing a dislike reason closes the ad. Cancel and refuse do
                            // nothing.
                            ad.setDislikeCallback((Activity) container.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                                @Override
                                public void onSelected(int reasonIndex, String reason) {
                                    container.notifyTemplateAdClosed(ad.getExpressAdView());
                                }

                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onRefuse() {

                                }
                            });

                            // A download listener is attached only to ads whose interaction type
                            // is 4.
                            if (ad.getInteractionType() == 4) {
                                ad.setDownloadListener(new TTAppDownloadListener() {
                                    @Override
                                    public void onIdle() {
                                    }

                                    @Override
                                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                        if (!downloadStarted) {
                                            downloadStarted = true;
                                        }
                                    }

                                    @Override
                                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                    }

                                    @Override
                                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                    }

                                    @Override
                                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                                    }

                                    @Override
                                    public void onInstalled(String fileName, String appName) {

                                    }
                                });
                            }
                        }
                    }));
                    // Channel results are reported only on the success path, after the views have
                    // been handed to the container.
                    AdApiClient.reportChannelResults(context, reportCodeId, -2, container.getChannelResultMap());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            container.notifyFailed(requestCode, 0, e.getMessage());
        } catch (Error e) {
            e.printStackTrace();
            container.notifyFailed(requestCode, 0, e.getMessage() + ":" + e.getClass().getSimpleName());
            CshLogger.e(TAG, "Error--"
                    + "e.getMessage():" + e.getMessage()
                    + "--e.getClass().getSimpleName():" + e.getClass().getSimpleName());
        }

    }

    /**
     * Wraps each ad in its own view, in order, and all of them share the one binder. A null or
     * empty list gives an empty list, not null.
     */
    public List<ICshNativeAdView> createExpressViews(Context context, List<TTNativeExpressAd> ads,
                                                     ExpressAdBinder binder) {
        List<ICshNativeAdView> nativeAdViewList = new ArrayList<>();
        if (ads != null && !ads.isEmpty()) {
            TTExpressNativeAdView nativeAdView;
            for (TTNativeExpressAd ad : ads) {
                nativeAdView = new TTExpressNativeAdView();
                nativeAdView.setBinder(binder);
                nativeAdView.setAd(context, ad);
                nativeAdViewList.add(nativeAdView);
            }
        }
        return nativeAdViewList;
    }

    /**
     * Does nothing. Each ad is released through its wrapping view's destroy().
     */
    @Override
    public void destroy() {
    }
}

package com.taltetro.ad.sdk.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.http.bean.AdInfo;
import com.taltetro.ad.sdk.listener.CshAdListener;
import com.taltetro.ad.sdk.listener.CshRewardVideoI;
import com.taltetro.ad.sdk.listener.ICshNativeAdView;
import com.taltetro.ad.sdk.log.advanced.CshNativeAdvanced;
import com.taltetro.ad.sdk.third.AdLoader;
import com.taltetro.ad.sdk.util.AdEventCodes;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad request of one kind: its configuration, its listeners, and the channel results its
 * adapter records. The adapter reports every step through the notify methods; each ad type passes
 * on those of its kind to its listeners.
 */
public abstract class AdContainer<L extends CshAdListener> {
    private final Context context;
    private final AdConfiguration adConfiguration;
    private final AdLoader loader;
    protected final List<L> listeners = new ArrayList<>();
    private final Map<String, JSONObject> channelResults = new LinkedHashMap<>();

    /** The view the ad goes into, for the kinds that place it themselves. */
    protected ViewGroup adContainer;

    protected AdContainer(Context context, AdConfiguration adConfiguration, AdLoader loader) {
        this.context = context;
        this.adConfiguration = adConfiguration;
        this.loader = loader;
    }

    public void addListener(L listener) {
        listeners.add(listener);
    }

    /** Loads from Toutiao, the one channel there is. */
    public void loadAd() {
        loadAd(Integer.parseInt(AdEventCodes.CHANNEL_TOUTIAO));
    }

    /** requestCode is the channel id: it keys the cached mapping and the channel result. */
    public void loadAd(int requestCode) {
        loader.loadAd(this, requestCode);
    }

    public void destroy() {
        loader.destroy();
    }

    public Context getContext() {
        return context;
    }

    public AdConfiguration getAdConfiguration() {
        return adConfiguration;
    }

    /**
     * The server's show strategy for this ad. The SDK fetches none, so the adapters use their
     * defaults.
     */
    public AdInfo getAdShowStrategyInfo() {
        return null;
    }

    public void addChannelResult(String key, JSONObject result) {
        channelResults.put(key, result);
    }

    public Map<String, JSONObject> getChannelResultMap() {
        return channelResults;
    }

    public void notifyFailed(int requestCode, int code, String msg) {
        for (L listener : listeners) listener.onFailed(code, msg);
    }

    // Splash

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public View getSkipContainer() {
        return null;
    }

    public boolean getStyleUnity() {
        return false;
    }

    public long getSplashDuration() {
        return 0;
    }

    public void notifySplashAdTick(int seconds) {
    }

    public void notifySplashAdDismissed() {
    }

    public void notifyAdClick(int requestCode, String slotId) {
    }

    public void notifyAdShown(int requestCode, String slotId) {
    }

    // Template

    public void notifyTemplateAdLoad(List<ICshNativeAdView> adViews) {
    }

    public void notifyTemplateAdClicked(View view, int requestCode, String slotId) {
    }

    public void notifyTemplateAdExposure(View view, int requestCode, String slotId) {
    }

    public void notifyTemplateRenderFail(View view, int code, String msg) {
    }

    public void notifyTemplateAdClosed(View view) {
    }

    // Native feed

    public void notifyFeedAdvancedLoad(int requestCode, String slotId, List<CshNativeAdvanced> ads) {
    }

    // Rewarded video

    public void notifyRewardVideoADLoad(CshRewardVideoI rewardVideo) {
    }

    public void notifyRewardVideoCached() {
    }

    public void notifyRewardVideoADExpose() {
    }

    public void notifyRewardVideoBarClick() {
    }

    public void notifyRewardVideoComplete() {
    }

    public void notifyRewardVideoVerify(boolean verified) {
    }

    public void notifyRewardVideoClose() {
    }

    public void notifyRewardVideoError(int requestCode, int code, String msg) {
        notifyFailed(requestCode, code, msg);
    }
}

/*
 * Passes each stage of a rewarded video, as the reward adapter reports it, to every listener in
 * the order they were added. Loading hands over the video object, and caching, exposure, bar
 * click, completion, reward check and close follow. Errors go through the base class's
 * notifyRewardVideoError, which reaches listeners as onFailed.
 */
package com.taltetro.ad.sdk.adtype;

import android.content.Context;

import com.taltetro.ad.sdk.base.AdContainer;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.listener.CshRewardVideoI;
import com.taltetro.ad.sdk.listener.CshRewardVideoListener;
import com.taltetro.ad.sdk.toutiao.ToutiaoRewardVideoAdapter;

/**
 * A rewarded video. The host must be an Activity and the configuration a
 * RewardVideoAdConfiguration.
 */
public class CshRewardVideoAd extends AdContainer<CshRewardVideoListener> {

    public CshRewardVideoAd(Context context, AdConfiguration adConfiguration) {
        super(context, adConfiguration, new ToutiaoRewardVideoAdapter());
    }

    @Override
    public void notifyRewardVideoADLoad(CshRewardVideoI rewardVideo) {
        // Only this callback carries an object: the loaded video itself, which the host keeps.
        for (CshRewardVideoListener listener : listeners) listener.onADLoad(rewardVideo);
    }

    @Override
    public void notifyRewardVideoCached() {
        for (CshRewardVideoListener listener : listeners) listener.onVideoCached();
    }

    @Override
    public void notifyRewardVideoADExpose() {
        for (CshRewardVideoListener listener : listeners) listener.onADExpose();
    }

    @Override
    public void notifyRewardVideoBarClick() {
        // The bar click is reported as a plain ad click, onADClick.
        for (CshRewardVideoListener listener : listeners) listener.onADClick();
    }

    @Override
    public void notifyRewardVideoComplete() {
        for (CshRewardVideoListener listener : listeners) listener.onVideoComplete();
    }

    @Override
    public void notifyRewardVideoVerify(boolean verified) {
        // The network's verdict is passed on unchanged, so a false result reaches the listeners
        // too.
        for (CshRewardVideoListener listener : listeners) listener.onRewardVerify(verified);
    }

    @Override
    public void notifyRewardVideoClose() {
        for (CshRewardVideoListener listener : listeners) listener.onADClose();
    }
}

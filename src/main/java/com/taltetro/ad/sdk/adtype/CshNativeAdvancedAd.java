package com.taltetro.ad.sdk.adtype;

import android.content.Context;

import com.taltetro.ad.sdk.base.AdContainer;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.listener.CshNativeAdvancedListener;
import com.taltetro.ad.sdk.log.advanced.CshNativeAdvanced;
import com.taltetro.ad.sdk.toutiao.ToutiaoFeedProvider;

import java.util.List;

/**
 * Native feed ads: their data, which the host lays out itself. The host must be an Activity.
 */
public class CshNativeAdvancedAd extends AdContainer<CshNativeAdvancedListener> {

    public CshNativeAdvancedAd(Context context, AdConfiguration adConfiguration) {
        super(context, adConfiguration, new ToutiaoFeedProvider());
    }

    @Override
    public void notifyFeedAdvancedLoad(int requestCode, String slotId, List<CshNativeAdvanced> ads) {
        for (CshNativeAdvancedListener listener : listeners) listener.onFeedLoad(ads);
    }
}

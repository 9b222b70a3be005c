package com.taltetro.ad.sdk.third;

import com.taltetro.ad.sdk.base.AdContainer;

/**
 * One channel's adapter for one kind of ad: loads into the container, which hears every result.
 */
public interface AdLoader {

    void loadAd(AdContainer container, int requestCode);

    void destroy();
}

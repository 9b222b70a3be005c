package com.taltetro.ad.sdk.listener;

import android.view.View;

/**
 * A template ad: the host adds getOriginalView() to its layout, then calls render().
 */
public interface ICshNativeAdView {

    View getOriginalView();

    void render();

    void destroy();
}

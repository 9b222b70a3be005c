package com.taltetro.ad.sdk.listener;

import android.view.View;

import java.util.List;

/**
 * The host adds each view's getOriginalView() to its layout, then calls render().
 */
public interface CshFeedTemplateListener extends CshAdListener {

    void onFeedLoad(List<ICshNativeAdView> adViews);

    void onADExposure(View view);

    void onADClicked(View view);

    void onADClosed(View view);

    void onRenderFail(View view, String msg);
}

/*
 * Wraps one express ad as an ICshNativeAdView. render() runs the binder before the ad renders, so
 * listeners are attached before any render callbacks. setAd must come first, since every method
 * depends on its ad and context.
 */
package com.taltetro.ad.sdk.toutiao;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.taltetro.ad.sdk.listener.ICshNativeAdView;

public class TTExpressNativeAdView implements ICshNativeAdView {

    private TTNativeExpressAd ad;
    private ExpressAdBinder binder;
    private Context context;

    public void setAd(Context context, TTNativeExpressAd ad) {
        this.context = context;
        this.ad = ad;
    }


    @Override
    public void destroy() {
        if (ad != null)
            ad.destroy();
    }

    @Override
    public View getOriginalView() {
        // With no ad, an empty FrameLayout is returned. This needs the context given to setAd.
        return ad != null ? ad.getExpressAdView() : new FrameLayout(context);
    }

    @Override
    public void render() {
        if (ad != null) {
            if (binder != null)
                binder.bind(ad);
            ad.render();
        }
    }

    public void setBinder(ExpressAdBinder binder) {
        this.binder = binder;
    }
}

/*
 * showAd() asks for one template ad for the code id, sized to the strategy's width, and loads it
 * from the platform's channel. The returned view is inserted beneath the other children, rendered,
 * and then resizeAd() runs. Exposure, click and failure go to the listener set through
 * setAdListener. Both the close button and the ad's own close run close(), which calls
 * onAdCloseRequested() before telling the listener. onClick acts only on closeButton, which this
 * class does not create or register.
 */
package com.taltetro.ad.sdk.third.csh.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltetro.ad.sdk.adtype.CshFeedTemplateAd;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.http.bean.AdInfo;
import com.taltetro.ad.sdk.listener.CshFeedTemplateListener;
import com.taltetro.ad.sdk.listener.ICshNativeAdView;
import com.taltetro.ad.sdk.third.csh.listener.AdEventListener;

import java.util.List;

/**
 * A view that loads one template ad of the code id from the platform's channel and shows it
 * under its close button. resizeAd() runs once the ad is in; a tap on the close button, or the
 * ad's own close, calls onAdCloseRequested().
 */
public abstract class AdView<L extends AdEventListener> extends FrameLayout implements View.OnClickListener {
    protected final Context context;
    protected final AdInfo adInfo;
    private final int platform;
    private final String codeId;
    protected ImageView closeButton;
    protected View adView;
    /**
     * May be null; every call to it is guarded, so events before setAdListener are dropped.
     */
    private L adListener;

    public AdView(Context context, int platform, String codeId, AdInfo adInfo) {
        super(context);
        this.context = context;
        this.platform = platform;
        this.codeId = codeId;
        this.adInfo = adInfo;
    }

    public void setAdListener(L adListener) {
        this.adListener = adListener;
    }

    public abstract int getAdType();

    public void showAd() {
        // A null adInfo gives a width of 0. The height is always passed as 0.
        CshFeedTemplateAd ad = new CshFeedTemplateAd(context, new AdConfiguration.Builder()
                .setCodeId(codeId)
                .setTemplateSize(adInfo == null ? 0 : adInfo.getWidth(), 0)
                .setAdCount(1)
                .build());
        ad.addListener(new CshFeedTemplateListener() {
            @Override
            public void onFeedLoad(List<ICshNativeAdView> adViews) {
                // Takes only the first view, which setAdCount(1) asks for; this assumes the list
                // holds at least one view.
                ICshNativeAdView nativeAdView = adViews.get(0);
                adView = nativeAdView.getOriginalView();
                // Index 0 places the ad beneath later children, so a close button added by a
                // subclass draws on top.
                addView(adView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                // render() runs after the view is in the layout, in the order ICshNativeAdView
                // asks for.
                nativeAdView.render();
                resizeAd();
            }

            @Override
            public void onADExposure(View view) {
                if (adListener != null) adListener.onAdShow();
            }

            @Override
            public void onADClicked(View view) {
                if (adListener != null) adListener.onAdClick();
            }

            @Override
            public void onADClosed(View view) {
                close();
            }

            @Override
            public void onRenderFail(View view, String msg) {
                // Render failures carry no code, so they reach the listener as code 0.
                onFailed(0, msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (adListener != null) adListener.onFailed(code, msg);
            }
        });
        ad.loadAd(platform);
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            close();
        }
    }

    /**
     * The subclass hook runs before the listener hears onAdClose, so the view is already handled
     * when the host reacts.
     */
    private void close() {
        onAdCloseRequested();
        if (adListener != null) adListener.onAdClose();
    }

    protected void onAdCloseRequested() {
        // By default this hides the whole view, both the ad and the close button.
        setVisibility(GONE);
    }

    /** The ad's size may have changed: lays the view out again. */
    protected void resizeAd() {
        requestLayout();
    }
}

/*
 * News list item that doubles as an ad row: the server fields have only getters here, and an ad
 * view set later switches its view type for the multi-type adapter.
 */
package com.belriria.suikeweather.model.bean.news;

import com.belriria.suikeweather.model.bean.base.MultiTypeBaseBean;
import com.taltetro.ad.sdk.listener.ICshNativeAdView;

import java.io.Serializable;

/**
 * @Description 新闻条目; view type 1 is a news row, 2 an ad row (adView set)
 */
public class NewsItem implements Serializable, MultiTypeBaseBean {

    private long id;
    private String title;
    // 来源
    private String src;
    private String pic;
    private String time;
    private String content;
    /**
     * Being transient keeps the ad view out of Java serialization, so a deserialized item comes
     * back with no ad and as a news row.
     */
    private transient ICshNativeAdView adView;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSrc() {
        return src;
    }

    public String getPic() {
        return pic;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public ICshNativeAdView getAdView() {
        return adView;
    }

    public void setAdView(ICshNativeAdView adView) {
        this.adView = adView;
    }

    @Override
    public int getItemViewType() {
        return adView != null ? 2 : 1;
    }
}

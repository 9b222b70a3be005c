/*
 * Binds a native ad row in the news list by taking the ad's view from the NewsItem and moving it
 * into the row's container. An optional listener sees that view and the position on each bind. The
 * ad is rendered only when its view is newly attached to that container. The spacer view of the
 * most recently bound row is kept in a field, so setIntervalVisible acts on that one row.
 */
package com.belriria.suikeweather.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taltetro.ad.sdk.listener.ICshNativeAdView;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.adapter.ViewHolder;
import com.belriria.suikeweather.base.adapter.multi.BaseItemTemplate;
import com.belriria.suikeweather.model.bean.news.NewsItem;
import com.belriria.suikeweather.util.ViewUtils;

/**
 * 新闻列表页面的广告data
 */
public class NewsADTemplate extends BaseItemTemplate<NewsItem> {
    private static final String TAG = NewsADTemplate.class.getSimpleName();

    /**
     * Called on each bind that has an ad view, before that view is attached, with the view and its
     * adapter position.
     */
    private ADRefreshListener refreshListener;

    private Context context;

    /**
     * Overwritten on every bind with an ad. It stays null until the first such bind, and
     * setIntervalVisible does nothing while it is null.
     */
    private View intervalView;

    public void setRefreshListener(ADRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public NewsADTemplate(Context context) {
        this.context = context;
    }

    @Override
    public void bindView(ViewHolder holder, int position, NewsItem data) {
        // Items without an ad view leave the holder untouched.
        if (data != null && data.getAdView() != null) {
            ICshNativeAdView adView = data.getAdView();
            FrameLayout frameLayout = holder.getView(R.id.native_ad_container);
            intervalView = holder.getView(R.id.view_interval);
            View itemLayout = adView.getOriginalView();
            if (refreshListener != null) {
                refreshListener.onAdRefresh(itemLayout, position);
            }
            // Rebinding a row whose container already holds this ad view skips the detach, attach
            // and render steps. A view can have only one parent, so it is first removed from any
            // other container it still sits in.
            if (frameLayout.indexOfChild(itemLayout) < 0) {
                if (itemLayout.getParent() != null) {
                    ViewGroup parent = (ViewGroup) itemLayout.getParent();
                    parent.removeView(itemLayout);
                }
                // Clears whatever ad a recycled container held before, so at most one ad view is
                // inside it.
                frameLayout.removeAllViews();
                frameLayout.addView(itemLayout);
                adView.render();
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_news_list_ad;
    }

    public interface ADRefreshListener {
        void onAdRefresh(View itemLayout, int position);
    }


    /**
     * GONE takes the spacer out of the layout entirely, rather than just hiding it.
     */
    public void setIntervalVisible(boolean visible) {
        if (intervalView != null) {
            ViewUtils.setVisibility(visible ? View.VISIBLE : View.GONE, intervalView);
        }
    }
}

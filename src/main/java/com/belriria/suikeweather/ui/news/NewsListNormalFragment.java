/*
 * Shows one news channel as a paged list with pull-to-refresh and load-more. Refresh and load-more
 * both call presenter.requestNews, and the view callbacks showNews and onNewsLoadFailed handle the
 * outcome. showNews may first request up to two template ads and splice them into the batch before
 * bindNews hands it to the adapter. Paging depends on page, lastItem, isLoading and isLoadingMore:
 * the first request starts from the beginning, and later ones pass the id and time of the last
 * news item. Closed or failed ads are removed by finding the row they occupy now.
 */
package com.belriria.suikeweather.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taltetro.ad.sdk.adtype.CshFeedTemplateAd;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.config.VideoAdOption;
import com.taltetro.ad.sdk.listener.CshFeedTemplateListener;
import com.taltetro.ad.sdk.listener.ICshNativeAdView;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.adapter.BaseAdapter;
import com.belriria.suikeweather.base.fragment.RootFragment;
import com.belriria.suikeweather.contract.news.NewsListNormalContract;
import com.belriria.suikeweather.model.bean.news.NewsItem;
import com.belriria.suikeweather.presenter.news.NewsListNormalPresenter;
import com.belriria.suikeweather.ui.adapter.NewsADTemplate;
import com.belriria.suikeweather.ui.adapter.NewsListNormalAdapter;
import com.belriria.suikeweather.ui.adapter.NewsNormalTemplate;
import com.belriria.suikeweather.util.AdUtils;
import com.belriria.suikeweather.util.ArrayUtil;
import com.belriria.suikeweather.util.LogUtils;
import com.quaroria.sdk.utils.UIThread;
import com.belriria.suikeweather.widget.recyclerview.LoadMoreRecyclerView;
import com.belriria.suikeweather.widget.recyclerview.PullToRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 普通新闻列表fragment
 */
public class NewsListNormalFragment extends RootFragment<NewsListNormalPresenter> implements NewsListNormalContract.View, OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener, BaseAdapter.OnItemClickListener, NewsADTemplate.ADRefreshListener {

    private static final String TAG = NewsListNormalFragment.class.getSimpleName();

    private static final String CHANNEL_NAME_KEY = "channel_name";

    @BindView(R.id.recycelrview_news_list)
    LoadMoreRecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    PullToRefreshLayout mRefreshLayout;

    /**
     * Read from the arguments and passed to every request; it is null when no arguments were set.
     */
    private String channelName;
    /**
     * True while a request is pending. onRefresh and onLoadMore return at once while it is set,
     * and bindNews or showNetWorkError clears it.
     */
    private boolean isLoading = false;
    /**
     * Tells bindNews whether a batch after page 1 is appended (load-more) or prepended (refresh).
     */
    private boolean isLoadingMore = false;
    /**
     * Starts at 1 and grows by one after each batch of at least 10 news items. While it is 1, a
     * refresh asks from the start and replaces the adapter data.
     */
    private int page = 1;
    /**
     * The last news item of the latest non-empty batch; its id and time anchor the next request.
     */
    private NewsItem lastItem;

    /**
     * A copy of the latest batch without ads. bindNews takes the size and lastItem from this copy,
     * never from the adapter rows.
     */
    private List<NewsItem> newsList = new ArrayList<>();
    private NewsListNormalAdapter adapter;
    /**
     * Built on the first ad load and reused for every later one.
     */
    private AdConfiguration adConfiguration;
    private HashMap<View, Integer> adViewPositions = new HashMap<>();
    private NewsADTemplate adTemplate;

    /**
     * The channel name is stored in the arguments, so a recreated fragment reads it again in
     * initViews.
     */
    public static Fragment newInstance(String channelName) {
        Fragment fragment = new NewsListNormalFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_NAME_KEY, channelName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected NewsListNormalPresenter createPresenter() {
        return new NewsListNormalPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_list_normal;
    }

    @Override
    protected void initViews() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            channelName = arguments.getString(CHANNEL_NAME_KEY);
        }

        if (mRecyclerView == null) {
            return;
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        ((SimpleItemAnimator) Objects.requireNonNull(mRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
        adapter = new NewsListNormalAdapter(context, null);
        adapter.addTemplate(NewsListNormalAdapter.TYPE_NORMAL, new NewsNormalTemplate(context));
        // The template is kept in a field for setIntervalVisible, and it reports ad bindings back
        // through onAdRefresh.
        adTemplate = new NewsADTemplate(context);
        adTemplate.setRefreshListener(this);
        adapter.addTemplate(NewsListNormalAdapter.TYPE_AD, adTemplate);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // autoRefresh only posts the refresh animation; the direct onRefresh below starts the
        // request. Any onRefresh triggered by the animation while that request is pending returns
        // at the isLoading check.
        autoRefresh();

        onRefresh(mRefreshLayout);
    }

    private void autoRefresh() {
        UIThread.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped when the views are gone or the parent fragment is not visible to the
                // user.
                if (mRefreshLayout == null) {
                    return;
                }
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null) {
                    if (!parentFragment.getUserVisibleHint()) {
                        return;
                    }
                }
                mRefreshLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Refreshes only while no batch has been shown: page is still 1 and the news copy is empty.
     */
    public void refreshIfEmpty() {
        if (page == 1) {
            if (ArrayUtil.isEmpty(newsList)) {
                autoRefresh();
            }
        }
    }

    @Override
    public void showNews(List<NewsItem> listNews) {
        // The field keeps a copy. showNewsWithAds then adds the ads to listNews itself, so the
        // copy stays free of ads.
        newsList.clear();
        newsList.addAll(listNews);
        showNewsWithAds(listNews);
    }

    /**
     * Ends the pending request and places the batch. At page 1 it replaces the adapter data,
     * during load-more it is appended, and a refresh after page 1 is prepended.
     */
    private void bindNews(List<NewsItem> listNews) {
        isLoading = false;
        finishLoading();
        if (!ArrayUtil.isEmpty(newsList)) {
            lastItem = newsList.get(newsList.size() - 1);
        }
        if (page == 1) {
            showNormal();
            adapter.setData(listNews);
        } else if (isLoadingMore) {
            adapter.addData(listNews);
        } else {
            adapter.prependData(listNews);
        }
        // The view cache is sized to the full row count, so rows scrolled off screen can stay
        // cached instead of being rebound.
        mRecyclerView.setItemViewCacheSize(adapter.getData().size());

        // Example: a batch of 10 news raises page from 1 to 2 and keeps load-more on, while 9 or
        // fewer marks the end. An empty batch marks the end only after page 1.
        if (!ArrayUtil.isEmpty(newsList)) {
            if (newsList.size() < 10) {
                mRecyclerView.setLoadEnd();
            } else {
                page++;
                mRecyclerView.setLoadMore(true);
            }
        } else {
            if (page > 1) {
                mRecyclerView.setLoadEnd();
            }
        }
    }

    /**
     * The parameter hides the field of the same name, so every newsList in this method and its
     * listener is the batch passed in.
     */
    public void showNewsWithAds(final List<NewsItem> newsList) {

        // When presenter.isLoadAd() is true or presenter.getCheatStatus() is false, the batch is
        // bound without ads.
        if (presenter.isLoadAd()) {
            bindNews(newsList);
            return;
        }

        if (!presenter.getCheatStatus()) {
            bindNews(newsList);
            return;
        }

        if (adConfiguration == null) {
            // 模板广告按 16:9 宽高比铺满屏幕宽度
            int width = this.getResources().getDisplayMetrics().widthPixels;
            // Gives a 16:9 size; for example, 720 pixels wide gives a height of 405.
            int height = (int) (width / 1.7777777777777777);
            adConfiguration = new AdConfiguration.Builder()
                    .setCodeId(AdUtils.getAdCodeId(1, "1000915"))
                    .setTemplateSize(width, height)
                    .setAdCount(2)
                    .build();
        }


        CshFeedTemplateAd ad = new CshFeedTemplateAd(context, adConfiguration);

        VideoAdOption videoAdOption = new VideoAdOption();
        ad.setVideoOption(videoAdOption);
        ad.addListener(new CshFeedTemplateListener() {
            @Override
            public void onFeedLoad(final List<ICshNativeAdView> adViews) {
                if (adViews != null && !adViews.isEmpty()) {
                    // 广告插入到列表第4条和第9条的位置
                    if (adViews.size() > 1) {
                        ICshNativeAdView adView = adViews.get(0);
                        NewsItem adItem = new NewsItem();
                        adItem.setAdView(adView);
                        ICshNativeAdView adView2 = adViews.get(1);
                        NewsItem adItem2 = new NewsItem();
                        adItem2.setAdView(adView2);
                        // Example with 10 news: the first ad goes in at 3, making 11 rows, then
                        // the second goes in at 8, so the ads are rows 3 and 8 counting from 0.
                        // With 2 news, the first lands at 2 and the second at min(8, 3) = 3, the
                        // end.
                        newsList.add(Math.min(3, newsList.size()), adItem);
                        newsList.add(Math.min(8, newsList.size()), adItem2);
                    } else {
                        ICshNativeAdView adView = adViews.get(0);
                        NewsItem adItem = new NewsItem();
                        adItem.setAdView(adView);
                        newsList.add(Math.min(3, newsList.size()), adItem);
                    }
                    bindNews(newsList);
                } else {
                    bindNews(newsList);
                }
            }

            @Override
            public void onADExposure(final View adView) {
                LogUtils.i(TAG, "onADExposure");
            }

            @Override
            public void onADClicked(final View adView) {
                LogUtils.i(TAG, "onADClicked");
            }

            @Override
            public void onADClosed(final View adView) {
                LogUtils.e("TAG", "------onADClosed---->" + adView.toString());
                // The row is looked up where the ad sits now, not at its last bind.
                int position = adapter == null || adView == null ? -1 : adPosition(adView);
                if (position >= 0) {
                    adTemplate.setIntervalVisible(false);
                    adapter.removeItem(position);
                    mRecyclerView.setItemViewCacheSize(adapter.getData().size());
                }
            }

            @Override
            public void onFailed(final int errorCode, final String errorMsg) {
                LogUtils.e(TAG, "onFailed--code:" + errorCode + "--errmsg:" + errorMsg);
                // A failed ad load still binds the batch, so the news request completes without
                // ads.
                bindNews(newsList);
            }

            @Override
            public void onRenderFail(final View view, final String message) {
                LogUtils.e(TAG, "onRenderFail: " + message);
                // Removal waits in the RecyclerView's message queue and finds the row only when it
                // runs.
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int position = adapter == null || view == null ? -1 : adPosition(view);
                        if (position >= 0) {
                            adapter.removeItem(position);
                            mRecyclerView.setItemViewCacheSize(adapter.getData().size());
                        }
                    }
                });
            }
        });
        ad.loadAd();

    }

    @Override
    public void onItemClick(View view, int position) {
        // Ad rows ignore clicks. The key must match the one NewsDetailActivity.initData reads.
        NewsItem item = adapter.getItem(position);
        if (item.getAdView() != null) {
            return;
        }

        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("key_news_to_detail", item);
        startActivity(intent);
    }

    private void finishLoading() {
        // Used on both success and failure, so the refresh indicator and footer never stay in the
        // loading state.
        mRefreshLayout.finishRefresh();
        mRecyclerView.resetFooter();
    }

    @Override
    public void reload() {
        // Unlike autoRefresh, this runs at once and does not check whether the parent fragment is
        // visible.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showNetWorkError() {
        isLoading = false;
        finishLoading();
        // On a first-page refresh, the full-screen error appears only when NetworkUtils.isConnected() is
        // false and no news is held. Otherwise the load-more footer shows the error.
        if (page <= 1 && !isLoadingMore) {
            if (!NetworkUtils.isConnected() && ArrayUtil.isEmpty(newsList)) {
                super.showNetWorkError();
            }
        } else {
            mRecyclerView.setLoadFailed();
        }
    }

    @Override
    public void onRefresh(@Nullable RefreshLayout refreshLayout) {
        // At page 1 the request starts from the beginning with 0 and an empty time. Past page 1 it
        // passes lastItem's id and time, and bindNews prepends the result. A null lastItem falls
        // back to 0 and an empty time.
        if (isLoading) {
            return;
        }

        isLoading = true;
        isLoadingMore = false;

        if (page == 1) {
            presenter.requestNews(channelName, 0, "");
        } else {
            long id = 0;
            String updateTime = "";
            if (lastItem != null) {
                id = lastItem.getId();
                updateTime = lastItem.getTime();
            }
            presenter.requestNews(channelName, id, updateTime);
        }
    }

    @Override
    public void onLoadMore() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Uses the same anchor as a refresh past page 1, but this flag makes bindNews append
        // rather than prepend.
        isLoadingMore = true;
        long id = 0;
        String updateTime = "";
        if (lastItem != null) {
            id = lastItem.getId();
            updateTime = lastItem.getTime();
        }
        presenter.requestNews(channelName, id, updateTime);
    }

    @Override
    public void onNewsLoadFailed() {
        // The toast tells a missing connection apart from other failures, and then the usual error
        // handling runs.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.net_error_text);
        } else {
            ToastUtils.showShort(R.string.error_message);
        }

        showNetWorkError();
    }

    public void onStateChanged(RefreshState state) {

    }

    /**
     * The row of the adapter's data that holds the ad view now, or -1. Rows move when another is
     * removed or a batch is prepended.
     */
    private int adPosition(View adView) {
        List<NewsItem> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // Matches by reference to each ad's original view, so an ad removed from the data
            // returns -1.
            if (data.get(i).getAdView() != null && data.get(i).getAdView().getOriginalView() == adView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Records where each ad view sits at its last bind.
     */
    @Override
    public void onAdRefresh(final View adView, final int position) {
        adViewPositions.put(adView, position);
    }
}

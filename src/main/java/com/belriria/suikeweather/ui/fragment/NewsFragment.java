/*
 * Shows news channels as tabs over a ViewPager of one list fragment per channel. initViews builds
 * the pages at once from channels the presenter already holds, or else shows an error or loading
 * state and asks the presenter to load. showNewsChannels builds the pages after a short delay only
 * while no channels were held at initViews. loadData refreshes the first page and schedules an
 * analytics event, which onInvisible and onDestroyView cancel.
 */
package com.belriria.suikeweather.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.fragment.RootFragment;
import com.belriria.suikeweather.contract.fragment.NewsContract;
import com.belriria.suikeweather.model.bean.news.NewsChannel;
import com.belriria.suikeweather.presenter.fragment.NewsPresenter;
import com.belriria.suikeweather.ui.news.NewsListNormalFragment;
import com.belriria.suikeweather.util.AnalyticsUtils;
import com.belriria.suikeweather.util.ArrayUtil;
import com.quaroria.sdk.utils.UIThread;
import com.belriria.suikeweather.util.ViewUtils;
import com.belriria.suikeweather.widget.scrolltab.ScrollableTabView;
import com.belriria.suikeweather.widget.scrolltab.TabAdapter;
import com.belriria.suikeweather.widget.viewpager.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻界面
 */
public class NewsFragment extends RootFragment<NewsPresenter> implements NewsContract.View,
        ViewPager.OnPageChangeListener {

    @BindView(R.id.stv_scroll_tabview)
    ScrollableTabView mViewpagerIndicator;

    @BindView(R.id.vp_viewpager)
    ViewPager mViewPager;

    private TabAdapter tabAdapter;

    private static final String TAG = NewsFragment.class.getSimpleName();

    private TabFragmentPagerAdapter pagerAdapter;

    /**
     * fragments and titles are parallel lists: index i holds channel i's page and tab name, both
     * rebuilt by updateChannels.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private List<String> titles = new ArrayList<>();

    /**
     * Assigned only in initViews, so while it stays empty every showNewsChannels call rebuilds the
     * pages.
     */
    private List<NewsChannel> channels;

    /**
     * 页面可见10秒后上报统计事件
     */
    private Runnable analyticsRunnable = new Runnable() {
        @Override
        public void run() {
            AnalyticsUtils.logEvent(context, 200);
        }
    };


    /**
     * 初始化Tab数据
     */
    private void initTabs() {
        // With no titles, the previous tab adapter, if any, is left in place.
        if (titles.size() <= 0) {
            return;
        }
        // TabAdapter takes an array, so the titles are copied into one of matching size.
        String[] titleArrays = new String[titles.size()];
        titles.toArray(titleArrays);
        tabAdapter = new TabAdapter(context, titleArrays);
        mViewpagerIndicator.setAdapter(tabAdapter);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        // Page changes reach onPageSelected, which moves the tab strip to match.
        mViewPager.addOnPageChangeListener(this);
        mViewpagerIndicator.setViewPager(mViewPager);
    }

    /**
     * 根据频道列表更新ViewPager的Fragment。
     */
    private void updateChannels(List<NewsChannel> data) {
        // Both lists are cleared first, so null or empty data leaves no pages instead of stale
        // ones.
        titles.clear();
        fragments.clear();
        if (!ArrayUtil.isEmpty(data)) {
            for (int index = 0; index < data.size(); index++) {

                NewsChannel channel = data.get(index);
                titles.add(channel.getName());
                // Each page is created from the channel name only.
                fragments.add(NewsListNormalFragment.newInstance(channel.getName()));
            }
        }
    }

    @Override
    public void showNewsPage() {
        // The error view appears only when the presenter still has no channels; otherwise existing
        // pages stay shown.
        if (ArrayUtil.isEmpty(presenter.getNewsChannels())) {
            showNetWorkError();
        }
    }

    @Override
    protected NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_layout;
    }

    @Override
    protected void initViews() {
        ViewUtils.init(getContext());
        channels = presenter.getNewsChannels();
        // Cached channels are shown at once; without them, being offline shows the error and
        // returns before any load, and being online shows loading.
        if (!ArrayUtil.isEmpty(channels)) {
            updateChannels(channels);
            initTabs();
            initViewPager();
        } else {
            if (!NetworkUtils.isConnected()) {
                showNetWorkError();
                return;
            }
            showLoading();
        }
        // Loads even when cached channels are shown; the result reaches showNewsChannels, which
        // then only stores it, since channels is not empty.
        presenter.loadNewsChannels();
    }

    @Override
    protected void onLazyInit() {

    }

    @Override
    protected void onInvisible() {
        UIThread.getInstance().removeCallbacks(analyticsRunnable);
    }

    @Override
    protected void loadData() {
        // Only the first page is asked to refresh, and only if its list is empty.
        if (!ArrayUtil.isEmpty(fragments)) {
            Fragment fragment = fragments.get(0);
            if (fragment instanceof NewsListNormalFragment) {
                ((NewsListNormalFragment) fragment).refreshIfEmpty();
            }
        }
        // 10 * 1000L is 10000 ms, so the event fires after ten seconds of visibility unless
        // onInvisible cancels it first.
        UIThread.getInstance().postDelayed(analyticsRunnable, 10 * 1000L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending event so it does not fire after the view is destroyed.
        UIThread.getInstance().removeCallbacks(analyticsRunnable);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip in step when the user swipes between pages.
        mViewpagerIndicator.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void reload() {
        // Shows loading, then fetches the channels again; the result goes to showNewsChannels.
        showLoading();
        presenter.loadNewsChannels();
    }

    /**
     * 创建页面
     */
    public static Fragment newInstance(Bundle args) {
        // The given Bundle becomes the fragment's arguments, so it is kept across recreation.
        Fragment fragment = new NewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showNewsChannels(final List<NewsChannel> data) {
        if (ArrayUtil.isEmpty(channels)) {
            // After a 300 ms delay the normal view replaces loading, and the pages are rebuilt
            // from data, which is captured as final for the Runnable.
            UIThread.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNormal();
                    updateChannels(data);
                    initTabs();
                    initViewPager();
                }
            }, 300L);
        }
        // The presenter keeps data in every case, so later getNewsChannels calls, such as in
        // showNewsPage, see it.
        presenter.setNewsChannels(data);
    }
}

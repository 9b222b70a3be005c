package com.belriria.suikeweather.contract.news;

import android.content.Context;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;
import com.belriria.suikeweather.model.bean.news.NewsItem;

import java.util.List;

/**
 * com.belriria.suikeweather.contract.news
 *
 */
public interface NewsListNormalContract {
    interface View extends BaseView {

        void showNews(List<NewsItem> newsItems);

        void onNewsLoadFinished();
    }

    interface Presenter extends AbstractPresenter<View> {
        /**
         * Page is a long, so callers pass a page number rather than an offset into a list.
         */
        void requestNews(String id, long page, String channel);

        boolean isLoadAd();

        boolean getCheatStatus();

        /**
         * Cached lists are stored and read per channel. Pass the same channel to getCacheNews to
         * read them back.
         */
        void setCacheNews(Context context, String channel, List<NewsItem> list);

        List<NewsItem> getCacheNews(Context context, String channel);

    }
}

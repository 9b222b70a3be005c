/*
 * Defines paged news loading between a view and its presenter. The presenter is asked for one
 * channel at a time. The view has one callback that takes a list of NewsItem and one that takes
 * nothing, for failure. The presenter can also store and read back a NewsItem list per channel,
 * given a Context.
 */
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

        void onNewsLoadFailed();
    }

    interface Presenter extends AbstractPresenter<View> {
        /**
         * lastItemId and date are those of the last item shown, or 0 and "" for the first page.
         */
        void requestNews(String channelName, long lastItemId, String date);

        boolean isLoadAd();

        boolean getCheatStatus();

        /**
         * Takes the same Context and channel arguments as getCacheNews.
         */
        void setCacheNews(Context context, String channel, List<NewsItem> list);

        List<NewsItem> getCacheNews(Context context, String channel);

    }
}

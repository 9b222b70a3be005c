/*
 * Contract of the news screen: the presenter loads channels, stores them through setNewsChannels
 * and hands them back, while the view shows the channels and the news page.
 */
package com.belriria.suikeweather.contract.fragment;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;
import com.belriria.suikeweather.model.bean.news.NewsChannel;

import java.util.List;

public interface NewsContract {
    interface View extends BaseView {
        void showNewsChannels(List<NewsChannel> channels);

        void showNewsPage();
    }

    interface Presenter extends AbstractPresenter<View> {
        void setNewsChannels(List<NewsChannel> channels);

        void loadNewsChannels();

        List<NewsChannel> getNewsChannels();
    }
}

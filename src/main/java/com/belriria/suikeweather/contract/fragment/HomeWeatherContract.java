/*
 * Contract of the home weather screen: its view adds nothing to BaseView, and the presenter holds
 * the news channel list, switches the shown position, refreshes weather and starts location.
 */
package com.belriria.suikeweather.contract.fragment;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.news.NewsChannel;

import java.util.List;

public interface HomeWeatherContract {
    interface View extends BaseView {
    }

    interface Presenter extends AbstractPresenter<View> {
        void setNewsChannels(List<NewsChannel> channels);

        List<NewsChannel> getNewsChannels();

        void changePosition(PositionInfoModel positionInfoModel);

        void refreshWeather();

        void initLocation();
    }
}

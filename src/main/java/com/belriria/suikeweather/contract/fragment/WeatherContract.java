/*
 * Contract of the main weather screen: the view shows the saved positions with the current one,
 * the news channels and the weather page. The presenter starts the data, switches position, loads
 * channels, and reads and writes a set of counts and dates kept for the screen.
 */
package com.belriria.suikeweather.contract.fragment;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.PositionListModel;
import com.belriria.suikeweather.model.bean.news.NewsChannel;

import java.util.List;

public interface WeatherContract {
    interface View extends BaseView {
        /**
         * Takes the whole position list along with the position to show from it.
         */
        void showPositions(PositionListModel positionList, PositionInfoModel position);

        void showNewsChannels(List<NewsChannel> channels);

        void showWeatherPage();
    }

    interface Presenter extends AbstractPresenter<View> {
        void initData();

        void loadNewsChannels();

        void changeLocation(PositionInfoModel positionInfoModel);

        void setNewsChannels(List<NewsChannel> channels);

        List<NewsChannel> getNewsChannels();

        /**
         * The remaining methods are count and date accessors, mostly in get and set pairs;
         * getDefaultPermissionCount has no setter here.
         */
        int getShowPermissionReadPhoneCount();

        void setShowPermissionReadPhoneCount(int count);

        long getDefaultDate();

        void setDefaultDate(long date);

        int getDefaultPermissionCount();

        int getOpenCount();

        void setOpenCount(int count);

        int getPhoneCount();

        void setPhoneCount(int count);

        int getShowPermissionLocationCount();

        void setShowPermissionLocationCount(int count);

        void setShowPermissionDate(long date);

        long getShowPermissionDate();
    }
}

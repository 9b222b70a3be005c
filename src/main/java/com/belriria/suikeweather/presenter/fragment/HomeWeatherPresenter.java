/*
 * Implements the HomeWeatherContract presenter with empty method bodies: getNewsChannels returns
 * null and isViewAttached returns false, so no call here reaches the data manager or the view. It
 * also exposes the PreferenceHelperImpl instance as a public field.
 */
package com.belriria.suikeweather.presenter.fragment;

import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.fragment.HomeWeatherContract;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.news.NewsChannel;
import com.belriria.suikeweather.model.prefs.PreferenceHelper;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;

import java.util.List;

public class HomeWeatherPresenter extends BasePresenter<HomeWeatherContract.View>
        implements HomeWeatherContract.Presenter {


    /**
     * Holds the instance returned by getPreferenceHelperImpl, taken when the presenter is created.
     */
    public PreferenceHelper preferences = PreferenceHelperImpl.getPreferenceHelperImpl();



    @Override
    public void setNewsChannels(List<NewsChannel> channels) {

    }

    @Override
    public List<NewsChannel> getNewsChannels() {
        return null;
    }

    @Override
    public void changePosition(PositionInfoModel positionInfoModel) {

    }

    @Override
    public void refreshWeather() {

    }

    @Override
    public void initLocation() {

    }

    @Override
    public boolean isViewAttached() {
        return false;
    }

    @Override
    public void detachView() {

    }

}

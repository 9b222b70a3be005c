/*
 * Declares an empty view and a presenter that reports two boolean flags, one on whether to load an
 * ad and one cheat status.
 */
package com.belriria.suikeweather.contract.news;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;

/**
 * com.belriria.suikeweather.contract.news
 *
 */
public interface NewsDetailContract {
    interface View extends BaseView {

    }

    interface Presenter extends AbstractPresenter<View> {
        boolean isLoadAd();

        boolean getCheatStatus();
    }
}

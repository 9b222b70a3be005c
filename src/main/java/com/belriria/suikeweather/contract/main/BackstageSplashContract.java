/*
 * Declares a view with nothing beyond BaseView and a presenter bound to it that reports two
 * boolean flags, one on whether to load an ad and one cheat status.
 */
package com.belriria.suikeweather.contract.main;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;

/**
 * com.belriria.suikeweather.contract.main
 *
 */
public interface BackstageSplashContract {
    interface View extends BaseView{
    }
    interface Presenter extends AbstractPresenter<View> {
        boolean isLoadAd();
        boolean getCheatStatus();
    }
}

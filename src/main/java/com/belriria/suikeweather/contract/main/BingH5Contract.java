/*
 * Pairs an empty View with an empty Presenter; the presenter is tied to this View only through
 * AbstractPresenter's type parameter.
 */
package com.belriria.suikeweather.contract.main;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;

/**
 * com.belriria.suikeweather.contract.main
 *
 */
public interface BingH5Contract {
    interface View extends BaseView {

    }

    interface Presenter extends AbstractPresenter<View> {

    }
}

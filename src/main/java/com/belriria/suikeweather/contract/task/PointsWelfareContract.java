/*
 * Declares an empty view and a presenter whose only added method returns a UUID string.
 */
package com.belriria.suikeweather.contract.task;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;

/**
 * com.belriria.suikeweather.contract.task
 *
 */
public interface PointsWelfareContract {
    interface View extends BaseView {

    }

    interface Presenter extends AbstractPresenter<View> {
        String getUUID();
    }
}

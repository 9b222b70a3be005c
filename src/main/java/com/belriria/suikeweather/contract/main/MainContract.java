package com.belriria.suikeweather.contract.main;

import android.content.Context;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;

/**
 * com.belriria.suikeweather.contract.main
 *
 */
public interface MainContract {
    interface View extends BaseView {
    }


    /**
     * The hint flag has a getter and setter pair. The UUID is requested with a caller-supplied
     * Context.
     */
    interface Presenter extends AbstractPresenter<View> {
        void requestUUID(Context context);

        boolean isShowHint();

        void setShowHint(boolean isShow);
    }
}

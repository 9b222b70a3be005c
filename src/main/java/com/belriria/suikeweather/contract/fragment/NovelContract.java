/*
 * Contract of the novel screen: a bare view, and a presenter that reads a permission date and
 * reads and stores a permission file-cache count.
 */
package com.belriria.suikeweather.contract.fragment;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;

public interface NovelContract {
    interface View extends BaseView {
    }

    interface Presenter extends AbstractPresenter<View> {
        long getShowPermissionDate();

        void setShowPermissionFileCacheCount(int count);

        int getShowPermissionFileCacheCount();
    }
}

package com.belriria.suikeweather.contract.task;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;

/**
 * com.belriria.suikeweather.contract.task
 *
 */
public interface DownloadContract {
    interface View extends BaseView {

    }

    interface Presenter extends AbstractPresenter<View> {
        /**
         * downloadID and the int array id are separate parameters, and both go to the
         * implementation.
         */
        public void startDownload(String downloadID, String downloadUrl, String downloadTitle, int[] id);
    }
}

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
         * positionId and the int array context are separate parameters, and both go into the
         * download's ad reports.
         */
        public void startDownload(String url, String appName, String positionId, int[] context);
    }
}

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
        public void startDownload(String url, String appName, String positionId, int[] context);
    }
}

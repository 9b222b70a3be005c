/*
 * Presenter for the H5 game screen; its single method returns the account UUID saved by
 * preferenceHelper.
 */
package com.belriria.suikeweather.presenter.task;

import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.task.H5GameContract;

public class H5GamePresenter extends BasePresenter<H5GameContract.View> implements H5GameContract.Presenter {
    @Override
    public String getUUID() {
        return preferenceHelper.getUUID();
    }
}

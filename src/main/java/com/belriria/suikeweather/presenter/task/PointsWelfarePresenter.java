/*
 * Presenter for the points welfare screen, whose one method passes the view the account UUID
 * stored by preferenceHelper.
 */
package com.belriria.suikeweather.presenter.task;

import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.task.PointsWelfareContract;

public class PointsWelfarePresenter extends BasePresenter<PointsWelfareContract.View>
        implements PointsWelfareContract.Presenter {
    @Override
    public String getUUID() {
        return preferenceHelper.getUUID();
    }
}

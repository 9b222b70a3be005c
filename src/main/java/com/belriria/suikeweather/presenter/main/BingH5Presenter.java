/*
 * Binds the H5 view to the base presenter's shared data access and adds no behaviour of its own.
 */
package com.belriria.suikeweather.presenter.main;

import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.main.BingH5Contract;

public class BingH5Presenter extends BasePresenter<BingH5Contract.View>
        implements BingH5Contract.Presenter {
}

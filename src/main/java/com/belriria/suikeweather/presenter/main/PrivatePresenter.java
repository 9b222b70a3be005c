/*
 * Links its view type to the base presenter and adds no behaviour or contract interface.
 */
package com.belriria.suikeweather.presenter.main;

import com.belriria.suikeweather.base.presenter.BasePresenter;
import com.belriria.suikeweather.contract.main.PrivateContract;

public class PrivatePresenter extends BasePresenter<PrivateContract.View>{
}

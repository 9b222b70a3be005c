/*
 * Lifecycle a presenter offers its view: attach, detach, and a check between.
 */
package com.belriria.suikeweather.base.presenter;

import com.belriria.suikeweather.base.view.BaseView;

public interface AbstractPresenter<V extends BaseView> {

    void attachView(V view);

    void detachView();

    boolean isViewAttached();
}

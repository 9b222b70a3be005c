package com.belriria.suikeweather.base.view;

/**
 * What every screen shows for its presenter: the loading, normal, error and network-error states,
 * and reload() for the refresh button.
 */
public interface BaseView {

    void showLoading();

    void showNormal();

    void showError();

    void showErrorMsg(String msg);

    void showNetWorkError();

    void reload();
}

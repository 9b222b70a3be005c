/*
 * Gives each created view its own presenter. onViewCreated builds one through createPresenter and
 * attaches this fragment as its view, and onDestroyView detaches it, so attach and detach follow
 * each view's lifetime.
 */
package com.belriria.suikeweather.base.fragment;

import android.os.Bundle;
import android.view.View;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;

/**
 * 封装了presenter加载的baseFragment
 *
 */
public abstract class BaseFragment<T extends AbstractPresenter> extends AbstractFragment implements BaseView {
    protected T presenter;

    //创建presenter
    protected abstract T createPresenter();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // createPresenter must return non-null, since attachView is called without a check. Each
        // new view replaces the previous presenter.
        presenter = createPresenter();
        presenter.attachView(this);

    }

    @Override
    public void onDestroyView() {
        if (null != presenter){
            presenter.detachView();
        }
        super.onDestroyView();
    }


}

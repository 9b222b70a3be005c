package com.belriria.suikeweather.base.presenter;

import com.belriria.suikeweather.base.view.BaseView;
import com.belriria.suikeweather.model.DataManager;
import com.belriria.suikeweather.model.prefs.PreferenceHelper;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view between attachView and detachView, and the requests started for it: detachView
 * disposes them. The disposables exist from construction, so presenters that are never attached
 * (DownloadPresenter, DownLoadUtil) can still add requests.
 */
public class BasePresenter<V extends BaseView> implements AbstractPresenter<V> {

    protected V view;
    protected DataManager dataManager;
    public PreferenceHelper preferenceHelper;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter() {
        dataManager = DataManager.getDataManager();
        preferenceHelper = PreferenceHelperImpl.getPreferenceHelperImpl();
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        disposables.clear();
        view = null;
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}

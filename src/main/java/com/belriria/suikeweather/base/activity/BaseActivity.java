/*
 * Adds a presenter lifecycle on top of AbstractActivity: the presenter is created and attached
 * during initViews and detached in onDestroy. It also forwards pause and resume to two analytics
 * agents so they can track time on screen.
 */
package com.belriria.suikeweather.base.activity;

import com.belriria.suikeweather.base.presenter.AbstractPresenter;
import com.belriria.suikeweather.base.view.BaseView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity<T extends AbstractPresenter> extends AbstractActivity implements BaseView {

    protected T presenter;


    @Override
    protected void initViews() {
        // createPresenter must not return null because attachView is called right away. Subclasses
        // that override initViews must call super first so the presenter exists.
        this.presenter = createPresenter();
        this.presenter.attachView(this);

    }

    @Override
    protected void onDestroy() {
        // The presenter is null when AbstractActivity took the restore path and skipped initViews.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // 统计时长
        TCAgent.onPause(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 统计时长
        TCAgent.onResume(this);
    }


    /**
     * 让子类实现自己的创建presenter的方法
     *
     * @return New presenter instance
     */
    protected abstract T createPresenter();
}

/*
 * Defers a fragment's setup and data loading until its view exists and it is visible to the user.
 * onActivityCreated marks the view ready and setUserVisibleHint records visibility; both then call
 * dispatchVisible, which acts only when both hold. The first time, it runs initViews and posts
 * loadData to the UI thread; later visible turns call loadData at once. The inflated root view is
 * cached across view recreation, and ButterKnife binds on each creation.
 */
package com.belriria.suikeweather.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quaroria.sdk.utils.UIThread;

/**
 * fragment 懒加载
 */

public abstract class AbstractFragment extends Fragment {

    public Context context;
    /**
     * Stays true until dispatchVisible first runs with the view ready and the fragment visible.
     * Until then, onLazyInit runs on every onActivityCreated.
     */
    private boolean firstLoad = true;
    //视图是否已加载完毕
    private boolean viewCreated;
    //对用户是否可见
    protected boolean userVisible;
    protected boolean lazyEnabled = true;
    private View rootView;
    private Unbinder unbinder;

    protected abstract int getLayoutId();
    //初次loaddata前调用
    protected abstract void initViews();
    protected abstract void loadData();

    protected void onLazyInit(){};
    protected void onInvisible(){}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A visibility hint that arrived before this point was only recorded in userVisible, and
        // the dispatch below acts on it.
        viewCreated = true;
        if (firstLoad){
            onLazyInit();
        }
        dispatchVisible();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    //变为不可见时调用
    private void notifyInvisible(){
        if (!viewCreated){
            return;
        }
        onInvisible();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // The inflated root is kept and returned again when the view is recreated. It is taken out
        // of its old parent first so it can be attached anew.
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(null != parent) {
                parent.removeView(rootView);
            }
        }
        // Binding runs on each view creation and replaces the previous unbinder, so onDestroy
        // unbinds only the latest one.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (null != unbinder) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (getUserVisibleHint()) {
            userVisible = true;
            dispatchVisible();
        }else {
            userVisible = false;
            // Becoming invisible only notifies the subclass; the loading state is left as it is.
            notifyInvisible();
        }
    }

    private void dispatchVisible(){
        if (!viewCreated || !userVisible){
            return;
        }
        // Example: the fragment is made visible before its view exists, so onActivityCreated runs
        // initViews and posts the first load; a later return to visible calls loadData directly.
        if (!firstLoad){
            loadData();
        }else {
            initViews();
            firstLoad = false;
            //首次加载数据延后到UI线程上执行
            UIThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    //已不可见时不进行加载
                    if (!getUserVisibleHint()){
                        return;
                    }
                    loadData();
                }
            });
        }
    }
}

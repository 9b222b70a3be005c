/*
 * Same view-state logic as RootActivity, line for line: it requires the same view ids, fails with
 * the same messages, and has the same refresh handler. A change to one class has to be made in the
 * other to keep them in step.
 */
package com.belriria.suikeweather.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.presenter.BasePresenter;

public abstract class StatusBarRootActivity<T extends BasePresenter> extends BaseActivity<T> {

    RelativeLayout errorLayout;
    ImageView errorImage;
    TextView errorView;
    FrameLayout loadingView;
    RelativeLayout networkLayout;
    Button refreshButton;

    @Override
    protected void initViews() {
        // super.initViews runs first, so the presenter is attached before the views are looked up.
        super.initViews();
        errorLayout = findViewById(R.id.error_layout);
        errorView = findViewById(R.id.errorView);
        errorImage = findViewById(R.id.error_image);
        loadingView = findViewById(R.id.loadingView);
        networkLayout = findViewById(R.id.network_layout);
        refreshButton = findViewById(R.id.refresh_btn);

        // Only these three views are checked. error_layout and refresh_btn are used without null
        // checks, so the layout must contain them as well.
        if (errorView == null) {
            throw new IllegalStateException("根视图必须包含一个ErrorView");
        }
        if (loadingView == null) {
            throw new IllegalStateException("根视图必须包含一个LoadingView");
        }
        if (networkLayout == null) {
            throw new IllegalStateException("根视图必须包含一个NetWorkError");
        }


        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on refresh calls the view's reload(). The network-error layout is hidden
                // only when one of the show methods is called.
                reload();
            }
        });
    }


    @Override
    public void showError() {
        loadingView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.VISIBLE);
        networkLayout.setVisibility(View.GONE);
    }


    @Override
    public void showErrorMsg(String msg) {
        loadingView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorView.setText(msg);
        errorView.setVisibility(View.VISIBLE);
        networkLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        networkLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetWorkError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        networkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormal() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        networkLayout.setVisibility(View.GONE);
    }
}

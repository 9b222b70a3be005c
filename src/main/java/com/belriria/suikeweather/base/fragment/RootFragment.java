/*
 * Switches a fragment's screen among loading, content, error and network-error states.
 * onViewCreated finds the state views by id in the root layout, stops with an exception when a
 * required one is missing, and wires the refresh button and error text to reload. Each show method
 * sets the visibility of all four views together, so only one state's set is shown. The loading
 * overlay sits over content that stays visible beneath it.
 */
package com.belriria.suikeweather.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.presenter.BasePresenter;

public abstract class RootFragment<T extends BasePresenter> extends BaseFragment<T> {

    FrameLayout loadingView;
    View contentView;
    TextView errorView;
    ProgressBar progressBar;
    RelativeLayout networkErrorLayout;
    Button refreshButton;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        errorView = view.findViewById(R.id.errorView);
        loadingView = view.findViewById(R.id.loadingView);
        contentView = view.findViewById(R.id.contentView);
        networkErrorLayout = view.findViewById(R.id.network_layout);
        refreshButton = view.findViewById(R.id.refresh_btn);
        // errorView, loadingView, contentView and network_layout are required. refresh_btn must
        // exist too, since its listener is set without a check, while progress_bar may be absent.
        if (null == errorView) {
            throw new IllegalStateException("根视图必须包含一个ErrorView");
        }
        if (null == loadingView) {
            throw new IllegalStateException("根视图必须包含一个LoadingView");
        }
        progressBar = view.findViewById(R.id.progress_bar);
        if (null == contentView) {
            throw new IllegalStateException("根视图必须包含一个ContentView");
        }
        if (null == networkErrorLayout) {
            throw new IllegalStateException("根视图必须包含一个NewWorkError");
        }
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        // An empty listener makes the overlay clickable, so taps on it are consumed rather than
        // reaching the content below.
        loadingView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    /**
     * 控件状态初始化
     */
    public void resetStateViews() {
        loadingView.setVisibility(View.VISIBLE);
        // Also sets the overlay background to the alpha_85_black color, which showLoading leaves
        // as it is.
        loadingView.setBackgroundColor(getResources().getColor(R.color.alpha_85_black));
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMsg(String msg) {
        // The text is set before the state changes, so the error view appears with the new
        // message.
        errorView.setText(msg);
        showError();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // Content stays visible under the loading overlay, unlike the error states, which hide it.
        contentView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetWorkError() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        // The network panel replaces the content entirely; its refresh button calls reload.
        networkErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNormal() {
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
    }
}

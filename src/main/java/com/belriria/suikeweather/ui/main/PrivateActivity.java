/*
 * Shows the privacy policy or the user agreement in a web view, picked by the intent's "type"
 * extra, with a matching toolbar title. initData configures the web view, loads the remote page
 * and shows a loading state until a page finishes; if a load error happens while offline, the
 * bundled asset copy is loaded instead. A missing type loads nothing, and an unrecognised one
 * shows the loading state with no page.
 */
package com.belriria.suikeweather.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.activity.RootActivity;
import com.belriria.suikeweather.presenter.main.PrivatePresenter;
import com.belriria.suikeweather.util.StatusBarUtil;
import com.belriria.suikeweather.widget.InfoWebView;

public class PrivateActivity extends RootActivity<PrivatePresenter> {

    @BindView(R.id.web_view)
    InfoWebView mWebView;

    @BindView(R.id.common_toolbar_title_tv)
    TextView title;


    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, PrivateActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void reload() {

    }

    @Override
    protected PrivatePresenter createPresenter() {
        return new PrivatePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_layout;
    }

    @Override
    protected void initData() {
        // The light mode call runs last, so it is the one in effect.
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setLightMode(this);


        WebSettings webSettings = mWebView.getSettings();
        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        // Image blocking is lifted further down, before any URL is loaded, so pages load with
        // images.
        webSettings.setBlockNetworkImage(true);

        webSettings.setAllowFileAccess(false);
        webSettings.setSaveFormData(true);

        //开启定位
        webSettings.setGeolocationEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //自适应
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //创建client类
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Returning false keeps every link inside this web view; this client is replaced
                // below whenever a type is given.
                return false;
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient());

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // Applies from API 22 up: secure pages may not load insecure content.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }


        //picture
        mWebView.getSettings().setBlockNetworkImage(false);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }

        Bundle bundle=getIntent().getExtras();
        // Expects extras to be present; startActivity always adds the bundle it is given.
        String type=bundle.getString("type",null);
        if(!TextUtils.isEmpty(type)){
            if(type.equals("PRIVATE_SERVICE")){
                title.setText("随刻天气隐私协议");
                mWebView.loadUrl("https://privacy.provider.example/privacy_policy.html");
            }else if(type.equals("USER_SERVICE")){
                title.setText("随刻天气用户协议");
                mWebView.loadUrl("https://privacy.provider.example/user_service.html");
            }
            // The loading state begins here and ends in onPageFinished of the client set next.
            showLoading();
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    showNormal();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // offline: fall back to the bundled copies
                    if(!NetworkUtils.isConnected()){
                        if(type.equals("PRIVATE_SERVICE")){
                            title.setText("随刻天气隐私协议");
                            mWebView.loadUrl("file:///android_asset/privacy_policy.html");
                        }else if(type.equals("USER_SERVICE")){
                            title.setText("随刻天气用户协议");
                            mWebView.loadUrl("file:///android_asset/user_service.html");
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.common_toolbar)
    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed and set to null once, so a second pass finds null and skips.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }

    }
}

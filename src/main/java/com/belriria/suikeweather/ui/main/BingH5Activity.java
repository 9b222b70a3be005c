/*
 * Shows a web page whose URL comes from the launching bundle under "URL", puts the page title in
 * the toolbar, and steps back through web history on back. initData configures the WebView,
 * installs clients for geolocation prompts, titles, downloads and non-web links, then loads the
 * URL. Pages whose URL contains one fixed address are tracked as an analytics page from load until
 * onDestroy, which also destroys the WebView.
 */
package com.belriria.suikeweather.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.activity.RootActivity;
import com.belriria.suikeweather.presenter.main.BingH5Presenter;
import com.belriria.suikeweather.util.StatusBarUtil;
import com.belriria.suikeweather.widget.InfoWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BingH5Activity extends RootActivity<BingH5Presenter> {
    @BindView(R.id.web_view)
    InfoWebView mWebView;
    @BindView(R.id.common_toolbar_title_tv)
    TextView mTitle;
    private boolean tracked = false;

    /**
     * The bundle should carry the page address under "URL"; without it initData closes the screen.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(context, BingH5Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_private_layout;
    }

    @Override
    protected void initData() {
        StatusBarUtil.initStatusBar(this);
        final String url = getIntent().getExtras().getString("URL");
        if (null == url) {
            // Without a URL the activity closes before any WebView setup.
            finish();
            return;
        }
        if (url.contains("http://shop.example/mall/mashup")) {
            // The flag pairs this page start with exactly one page end in onDestroy.
            tracked = true;
            MobclickAgent.onPageStart("bing");
        }
        StatusBarUtil.setColor(this, R.color.white);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Where a setting is applied more than once, the last call wins: network images end up
        // unblocked and the layout algorithm ends as SINGLE_COLUMN.
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Location is granted only when the requesting origin has the same scheme and
                // authority as the loaded URL; an http origin asking on an https page is denied.
                // The final false means the decision is not remembered.
                callback.invoke(origin, isSameOrigin(origin, url), false);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles, or titles containing "app_key" or "https", leave the previous
                // title in place; the null check covers a title arriving after the views were
                // unbound.
                if (!TextUtils.isEmpty(title) && !title.contains("app_key")
                        && !title.contains("https") && null != mTitle) {
                    mTitle.setText(title);
                }
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in place: the download URL is handed to another app
                // through a browsable VIEW intent.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // When loading ends, connectivity decides between the network error state and the
                // normal state.
                if (!NetworkUtils.isConnected()) {
                    showNetWorkError();
                } else {
                    showNormal();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links not using http, https or file go to an external app if one resolves the
                // intent. Returning true stops the WebView from loading them, so an unresolved
                // link is dropped. Returning false lets the WebView load web and file links
                // itself.
                if (!url.startsWith("http://") && !url.startsWith("https://")
                        && !url.startsWith("file://")) {// 处理非正常网络链接
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, 0);
                    if (!resolves.isEmpty()) {
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });
        // The check is strictly greater than LOLLIPOP, so mixed content is refused only from API
        // 22 up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        mWebView.loadUrl(url);
    }

    /**
     * Compares scheme and authority (host plus any port and user info), ignoring case. A null
     * argument, or an origin with no scheme or authority, gives false.
     */
    private static boolean isSameOrigin(String origin, String pageUrl) {
        if (origin == null || pageUrl == null) {
            return false;
        }
        Uri originUri = Uri.parse(origin);
        Uri pageUri = Uri.parse(pageUrl);
        return originUri.getScheme() != null && originUri.getScheme().equalsIgnoreCase(pageUri.getScheme())
                && originUri.getAuthority() != null && originUri.getAuthority().equalsIgnoreCase(pageUri.getAuthority());
    }

    @OnClick(R.id.common_toolbar)
    public void back() {
        // Toolbar tap goes back one history entry when there is one, otherwise it closes the
        // screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tracked) {
            // Resetting the flag ensures the page end is sent only once.
            tracked = false;
            MobclickAgent.onPageEnd("bing");
        }
        if (mWebView != null) {
            mWebView.destroy();
            // Nulling the field makes the null checks in back() and onKeyDown skip the destroyed
            // WebView.
            mWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first; with no history left, the default handling closes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected BingH5Presenter createPresenter() {
        return new BingH5Presenter();
    }

    @Override
    public void reload() {
        // Shows loading first; onPageFinished later switches to the normal or network error state.
        showLoading();
        mWebView.reload();
    }
}

/*
 * Shows one news article handed over in the launching intent: the title, source and time go into
 * text views, and the article HTML, with a layout script in front of it, is loaded into a WebView.
 * initData reads the NewsItem, configures the WebView through setupWebView and then calls show,
 * which starts the page load and an ad request. The WebViewClient reveals the header views and
 * leaves the loading state when the page finishes. It hides the WebView when loading fails, until
 * reload makes it visible again. One template ad is placed in mADContainer, and onDestroy releases
 * both the ad view and the WebView.
 */
package com.belriria.suikeweather.ui.news;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltetro.ad.sdk.adtype.CshFeedTemplateAd;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.config.VideoAdOption;
import com.taltetro.ad.sdk.listener.CshFeedTemplateListener;
import com.taltetro.ad.sdk.listener.ICshNativeAdView;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.activity.RootActivity;
import com.belriria.suikeweather.contract.news.NewsDetailContract;
import com.belriria.suikeweather.model.bean.news.NewsItem;
import com.belriria.suikeweather.presenter.news.NewsDetailPresenter;
import com.belriria.suikeweather.util.AdUtils;
import com.belriria.suikeweather.util.LogUtils;
import com.belriria.suikeweather.util.StatusBarUtil;
import com.quaroria.sdk.utils.UIThread;
import com.belriria.suikeweather.util.ViewUtils;

import java.util.List;

public class NewsDetailActivity extends RootActivity<NewsDetailPresenter> implements NewsDetailContract.View {

    private static final String TAG = NewsDetailActivity.class.getSimpleName();

    @BindView(R.id.web_view)
    WebView vWebView;

    @BindView(R.id.native_ad_container)
    FrameLayout mADContainer;

    @BindView(R.id.tv_web_title)
    TextView mTitle;

    @BindView(R.id.tv_web_source)
    TextView mSource;

    @BindView(R.id.tv_web_time)
    TextView mTime;

    @BindView(R.id.ll_src_layout)
    LinearLayout mSrcLayout;

    @BindView(R.id.view_interval)
    View mInterval;

    @BindView(R.id.view_interval_2)
    View mInterval2;

    /**
     * Holds the ad from the latest feed load so that onDestroy can destroy it; it stays null when
     * no ad has loaded.
     */
    private ICshNativeAdView adView;

    /**
     * Sets up the settings and the three callbacks. This must run before show, because the
     * page-finished callback is what leaves the loading state that show starts.
     */
    private void setupWebView() {

        WebSettings webSettings = vWebView.getSettings();
        //设置js可用
        webSettings.setJavaScriptEnabled(true);

        // 允许加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 使用宽视口
        webSettings.setUseWideViewPort(true);
        //加载页面适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        // Pages cannot read content provider or file URLs.
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);

        // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21, so older releases keep the
        // WebView's default mixed-content handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //隐藏WebView的滚动条
        vWebView.setHorizontalScrollBarEnabled(false);
        vWebView.setVerticalScrollBarEnabled(false);

        // Lets page scripts use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);
        // Nothing is downloaded inside the WebView. If no app handles ACTION_VIEW for the URL, or
        // the URL cannot be parsed, the exception is caught and only printed.
        vWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                try {
                    // 下载交给外部应用处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Neither override adds to the default behaviour, so no progress is shown.
        vWebView.setWebChromeClient(
                new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                    }

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {

                    }
                }
        );
        vWebView.setWebViewClient(
                new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // The header views become visible only here, after the article has
                        // finished loading.
                        ViewUtils.setVisibility(View.VISIBLE, mTitle, mSrcLayout, mInterval);
                        // showNormal is posted through UIThread rather than called directly, and
                        // it ends the loading state begun by show or reload.
                        UIThread.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showNormal();
                            }
                        });
                    }

                    @Override
                    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                        super.onReceivedError(webView, errorCode, description, failingUrl);
                        // 加载失败时隐藏WebView
                        vWebView.setVisibility(View.GONE);
                    }

                    // Defers to the default WebViewClient handling, which cancels the load on a
                    // certificate error.
                    @Override
                    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                        super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        // http and https links stay in this WebView. Because the method always
                        // returns true, the WebView never navigates by itself, so both branches
                        // must load or dispatch the link here.
                        if (url.startsWith("http:") || url.startsWith("https:")) {
                            webView.loadUrl(url);
                        } else {
                            // 非 http(s) 链接交给外部应用打开
                            try {
                                // Other schemes, intent: URIs included, are parsed into an Intent.
                                // Adding CATEGORY_BROWSABLE and clearing the component and
                                // selector means it resolves only among activities that accept
                                // browsable intents, never to a class named in the URI. A parse
                                // failure or a missing handler is caught and printed.
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                startActivity(intent);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        return true;
                    }
                }
        );
    }

    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initData() {

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);

        // A missing intent returns without finishing, so the activity stays open with nothing
        // loaded, while a missing NewsItem finishes the activity.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // The key must match the one NewsListNormalFragment.onItemClick stores the item under.
        NewsItem item = (NewsItem) intent.getSerializableExtra("key_news_to_detail");
        if (item == null) {
            finish();
            return;
        }

        setupWebView();

        vWebView.setFocusable(false);

        mTitle.setText(item.getTitle());
        mSource.setText(item.getSrc());
        mTime.setText(item.getTime());

        // show is called after setupWebView, so the load goes through the configured clients.
        show(item.getContent());
    }

    @OnClick(R.id.common_toolbar)
    public void back() {
        finish();
    }

    /**
     * Requests one template ad and places it in mADContainer. No request is made when
     * presenter.isLoadAd() returns true or presenter.getCheatStatus() returns false.
     */
    public void loadFeedTemplateAd() {
        if (presenter.isLoadAd()) {
            return;
        }

        if (!presenter.getCheatStatus()) {
            return;
        }


        // 模板广告按 16:9 宽高比铺满屏幕宽度
        int width = this.getResources().getDisplayMetrics().widthPixels;
        // For example, a screen 1080 pixels wide gives 1080 / 1.777… = 607.5, which is truncated
        // to a height of 607.
        int height = (int) (width / 1.7777777777777777);
        AdConfiguration adConfiguration = new AdConfiguration.Builder()
                .setCodeId(AdUtils.getAdCodeId(3, "1000919"))
                .setTemplateSize(width, height)
                .setAdCount(1)
                .build();

        CshFeedTemplateAd feedTemplateAd = new CshFeedTemplateAd(this, adConfiguration);
        VideoAdOption videoAdOption = new VideoAdOption();
        feedTemplateAd.setVideoOption(videoAdOption);
        feedTemplateAd.addListener(new CshFeedTemplateListener() {
            @Override
            public void onADExposure(final View adView) {
                LogUtils.i(TAG, "onADExposure");
            }

            @Override
            public void onADClicked(final View adView) {
                LogUtils.i(TAG, "onADClicked");
            }

            @Override
            public void onADClosed(final View adView) {
                LogUtils.i(TAG, "onADClosed");

                // Closing the ad also hides mInterval2, which onFeedLoad made visible. With an
                // empty container nothing changes.
                if (mADContainer.getChildCount() > 0) {
                    mADContainer.removeAllViews();
                    ViewUtils.setVisibility(View.GONE, mInterval2);
                }
            }

            @Override
            public void onFeedLoad(List<ICshNativeAdView> adViews) {
                // Only the first view is used. Any earlier ad in the container is removed before
                // the new one is added and rendered.
                if (adViews != null && !adViews.isEmpty() && mADContainer != null) {
                    adView = adViews.get(0);
                    ViewUtils.setVisibility(View.VISIBLE, mInterval2);
                    if (mADContainer.getChildCount() > 0) {
                        mADContainer.removeAllViews();
                    }
                    mADContainer.addView(adView.getOriginalView());
                    adView.render();
                }
            }

            @Override
            public void onFailed(final int errorCode, final String errorMsg) {
                // Load and render failures are only logged, and the container keeps whatever it
                // already held.
                LogUtils.e(TAG, "onFailed--code:" + errorCode + "--errmsg:" + errorMsg);
            }

            @Override
            public void onRenderFail(final View view, final String message) {
                LogUtils.i(TAG, "onRenderFail: " + message);
            }
        });
        feedTemplateAd.loadAd();
    }

    @Override
    public void onDestroy() {
        // The ad view goes first. The WebView is then detached from its parent, stopped, emptied
        // of child views and destroyed, and the field is set to null so that reload skips it
        // afterwards. An exception part way through is printed, and the remaining steps in the try
        // block do not run.
        super.onDestroy();
        try {
            if (adView != null) {
                adView.destroy();
            }

            if (vWebView != null) {
                ViewParent parent = vWebView.getParent();
                // The cast assumes the parent is a ViewGroup.
                if (parent != null) {
                    ((ViewGroup) parent).removeView(vWebView);
                }

                vWebView.stopLoading();
                // 销毁前关闭JavaScript
                vWebView.getSettings().setJavaScriptEnabled(false);
                vWebView.removeAllViews();
                vWebView.destroy();
                vWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-enters the loading state and reloads the current page; the page-finished callback leaves
     * it again.
     */
    @Override
    public void reload() {
        showLoading();

        if (vWebView != null) {
            // onReceivedError hid the WebView; the new load shows it again.
            vWebView.setVisibility(View.VISIBLE);
            vWebView.reload();
        }
    }

    /**
     * Loads the HTML with a null base URL, so relative links in content do not resolve against the
     * article's site.
     */
    public void show(String content) {
        showLoading();


        // Once the page has loaded, the script removes href from elements of class more-client and
        // from each image's parent. It stretches images and videos to full width, sets paragraph
        // text to 44px and pads the body by 32px left and right.
        final String script = "<script type='text/javascript'>\n" +
                "window.onload = function () {\n" +
                "    var $img = document.getElementsByTagName('img')\n" +
                "    var $video = document.getElementsByTagName('video')\n" +
                "    var $p = document.getElementsByTagName('p')\n" +
                "    var $client = document.getElementsByClassName('more-client')\n" +
                "    for (var i = 0; i < $client.length; i++) {\n" +
                "        $client[i].removeAttribute('href')\n" +
                "    }\n" +
                "    for (var i = 0; i < $img.length; i++) {\n" +
                "        $img[i].style.width = '100%'\n" +
                "        $img[i].style.height = 'auto'\n" +
                "        $img[i].parentNode.removeAttribute('href')\n" +
                "    }\n" +
                "    for (var i = 0; i < $video.length; i++) {\n" +
                "        $video[i].style.width = '100%'\n" +
                "        $video[i].style.height = 'auto'\n" +
                "    }\n" +
                "    for (var i = 0; i < $p.length; i++) {\n" +
                "        $p[i].style.fontSize = '44px'\n" +
                "    }\n" +
                "    document.body.style.padding='0 32px'\n" +
                "}\n" +
                "</script>";
        // The script is placed in front of the article HTML. Every call also starts an ad request,
        // subject to the presenter checks in loadFeedTemplateAd.
        vWebView.loadDataWithBaseURL(null, script + content, "text/html", "utf-8", null);

        loadFeedTemplateAd();
    }

}

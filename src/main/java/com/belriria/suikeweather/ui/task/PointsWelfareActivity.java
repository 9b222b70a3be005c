/*
 * Hosts a web shop page in a WebView and lets that page call back into the app. initData sets up
 * the status bar, toolbar and WebView, then builds the start URL from homeUrl plus query
 * parameters. Those parameters are an account id and login key when the presenter has a UUID, a
 * device id taken from a chain of fallbacks, a timestamp, and a sign hashed over the same values.
 * The URL is kept in currentUrl so reload can load it again. Back presses and toolbar clicks step
 * back through the WebView history before closing the activity. Page scripts reach the app through
 * JavaScriptInterface, whose installApp hands downloads to downloadPresenter.
 */
package com.belriria.suikeweather.ui.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaroria.sdk.SDKPreferences;
import com.quaroria.sdk.utils.SdkUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.activity.RootActivity;
import com.belriria.suikeweather.presenter.task.DownloadPresenter;
import com.belriria.suikeweather.presenter.task.PointsWelfarePresenter;
import com.belriria.suikeweather.util.LogUtils;
import com.belriria.suikeweather.util.Md5Util;
import com.belriria.suikeweather.util.StatusBarUtil;
import com.belriria.suikeweather.widget.InfoWebView;
import com.tencent.ep.commonbase.utils.PhoneInfoUtil;
import com.umeng.analytics.MobclickAgent;

public class PointsWelfareActivity extends RootActivity<PointsWelfarePresenter> {

    /**
     * Sent as the appid query parameter at the start of homeUrl.
     */
    private final String appId = "YOUR_APP_ID";

    /**
     * Base of the start URL; every parameter initData appends begins with '&', so they join onto
     * the existing appid query.
     */
    private String homeUrl = "https://gmall.m.qq.com/homepage?appid="+appId;

    @BindView(R.id.common_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.common_toolbar_title_tv)
    TextView mTitle;
    private DownloadPresenter downloadPresenter;


    @BindView(R.id.shop_view)
    InfoWebView mWebView;

    /**
     * Full start URL built in initData; reload loads it again unchanged, so it is null until
     * initData has run.
     */
    private String currentUrl;

    private void initToolbar() {
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            // The navigation icon closes the screen directly, unlike back(), which first steps
            // back through web history.
            mToolbar.setNavigationOnClickListener(view ->finish());
        }
        mTitle.setText(R.string.convert_deal_text);
    }

    private void initWebView() {

        // 获取WebView的配置
        WebSettings settings = mWebView.getSettings();

        // 设置启用JS
        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);  // 设置此属性，可任意比例缩放
        settings.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小

        settings.setSupportZoom(false); // 禁止缩放
        settings.setBuiltInZoomControls(false); // 不使用内置的缩放控件
        settings.setBlockNetworkImage(true);//把图片加载放在最后来加载渲染
        settings.setAllowFileAccess(false);  // 禁用文件访问
        settings.setSaveFormData(true);
        settings.setGeolocationEnabled(true);// 启用地理定位
        settings.setDomStorageEnabled(true);//开启 DOM storage API
       settings.setJavaScriptCanOpenWindowsAutomatically(true);//允许JS自动打开窗口
        //设置自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

        });
        // 页面加载完成后根据网络状态切换显示
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished page, including back navigations. If
                // NetworkUtils.isConnected() returns false the error view is shown, otherwise the
                // normal view.
                if(!NetworkUtils.isConnected()){
                    showNetWorkError();
                }else{
                showNormal();
                }
            }

        });

        // 设置WebChromeClient,用于辅助
        mWebView.setWebChromeClient(new WebChromeClient() );

        // setMixedContentMode exists only from Lollipop on; this check uses '>', so a Lollipop
        // device itself keeps the WebView's default mode.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        //添加js监听，做统一处理
        mWebView.getSettings().setBlockNetworkImage(false);
        // Page scripts reach JavaScriptInterface under the name "android"; renaming it breaks the
        // page's calls.
        mWebView.addJavascriptInterface(new JavaScriptInterface(this), "android");

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // setAcceptThirdPartyCookies exists only from Lollipop on; older versions just use
        // setAcceptCookie.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(mWebView,true);
        }

    }
    /**
     * Opens the shop screen; no extras are passed, so the loaded page depends only on what
     * initData builds.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PointsWelfareActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void initData() {
        StatusBarUtil.initStatusBar(this);
        StatusBarUtil.setLightMode(this);
        initToolbar();
        initWebView();
        // Collects the query parameters added after homeUrl; each one begins with '&'.
        StringBuffer sb=new StringBuffer();
        String userId=presenter.getUUID();
        String deviceId=null;
        // With a UUID, the device id tries the Android ID, then the IMEI, then the OAID stored in
        // SDKPreferences, then the MAC address, and ends on "8888" only when every source returns
        // null.
        if(userId!=null){
            deviceId="8888";
            sb.append("&account_id="+userId);
            sb.append("&login_key=123");
            deviceId = PhoneInfoUtil.getAndoidId(this);
            if(deviceId==null){
                deviceId = PhoneInfoUtil.getIMEI();
                if(deviceId==null){
                    deviceId = SDKPreferences.getInstance(this).getOaid();
                    if(deviceId==null){
                        deviceId=SdkUtils.getMacAddress(this);
                        if(deviceId==null){
                            deviceId="8888";
                        }
                    }
                }
            }

        }else {
            deviceId="8888";
        }
        // A single timestamp goes into both the signed text and the _timestamp parameter, so the
        // two always match.
        String timeStr = String.valueOf(System.currentTimeMillis());
        StringBuffer origin= new StringBuffer();
        // The signed text lists the same values that are sent. For example, userId "u1", deviceId
        // "d1" and timeStr "1000" give "account_id=u1;device_id=d1;" then the key text, then
        // "1000", with no separator before the time.
        if(userId!=null){
            origin.append("account_id="+userId);
            origin.append(";device_id="+deviceId);
            origin.append(";YOUR_APP_KEY");
            origin.append(timeStr);
        }else{
            origin.append("device_id="+deviceId);
            origin.append(";not_login=true");
            origin.append(";YOUR_APP_KEY");
            origin.append(timeStr);
        }

        // sign comes from the exact text of origin, so any change to field order, the ';'
        // separators or the key text gives a different sign.
        String sign=Md5Util.md5(origin.toString());
        sb.append("&sign="+sign);
        sb.append("&device_id="+deviceId);
        sb.append("&_timestamp="+timeStr);
        // Without a UUID, not_login=true appears both in the signed text and as a parameter, while
        // account_id and login_key are left out.
        if(userId==null){
            sb.append("&not_login=true");
        }
        // With the values above, the URL is homeUrl followed by
        // "&account_id=u1&login_key=123&sign=<hash>&device_id=d1&_timestamp=1000".
        currentUrl=homeUrl+sb.toString();
        mWebView.loadUrl(currentUrl);
        LogUtils.debug("TAG","---->"+currentUrl);
        // The loading view stays until onPageFinished switches to the normal or network-error
        // view.
        showLoading();

        // Held for installApp, which forwards the page's download requests to it.
        downloadPresenter=new DownloadPresenter();
    }


    /**
     * Bound to clicks anywhere on the toolbar view; the activity closes only when the WebView has
     * no history left.
     */
    @OnClick(R.id.common_toolbar)
    public void back() {
        if(mWebView!=null&&mWebView.canGoBack()){
            mWebView.goBack();
        }else {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //结束webview
        if(mWebView!=null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // BACK is consumed only when the WebView has history; otherwise default handling closes
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) //表示按返回键时的操作
        {
            mWebView.goBack();   //后退操作
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd and onPageStart in onResume use the same page name "exchange", so
        // MobclickAgent pairs the two calls.
        MobclickAgent.onPageEnd("exchange");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("exchange");
    }

    @Override
    protected PointsWelfarePresenter createPresenter() {
        return new PointsWelfarePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_points_welfare_layout;
    }

    /**
     * Loads the stored URL without rebuilding it, so the same timestamp and sign are sent again.
     */
    @Override
    public void reload() {
        mWebView.loadUrl(currentUrl);
        showLoading();
    }

    class JavaScriptInterface {

        private Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public boolean CheckInstall(String packageName) {
            if (TextUtils.isEmpty(packageName)) {
                return false;
            }
            try {
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * 安装应用，交由下载器处理
         * */
        @JavascriptInterface
        public void installApp(String apkUrl, String apkName, String apkIconUrl, int[] monitorUrls){
            LogUtils.debug("TAG", "----InstallAPP--->");

            // Forwards the page's four values unchanged to DownloadPresenter.startDownload.
            downloadPresenter.startDownload(apkUrl,apkName,apkIconUrl,monitorUrls);

        }
    }
}

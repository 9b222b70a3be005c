/*
 * Tests for the privacy agreement screen and the H5 screen, each launched through a fresh Phone.
 * Each test first reads, via ShadowWebView, the URL the screen's WebView was told to load and its
 * mixed-content setting. It then invokes the WebViewClient or WebChromeClient callbacks by hand
 * and checks the toolbar title and the loading view. Last, it taps the toolbar and expects the
 * activity to be destroyed.
 */
package com.belriria.suikeweather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.ui.main.BingH5Activity;
import com.belriria.suikeweather.ui.main.PrivateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;


/**
 * The agreement pages and the H5 page. Robolectric's WebView loads nothing, so the page's own
 * outcome (finished, or failed while offline) is handed to the screen's WebViewClient.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private Phone phone;

    @Before
    public void setUp() throws Exception {
        Phone.startServers();
        phone = new Phone();
    }

    @Test
    public void thePrivacyPageLoadsOnlineAndFromTheAssetsOffline() throws Exception {
        PrivateActivity page = phone.launch(new Intent(phone.app, PrivateActivity.class).putExtra("type", "PRIVATE_SERVICE"));
        WebView web = page.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://privacy.provider.example/privacy_policy.html", shadow.getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertTrue(((TextView) page.findViewById(R.id.common_toolbar_title_tv)).getText().toString().endsWith("隐私协议"));
        // The loading view stays visible until a page-finished callback arrives, since no real
        // load ever completes.
        assertEquals(View.VISIBLE, page.findViewById(R.id.loadingView).getVisibility());

        ConnectivityManager network = (ConnectivityManager) phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the phone look offline, which is what sends the screen to
        // its bundled asset copy on error.
        shadowOf(network).setActiveNetworkInfo(null);
        shadow.getWebViewClient().onReceivedError(web, null, null);
        assertEquals("file:///android_asset/privacy_policy.html", shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.loadingView).getVisibility());

        page.findViewById(R.id.common_toolbar).performClick();
        // The condition never holds, so this waits the full 100 ms for the close to finish.
        phone.run(100, () -> false);
        assertTrue(page.isDestroyed());
    }

    @Test
    public void theH5PageOpensTheGivenUrlAndTakesItsTitle() throws Exception {
        // The page URL is built from the weather.backend system property.
        String url = System.getProperty("weather.backend") + "api/news/channels";
        BingH5Activity page = phone.launch(new Intent(phone.app, BingH5Activity.class).putExtra("URL", url));
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The title arrives before the page finishes. The toolbar then shows it, as checked below.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "新闻频道");
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("新闻频道", ((TextView) page.findViewById(R.id.common_toolbar_title_tv)).getText());
        assertEquals(View.GONE, page.findViewById(R.id.loadingView).getVisibility());

        page.findViewById(R.id.common_toolbar).performClick();
        phone.run(100, () -> false);
        assertTrue(page.isDestroyed());
    }

    @Test
    public void theH5PageWithoutAUrlCloses() {
        // The cast picks the String overload of putExtra, so the URL extra exists but is null, and
        // the screen finishes itself.
        BingH5Activity page = phone.launch(new Intent(phone.app, BingH5Activity.class).putExtra("URL", (String) null));
        assertTrue(page.isFinishing());
    }
}

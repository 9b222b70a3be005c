/*
 * Drives the SDK's splash, feed template, banner, native, rewarded-video and popup ads inside a
 * Robolectric activity, against a CshAdServer started for each test. The server's URL is placed in
 * the client's server property. Listeners append short strings to a shared events list; idleUntil
 * advances the main looper in 100 ms steps while real threads answer. received and find look
 * through the JSON bodies the server recorded. tap and find search a view tree depth-first for a
 * view by class and text. Tests assert both the order of callbacks and what the SDK reported to
 * the server.
 */
package com.taltetro.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taltetro.ad.sdk.adtype.CshBannerAd;
import com.taltetro.ad.sdk.adtype.CshFeedTemplateAd;
import com.taltetro.ad.sdk.adtype.CshNativeAdvancedAd;
import com.taltetro.ad.sdk.adtype.CshRewardVideoAd;
import com.taltetro.ad.sdk.adtype.CshSplashAd;
import com.taltetro.ad.sdk.config.AdConfiguration;
import com.taltetro.ad.sdk.config.RewardVideoAdConfiguration;
import com.taltetro.ad.sdk.http.AdApiClient;
import com.taltetro.ad.sdk.http.bean.AdInfo;
import com.taltetro.ad.sdk.listener.CshBannerListener;
import com.taltetro.ad.sdk.listener.CshFeedTemplateListener;
import com.taltetro.ad.sdk.listener.CshNativeAdvancedListener;
import com.taltetro.ad.sdk.listener.CshNativeInteractionAdvancedListener;
import com.taltetro.ad.sdk.listener.CshRewardVideoI;
import com.taltetro.ad.sdk.listener.CshRewardVideoListener;
import com.taltetro.ad.sdk.listener.CshSplashListener;
import com.taltetro.ad.sdk.listener.ICshNativeAdView;
import com.taltetro.ad.sdk.log.advanced.CshNativeAdvanced;
import com.taltetro.ad.server.CshAdServer;
import com.taltetro.ad.sdk.third.csh.listener.AdEventListener;
import com.taltetro.ad.sdk.third.csh.view.PopupDialog;
import com.taltetro.ad.sdk.util.DisplayUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each kind of ad loaded through the SDK's ad types and Toutiao adapters, against the ad server
 * and ad network stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CshAdTest {
    /**
     * Synchronized because callbacks can append from threads other than the test thread.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private CshAdServer server;
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() throws Exception {
        // Port 0 gives a free port; the URL is set before any ad loads.
        server = CshAdServer.start(0);
        System.setProperty(AdApiClient.SERVER_SETTING, server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app id is set on the SDK singleton before any ad type is created.
        CshSDK.INSTANCE.setAppId(activity, "csh-app");
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each call adds a fresh container under root, so ad views land in the activity's window.
     */
    private FrameLayout box() {
        FrameLayout box = new FrameLayout(activity);
        root.addView(box);
        return box;
    }

    /**
     * The code id chooses the slot the server maps; the template size and count go into every
     * request.
     */
    private static AdConfiguration config(String codeId, int adCount) {
        return new AdConfiguration.Builder().setCodeId(codeId).setTemplateSize(720, 405).setAdCount(adCount).build();
    }

    /** Runs the main looper (its clock too) until the event comes; answers come from real threads. */
    private void idleUntil(String event) throws InterruptedException {
        idleUntil(() -> events.contains(event));
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 300 rounds of 20 ms of real sleep plus 100 ms of looper time: about 6 s real and 30 s
        // looper time at most.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private JsonObject received(String event) throws InterruptedException {
        // Waits until a matching body exists, then searches again to return it.
        idleUntil(() -> find(event) != null);
        return find(event);
    }

    private JsonObject find(String event) {
        // Locks the list while iterating. Returns the first body whose "event" equals the name;
        // bodies without "event" are skipped.
        synchronized (server.received) {
            for (JsonObject body : server.received) {
                if (body.has("event") && event.equals(body.get("event").getAsString())) {
                    return body;
                }
            }
        }
        return null;
    }

    /** Taps the first view under root of the given class whose text holds text ("" for any). */
    private static void tap(View root, Class<? extends View> type, String text) {
        // The text is the failure message, so a missing view is named by what was sought.
        View view = find(root, type, text);
        assertNotNull(text, view);
        view.performClick();
    }

    private static View find(View view, Class<? extends View> type, String text) {
        // A view matches by type when it is not a TextView, such as an ImageView. A TextView must
        // also contain the text, and "" matches any. Children are searched depth-first in child
        // order, and the first match wins.
        if (type.isInstance(view) && (!(view instanceof TextView) || ((TextView) view).getText().toString().contains(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private long count(String event) {
        // Counts exact matches, so a test can prove a callback fired once.
        return events.stream().filter(event::equals).count();
    }

    @Test
    public void splashIsShownTicksAndIsDismissedOnceOnSkip() throws Exception {
        FrameLayout adBox = box();
        FrameLayout skipBox = box();
        CshSplashAd splash = new CshSplashAd(adBox, skipBox, config("1000811", 1), 3000, true);
        CshSplashListener listener = new CshSplashListener() {
            public void onAdShown() { events.add("shown"); }
            public void onAdExposure() { events.add("exposure"); }
            public void onAdClick() { events.add("click"); }
            public void onAdTick(int seconds) { events.add("tick " + seconds); }
            public void onDismissed() { events.add("dismissed"); }
            public void onFailed(int code, String msg) { events.add("failed " + code); }
        };
        splash.addListener(listener);
        splash.loadAd();

        // Callbacks come as shown, exposure, tick 3. The ad box then holds one view, and the skip
        // box's label is visible.
        idleUntil("tick 3");
        assertEquals(Arrays.asList("shown", "exposure", "tick 3"), events);
        assertEquals(1, adBox.getChildCount());
        TextView label = (TextView) skipBox.getChildAt(0);
        assertEquals(View.VISIBLE, label.getVisibility());
        idleUntil("tick 2");
        // The label shows the skip text with the seconds left.
        assertEquals("跳过 2", label.getText().toString());

        // Two clicks give a single dismissal.
        skipBox.performClick();
        skipBox.performClick();
        assertEquals(1, count("dismissed"));
        // The server got an onAdShow body carrying the code id, and a mapping is now cached for
        // type 1 and that code id.
        assertEquals("1000811", received("onAdShow").get("codeId").getAsString());
        assertNotNull(AdApiClient.getCachedCodeMapping(activity, 1, "1000811"));

        // Skipped before the ad shows: the splash ends and no countdown starts when it shows.
        events.clear();
        // Reuses the first skip box. The expected list has dismissed first, then shown and
        // exposure, with no tick.
        CshSplashAd early = new CshSplashAd(box(), skipBox, config("1000811", 1), 3000, true);
        early.addListener(listener);
        early.loadAd();
        skipBox.performClick();
        idleUntil("shown");
        assertEquals(Arrays.asList("dismissed", "shown", "exposure"), events);
    }

    @Test
    public void feedTemplateViewsAreDeliveredRenderedClickedAndClosed() throws Exception {
        final List<ICshNativeAdView> views = new ArrayList<>();
        // Asks for 5 ads; the load that arrives carries 3 views.
        CshFeedTemplateAd ad = new CshFeedTemplateAd(activity, config("1000915", 5));
        ad.addListener(new CshFeedTemplateListener() {
            public void onFeedLoad(List<ICshNativeAdView> adViews) { views.addAll(adViews); events.add("load " + adViews.size()); }
            public void onADExposure(View view) { events.add("exposure"); }
            public void onADClicked(View view) { events.add("clicked"); }
            public void onADClosed(View view) { events.add("closed"); }
            public void onRenderFail(View view, String msg) { events.add("render failed"); }
            public void onFailed(int code, String msg) { events.add("failed " + code); }
        });
        ad.loadAd();
        idleUntil("load 3");

        View view = views.get(0).getOriginalView();
        // The view is added to the window before render is called.
        box().addView(view);
        views.get(0).render();
        idleUntil("exposure");
        // A successful render is also reported to the server.
        received("onRenderSuccess");
        // Taps the view holding the first text, then the one holding the second; the listener sees
        // clicked and then closed.
        tap(view, TextView.class, "广告");
        tap(view, TextView.class, "不感兴趣");
        assertEquals(-1, events.indexOf("render failed"));
        assertTrue(events.indexOf("clicked") < events.indexOf("closed"));
    }

    @Test
    public void bannerIsReadyShownAndClicked() throws Exception {
        FrameLayout bannerBox = box();
        // The banner uses an accepted image size of 720x108 instead of a template size and count.
        CshBannerAd banner = new CshBannerAd(bannerBox, new AdConfiguration.Builder()
                .setCodeId("1000922").setImageAcceptedSize(720, 108).build());
        banner.addListener(new CshBannerListener() {
            public void onAdReady() { events.add("ready"); }
            public void onAdShown() { events.add("shown"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClosed() { events.add("closed"); }
            public void onFailed(int code, String msg) { events.add("failed " + code); }
        });
        banner.loadAd();
        idleUntil("shown");

        // ready comes before shown, the box holds one view, and tapping the label makes click the
        // last event.
        assertEquals("ready", events.get(0));
        assertEquals(1, bannerBox.getChildCount());
        tap(bannerBox, TextView.class, "广告");
        assertEquals("click", events.get(events.size() - 1));
    }

    @Test
    public void nativeFeedAdsAreDeliveredUploadedAndRegisteredForClicks() throws Exception {
        final List<CshNativeAdvanced> ads = new ArrayList<>();
        CshNativeAdvancedAd feed = new CshNativeAdvancedAd(activity, config("1000930", 2));
        feed.addListener(new CshNativeAdvancedListener() {
            public void onFeedLoad(List<CshNativeAdvanced> loaded) { ads.addAll(loaded); events.add("load " + loaded.size()); }
            public void onFailed(int code, String msg) { events.add("failed " + code); }
        });
        feed.loadAd();
        idleUntil("load 2");
        // Also waits for a server body with "ads", which carries the loaded ads.
        idleUntil(() -> server.received.stream().anyMatch(body -> body.has("ads")));

        CshNativeAdvanced ad = ads.get(1);
        // The second ad in the list has id 1.
        assertEquals(1, ad.getId());
        assertTrue(ad.getTitle().startsWith("广告"));
        CshNativeInteractionAdvancedListener listener = new CshNativeInteractionAdvancedListener() {
            public void onAdError(int code, String msg) { events.add("error " + msg); }
            public void onAdClicked(CshNativeAdvanced clicked) { events.add("clicked " + clicked.getId()); }
            public void onAdShow(CshNativeAdvanced shown) { events.add("show " + shown.getId()); }
        };
        FrameLayout adBox = box();
        // Registering on an empty container reports an error through the listener rather than
        // throwing.
        ad.registerViewForInteraction(adBox, null, listener);
        assertEquals("error container需要调用addView()", events.get(events.size() - 1));

        adBox.addView(ad.getMediaView(false));
        // With the media view added and no button, the container itself takes the click.
        ad.registerViewForInteraction(adBox, null, listener);
        adBox.performClick();
        assertEquals("clicked 1", events.get(events.size() - 1));
        TextView button = new TextView(activity);
        adBox.addView(button);
        // With a button, show 1 fires, and clicking the button reports the click too.
        ad.registerViewForInteraction(adBox, button, listener);
        idleUntil("show 1");
        button.performClick();
        assertEquals("clicked 1", events.get(events.size() - 1));
    }

    @Test
    public void rewardedVideoLoadsPlaysVerifiesTheRewardAndCloses() throws Exception {
        // A plain configuration is refused with 2006 during loadAd itself, since it is checked
        // with no idling.
        CshRewardVideoAd plain = new CshRewardVideoAd(activity, config("1000940", 1));
        final CshRewardVideoI[] video = new CshRewardVideoI[1];
        CshRewardVideoListener listener = new CshRewardVideoListener() {
            public void onADLoad(CshRewardVideoI loaded) { video[0] = loaded; events.add("load"); }
            public void onVideoCached() { events.add("cached"); }
            public void onADExpose() { events.add("expose"); }
            public void onADClick() { events.add("click"); }
            public void onVideoComplete() { events.add("complete"); }
            public void onRewardVerify(boolean verified) { events.add("verify " + verified); }
            public void onADClose() { events.add("close"); }
            public void onFailed(int code, String msg) { events.add("failed " + code); }
        };
        plain.addListener(listener);
        plain.loadAd();
        assertEquals(Collections.singletonList("failed 2006"), events);

        // The reward name, amount and user id are passed on to the verify report.
        CshRewardVideoAd ad = new CshRewardVideoAd(activity, new RewardVideoAdConfiguration.Builder()
                .setReward("金币", 10).setUserID("u1").setCodeId("1000940").build());
        ad.addListener(listener);
        ad.loadAd();
        idleUntil("cached");
        // Playback starts only after caching; verify true follows completion.
        video[0].startPlayer();
        idleUntil("verify true");
        // Closes by tapping the view with the close text anywhere under the activity's decor view.
        tap(activity.getWindow().getDecorView(), TextView.class, "关闭");

        assertEquals(Arrays.asList("failed 2006", "load", "cached", "expose", "complete", "verify true", "close"), events);
        // The server's verify body carries the configured user id and reward amount.
        JsonObject verify = received("onRewardVerify");
        assertEquals("u1", verify.get("userId").getAsString());
        assertEquals(10, verify.get("rewardAmount").getAsInt());
    }

    @Test
    public void popupDialogShowsTheAdFittedToTheScreenAndCloses() throws Exception {
        // A 3000x1500 ad, wider than the screen, with a 2:1 ratio.
        AdInfo info = new Gson().fromJson("{\"width\":3000,\"height\":1500}", AdInfo.class);
        PopupDialog dialog = new PopupDialog(activity, 1, "1000950", info);
        dialog.setAdListener(new AdEventListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onFailed(int code, String msg) { events.add("failed " + code); }
        });
        dialog.show();
        idleUntil("show");

        assertTrue(dialog.isShowing());
        View decor = dialog.getWindow().getDecorView();
        // The ad view is the parent of the label text.
        View adView = (View) find(decor, TextView.class, "广告").getParent();
        // The width is the screen width less 50 dp, and the height keeps the 2:1 ratio. For a
        // width of 271 px the height would be Math.round(135.5) = 136.
        int width = activity.getResources().getDisplayMetrics().widthPixels - DisplayUtil.dpToPx(activity, 50);
        assertEquals(width, adView.getLayoutParams().width);
        assertEquals(Math.round(width / 2f), adView.getLayoutParams().height);

        // Empty text matches the first ImageView by type alone, which is the close control.
        tap(decor, ImageView.class, "");
        assertEquals("close", events.get(events.size() - 1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void codeIdsWithNoAdReachTheListenersFailure() throws Exception {
        // An unknown code id ends in 2002.
        loadSplash("nope");
        idleUntil("failed 2002");

        // A cached mapping is used as it is: here to a slot the ad network does not have.
        AdApiClient.cacheCodeMapping(activity, "1000811" + 1, "{\"codeInfo\":{\"appId\":\"5001121\",\"codeId\":\"887999999\"}}");
        loadSplash("1000811");
        idleUntil("failed 40006");

        // Nothing listens on loopback port 1, so the request fails with code 0. setUp sets the
        // property again for the next test.
        System.setProperty(AdApiClient.SERVER_SETTING, "http://127.0.0.1:1");
        loadSplash("1000915");
        // Waits for all three failures before checking their order.
        idleUntil(() -> events.size() == 3);
        assertEquals(Arrays.asList("failed 2002", "failed 40006", "failed 0"), events);
    }

    /** Loads a splash of the code id with no skip container; its outcome goes to events. */
    private void loadSplash(String codeId) {
        // No skip container, 0 and false; only shown and failure codes are recorded.
        CshSplashAd splash = new CshSplashAd(box(), null, config(codeId, 1), 0, false);
        splash.addListener(new CshSplashListener() {
            public void onAdShown() { events.add("shown"); }
            public void onAdExposure() { }
            public void onAdClick() { }
            public void onAdTick(int seconds) { }
            public void onDismissed() { }
            public void onFailed(int code, String msg) { events.add("failed " + code); }
        });
        splash.loadAd();
    }
}

/*
 * Tests the analytics SDK against a local AnalyticsServer started on a free port for each test.
 * Its URL is put in the SDK's server property before anything is sent. setUp clears the
 * preferences singleton and the session's started flag so each test begins as a first launch, and
 * tearDown stops the server. configure installs a builder-made config. events and idleUntil read
 * what the server recorded while letting main-looper callbacks run.
 */
package com.quaroria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.quaroria.sdk.net.NetClient;
import com.quaroria.sdk.net.Request;
import com.quaroria.sdk.net.ResultInfo;
import com.quaroria.server.AnalyticsServer;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AgrantAnalyticsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AnalyticsServer server;

    @Before
    public void setUp() throws Exception {
        // Without this reset, stored times and ids from an earlier test would carry over through
        // the singleton.
        ReflectionHelpers.setStaticField(SDKPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(Session.class, "checkStarted", false);
        // Port 0 gives a free port; the property is set before any config is built or event sent.
        server = new AnalyticsServer(0);
        System.setProperty(AgrantAnalytics.SERVER_SETTING, server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AnalyticsConfig configure(String appId, String channel) {
        AnalyticsConfig config = new AnalyticsConfig.Builder(context).setAppId(appId).setChannel(channel).build();
        AgrantAnalytics.getInstance().setConfig(config);
        return config;
    }

    /** The ids of the events the server has kept, in order. */
    private List<String> events() {
        // Copies the atsev values into a new list while holding the list's lock.
        synchronized (server.events) {
            return server.events.stream().map(event -> event.get("atsev")).collect(Collectors.toList());
        }
    }

    /** Idles the main looper until the predicate holds, so AsyncTask results get delivered. */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms cap the wait at about 5 s.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void configureTakesBuilderValuesThenMetaDataAndPinsTheFirstChannel() {
        AnalyticsConfig config = configure("app1", "store1");
        assertEquals("app1", config.getAppId());
        assertEquals("store1", config.getChannel());
        // The timeout defaults to 30000 when the builder does not set one.
        assertEquals(30000, config.getTimeout());

        // With a null app id, the app id and sub app id come from the manifest meta-data. The
        // channel stays "store1" even though "store2" is passed.
        AnalyticsConfig second = configure(null, "store2");
        assertEquals("YOUR_ANG_APPID", second.getAppId());
        assertEquals("YOUR_ANG_SUBAPPID", second.getSubAppId());
        assertEquals("store1", second.getChannel());
    }

    @Test
    public void sendEventGetsTheGifWithParamsTagsAndData() throws Exception {
        configure("app1", "store1");
        Map<String, Object> data = new HashMap<>();
        data.put("page", "home");
        // Tags become atsp1 and atsp2 in list order, and data entries are sent under their own
        // keys, as the assertions below show.
        AgrantAnalytics.getInstance().sendEventSync(12, data, new ArrayList<>(Arrays.asList("a", "b")));

        idleUntil(() -> !server.events.isEmpty());
        Map<String, String> params = server.events.get(0);
        assertEquals("12", params.get("atsev"));
        assertEquals("app1", params.get("atscu"));
        assertEquals("store1", params.get("atsch"));
        assertEquals("a", params.get("atsp1"));
        assertEquals("b", params.get("atsp2"));
        assertEquals("home", params.get("page"));
        assertEquals("android", params.get("atsp"));
    }

    @Test
    public void postEventSendsTheParamsAsAForm() throws Exception {
        configure("app1", "store1");
        // Null data is accepted; the event id alone is sent.
        AgrantAnalytics.getInstance().postEvent(7, null);

        idleUntil(() -> !server.events.isEmpty());
        assertEquals("7", server.events.get(0).get("atsev"));
    }

    @Test
    public void sessionReportsLaunchThenRollsOverAfterThirtySecondsAway() throws Exception {
        configure("app1", "store1");
        // setup drives the activity to resumed before it is bound, so the SDK sees a running
        // activity.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        AgrantAnalytics.getInstance().bindActivity(controller.get());
        shadowOf(Looper.getMainLooper()).idle();

        // The stored config time marks the launch work as done. By then the server holds 999 then
        // 998, the first report is 900, and the id returned by the server is stored.
        idleUntil(() -> SDKPreferences.getInstance(context).getLastGetConfigTime() > 0);
        assertEquals(Arrays.asList("999", "998"), events());
        assertEquals("900", server.reports.get(0).get("event").getAsString());
        assertEquals("t1", SDKPreferences.getInstance(context).getTscu().getAtscu());

        // Away for 31 s (the wall clock is real, so the stored pause time is moved back): the last
        // session is closed (997) and a new one opened (998); the config is not due again, the
        // app list now is.
        controller.pause();
        SDKPreferences prefs = SDKPreferences.getInstance(context);
        // Shifting by 31000 ms puts the gap just over the 30 s limit without waiting in real time.
        prefs.setLastOnpauseTime(prefs.getLastOnpauseTime() - 31000);
        controller.resume();
        // The rollover sends a second report, 901.
        idleUntil(() -> server.reports.size() > 1);
        assertEquals(Arrays.asList("999", "998", "997", "998"), events());
        assertEquals("901", server.reports.get(1).get("event").getAsString());
        // The app-list send time is stored only after that list has been sent.
        idleUntil(() -> SDKPreferences.getInstance(context).getLastSalTime() > 0);
    }

    @Test
    public void aServerThatNeverAnswersEndsInATimeout() throws Exception {
        // A loopback socket the test never reads from or answers, so the client waits until its
        // own timeout.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ResultInfo[] result = new ResultInfo[1];
            NetClient.get("http://127.0.0.1:" + silent.getLocalPort() + "/", null, info -> result[0] = info);
            // Sleeps the client's default timeout so the request has expired, then idles to
            // deliver the callback.
            Thread.sleep(Request.DEFAULT_TIMEOUT_MS);
            idleUntil(() -> result[0] != null);
            assertEquals("connect timeout", result[0].getMessage());
        }
    }

    @Test
    public void nothingIsSentBeforeSetConfig() throws Exception {
        // Clearing the config through reflection puts the singleton back in its unconfigured
        // state.
        ReflectionHelpers.setField(AgrantAnalytics.getInstance(), "config", null);
        AgrantAnalytics.getInstance().sendEvent(5);
        AgrantAnalytics.getInstance().bindActivity(Robolectric.buildActivity(Activity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        // Gives any background send 500 ms to reach the server before checking that none did.
        Thread.sleep(500);
        assertTrue(server.events.isEmpty());
    }
}

package com.quaroria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AgrantAnalyticsTest {
    private static final String TSCU = "{\"retcode\":\"1\",\"data\":{\"atscu\":\"t1\",\"ckf\":\"1\",\"getal\":\"1\",\"getalf\":\"1\"}}";
    private final Context context = RuntimeEnvironment.getApplication();
    private RecordingServer server;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(SDKPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(Session.class, "checkStarted", false);
        server = new RecordingServer(TSCU);
        server.route("t.agrantsem.com");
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

    private static Map<String, String> query(RecordingServer.Call call) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : (call.query + "&" + call.body).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                map.put(kv[0], java.net.URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return map;
    }

    /** Idles the main looper until the predicate holds, so AsyncTask results get delivered. */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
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
        assertEquals(30000, config.getTimeout());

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
        AgrantAnalytics.getInstance().sendEventSync(12, data, new ArrayList<>(Arrays.asList("a", "b")));

        RecordingServer.Call call = server.next();
        assertEquals("GET", call.method);
        assertEquals("/mtker.gif", call.path);
        Map<String, String> params = query(call);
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
        AgrantAnalytics.getInstance().postEvent(7, null);

        RecordingServer.Call call = server.next();
        assertEquals("POST", call.method);
        assertEquals("/mtker.gif", call.path);
        assertEquals("", call.query);
        assertEquals("7", query(call).get("atsev"));
    }

    @Test
    public void sessionReportsLaunchThenRollsOverAfterThirtySecondsAway() throws Exception {
        configure("app1", "store1");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        AgrantAnalytics.getInstance().bindActivity(controller.get());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("999", query(server.next()).get("atsev"));
        assertEquals("998", query(server.next()).get("atsev"));
        RecordingServer.Call config = server.next();
        assertEquals("/pt.js", config.path);
        assertEquals("900", new JSONObject(config.body).getString("event"));
        idleUntil(() -> SDKPreferences.getInstance(context).getLastGetConfigTime() > 0);
        assertEquals("t1", SDKPreferences.getInstance(context).getTscu().getAtscu());

        // Away for 31 s (the wall clock is real, so the stored pause time is moved back): the last
        // session is closed (997) and a new one opened (998); the config is not due again, the
        // app list now is.
        controller.pause();
        SDKPreferences prefs = SDKPreferences.getInstance(context);
        prefs.setLastOnpauseTime(prefs.getLastOnpauseTime() - 31000);
        controller.resume();
        assertEquals("997", query(server.next()).get("atsev"));
        assertEquals("998", query(server.next()).get("atsev"));
        RecordingServer.Call appList = server.next();
        assertEquals("901", new JSONObject(appList.body).getString("event"));
        assertTrue(new JSONObject(appList.body).getJSONObject("data").has("applist"));
        assertNull(server.calls.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void nothingIsSentBeforeSetConfig() throws Exception {
        ReflectionHelpers.setField(AgrantAnalytics.getInstance(), "config", null);
        AgrantAnalytics.getInstance().sendEvent(5);
        AgrantAnalytics.getInstance().bindActivity(Robolectric.buildActivity(Activity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.calls.poll(500, TimeUnit.MILLISECONDS));
    }
}

package com.belriria.suikeweather.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.belriria.suikeweather.constants.CommonConstant;
import com.belriria.suikeweather.model.DataManager;
import com.belriria.suikeweather.model.db.GreenDaoHelperImpl;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.util.UIUtils;
import com.belriria.suikeweather.util.download.DownLoadUtil;
import com.dalralia.ireadersdk.IreaderApi;
import com.dalralia.ireadersdk.ReaderTestEngine;
import com.quaroria.sdk.AgrantAnalytics;
import com.quaroria.server.AnalyticsServer;
import com.taltetro.ad.sdk.http.AdApiClient;
import com.taltetro.ad.server.CshAdServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.AppBackend;

/**
 * The phone the screens run on: the stand-in servers on loopback (their settings pointed at them),
 * and a task of activities that are started, shown, paused and finished as Android does it. The
 * user grants or denies each permission a screen asks for, as {@link #grants} says.
 */
public class Phone {
    private static final long STEP_MS = 20;
    private static CshAdServer adServer;
    private static AnalyticsServer analyticsServer;

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> task = new ArrayList<>();
    public boolean grants = true;
    /** What the app started outside itself: other apps, the installer, the browser. */
    public final List<Intent> outside = new ArrayList<>();
    private Object answered;

    /** A fresh process: the singletons that hold the previous test's App go. */
    public Phone() {
        ReflectionHelpers.setStaticField(DataManager.class, "mDataManager", null);
        ReflectionHelpers.setStaticField(GreenDaoHelperImpl.class, "sGreenDaoHelperImpl", null);
        ReflectionHelpers.setStaticField(PreferenceHelperImpl.class, "sPreferenceHelperImpl", null);
        ReflectionHelpers.setStaticField(DownLoadUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(UIUtils.class, "lastClickTime", 0L);
        IreaderApi.novelFragment = null;
        CommonConstant.cheatMode = false;
    }

    public static synchronized void startServers() throws IOException {
        AppBackend.startLocal();
        if (adServer == null) {
            adServer = CshAdServer.start(0);
            System.setProperty(AdApiClient.SERVER_SETTING, adServer.url());
        }
        ReaderTestEngine.server();
        if (analyticsServer == null) {
            analyticsServer = new AnalyticsServer(0);
        }
        System.setProperty(AgrantAnalytics.SERVER_SETTING, analyticsServer.url());
    }

    /** Starts the activity the intent names on top of the task and shows it. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            Activity below = top();
            if (below != null) {
                controller(below).pause();
            }
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            task.add(controller);
            if (below != null && !below.isFinishing()) {
                controller(below).stop();
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(intent.toString(), e);
        }
    }

    /** The user leaves the app from the top activity, then comes back to it. */
    public void leaveAndReturn() {
        ActivityController<? extends Activity> controller = controller(top());
        controller.pause().stop();
        controller.restart().resume();
    }

    public Activity top() {
        return task.isEmpty() ? null : task.get(task.size() - 1).get();
    }

    /**
     * Runs the main looper for at most ms milliseconds, its clock kept with real time, or until
     * done holds: starts each of the app's activities that is asked for (the rest go to outside),
     * answers permission requests, and closes finished activities.
     */
    public boolean run(long ms, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    launch(next);
                } else {
                    outside.add(next);
                }
            }
            answerPermissions();
            closeFinished();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(STEP_MS);
        }
    }

    private void answerPermissions() {
        Activity top = top();
        ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (request == null || request == answered || top.isFinishing()) {
            return;
        }
        String[] asked = request.requestedPermissions;
        int[] results = new int[asked.length];
        Arrays.fill(results, grants ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grants) {
            shadowOf(app).grantPermissions(asked);
        }
        answered = request;
        top.onRequestPermissionsResult(request.requestCode, asked, results);
    }

    private void closeFinished() {
        for (int i = task.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = task.get(i);
            Activity finished = controller.get();
            if (finished.isFinishing()) {
                boolean wasTop = i == task.size() - 1;
                task.remove(i);
                controller.pause(); // the one below shows before this one stops, as on Android
                if (wasTop && top() != null) {
                    deliverResult(finished, top());
                    controller(top()).restart().resume();
                }
                controller.stop().destroy();
            }
        }
    }

    /** Hands the result of an activity started for one to the activity below it. */
    private static void deliverResult(Activity finished, Activity below) {
        Map<Intent.FilterComparison, Object> codes = ReflectionHelpers.getField(
                Shadow.extract(ShadowInstrumentation.getInstrumentation()), "intentRequestCodeMap");
        Object code = codes.get(new Intent.FilterComparison(finished.getIntent()));
        if (code != null && ReflectionHelpers.<Integer>getField(code, "requestCode") >= 0) {
            shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
    }

    private ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> controller : task) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalStateException(activity + " is not in the task");
    }
}

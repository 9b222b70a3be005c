/*
 * Test helper shared by the reader SDK tests. attach clears three singletons' static instances and
 * the cached store fragment, then starts the reader on the Robolectric application. It then blocks
 * until TaskRunner has run a task queued after onCreate. server lazily starts one server per JVM
 * on a free port and publishes its URL; waitFor polls a condition while idling the main looper.
 */
package com.dalralia.ireadersdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.zhangyue.iReader.DB.DBAdapter;
import com.zhangyue.iReader.app.IreaderApplication;
import com.zhangyue.iReader.server.ReaderServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import prefs.PrefStore;
import task.TaskRunner;

/**
 * Starts the reader the way App does (attach, then onCreate), on this test's application, and the
 * reader server stand-in once for the JVM (reader.server points at it).
 */
public class ReaderTestEngine {
    /**
     * Created once and shared by every test in the JVM; access goes through the synchronized
     * server().
     */
    private static ReaderServer server;

    public static Application attach() throws InterruptedException {
        // Clearing each "instance" field makes attach rebuild these singletons on the current
        // test's application rather than reuse ones bound to an earlier test.
        for (Class<?> singleton : new Class<?>[]{IreaderApplication.class, DBAdapter.class, PrefStore.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        // Cleared so no store fragment from an earlier test is handed out.
        IreaderApi.novelFragment = null;
        Application app = RuntimeEnvironment.getApplication();
        // attachBaseContext comes before onCreate, the same order an Application goes through.
        IreaderApi.attachBaseContext(app);
        IreaderApi.onCreate(app, "YOUR_IREADER_APP_ID");
        // Blocks until TaskRunner has run this countdown, and fails the test after 10 s.
        CountDownLatch done = new CountDownLatch(1);
        TaskRunner.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return app;
    }

    public static synchronized ReaderServer server() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port; url() then reports the real address.
            server = new ReaderServer(0, new File(ReaderServer.DATA));
            // Set only after the server is up, so clients that read reader.server reach a live
            // server.
            System.setProperty("reader.server", server.url());
        }
        return server;
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 25 ms give the 10 s limit. Each round sleeps so background threads can
        // progress, then idles the main looper to deliver what they posted.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with an assertion if the condition never held within the limit.
        assertTrue(condition.getAsBoolean());
    }
}

/*
 * Drives the settings tab of the main screen through Phone and checks several things: the version
 * and cache size it shows, clearing the cache, the rows that open other screens, feedback checked
 * against what AppBackend stores, and the update check with its download. setUp starts the shared
 * servers, builds a fresh Phone and keeps the backend's first "version" record so that tearDown
 * can put it back after a test swaps it. The tab tests call openSettings first, since it sets the
 * main field that open and updateDialog read. The download tests build DownLoadService by hand
 * from the intent the dialog started, then poll with await so that the install intent stays queued
 * for assertInstallAsked.
 */
package com.belriria.suikeweather.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.model.bean.update.UpdateModel;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.presenter.main.WelcomePresenter;
import com.belriria.suikeweather.service.DownLoadService;
import com.belriria.suikeweather.ui.feed.FeedBackActivity;
import com.belriria.suikeweather.ui.main.MainActivity;
import com.belriria.suikeweather.ui.main.PrivateActivity;
import com.belriria.suikeweather.ui.task.PointsWelfareActivity;
import com.belriria.suikeweather.ui.task.WelfareTaskActivity;
import com.belriria.suikeweather.util.download.DownloadManager;
import com.duoyou.task.openapi.DyGameCenterActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.AppBackend;

/** The settings tab and what it opens: feedback, the agreements, the update check and download. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private Phone phone;
    private MainActivity main;
    /**
     * The backend's original first "version" row; tests only change clones of it and swap them in,
     * so this array stays as served at the start.
     */
    private String[] version;

    @Before
    public void setUp() throws Exception {
        // The ad and analytics servers are created only on the first call and then kept across
        // tests; the Phone built next clears the singletons the previous test left behind.
        Phone.startServers();
        phone = new Phone();
        version = AppBackend.records("version").get(0);
    }

    @After
    public void tearDown() {
        // Puts the original row back, because records is reached statically and a forced or
        // current copy would otherwise be served to the next test.
        AppBackend.records("version").set(0, version);
    }

    private void openSettings() throws InterruptedException {
        // Every helper below reads main, so openSettings must run before open or updateDialog.
        main = NewsScreensTest.openMain(phone);
        main.findViewById(R.id.settings).performClick();
        // The version text is filled in once the settings fragment has loaded, so a non-empty text
        // marks the tab as ready.
        assertTrue(phone.run(2000, () -> ((TextView) main.findViewById(R.id.version_text)).length() > 0));
    }

    /** Taps a row of the settings tab and returns the screen it opens, closed again at once. */
    private Activity open(int row) throws InterruptedException {
        // Taps the row, then waits up to 3 s until something other than main is on top of Phone's
        // task.
        main.findViewById(row).performClick();
        assertTrue(phone.run(3000, () -> phone.top() != main));
        Activity screen = phone.top();
        // Finishing the screen lets Phone.run's closeFinished pop it and resume main. The activity
        // is still returned, so callers can check its class or its intent extras.
        screen.finish();
        assertTrue(phone.run(2000, () -> phone.top() == main));
        return screen;
    }

    /** Waits without taking the started activities (the install request) off the phone. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times at 20 ms, so about 10 s. It only idles the main looper and never
        // calls getNextStartedActivity, which Phone.run would drain into launch or outside.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a timeout fails here rather than passing silently.
        assertTrue(done.getAsBoolean());
    }

    private Dialog updateDialog() throws InterruptedException {
        // The dialog that was latest before the tap, so the wait below sees a new one appear.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.about_relative).performClick();
        assertTrue(phone.run(3000, () -> ShadowDialog.getLatestDialog() != before));
        return ShadowDialog.getLatestDialog();
    }

    private void assertInstallAsked() {
        // Takes the oldest queued started activity off the queue. It must be an APK install
        // request whose file name carries the offered version 2.4.0.
        Intent install = shadowOf(phone.app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("weather_2.4.0.apk"));
    }

    @Test
    public void theSettingsShowVersionAndCacheAndOpenTheirScreens() throws Exception {
        // A 2048-byte file in the cache dir makes the cache size non-zero, and its disappearance
        // shows that the clear ran.
        File page = new File(phone.app.getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(page)) {
            out.write(new byte[2048]);
        }
        // An earlier start fetched the strategy config; this one puts it in force, with its ad slots.
        WelcomePresenter welcome = new WelcomePresenter();
        welcome.loadStrategyConfig(phone.app);
        // The second loadStrategyConfig call only comes after the preference holds the fetched
        // config.
        assertTrue(phone.run(3000, () -> PreferenceHelperImpl.getPreferenceHelperImpl().getNewStrategyConfig() != null));
        welcome.loadStrategyConfig(phone.app);
        openSettings();
        // The shown version is the installed version with a "v" prefix, the same 2.3.5 the update
        // dialog reports as current.
        assertEquals("v2.3.5", ((TextView) main.findViewById(R.id.version_text)).getText().toString());
        ViewPager tabs = main.findViewById(R.id.contentView);
        // Page 2 of the main pager's adapter is the settings fragment; its ad container is
        // searched recursively with WeatherTabTest.texts.
        View ad = ((MainActivity.MainPagerAdapter) tabs.getAdapter()).getItem(2).getView().findViewById(R.id.ad_container);
        assertTrue(phone.run(5000, () -> WeatherTabTest.texts(ad).contains("广告 945000930-1")));
        TextView cache = main.findViewById(R.id.cache_size_text);
        String size = cache.getText().toString();
        // The size reads in kilobytes, since it includes at least the 2048 bytes written above.
        assertTrue(size.endsWith("KB"));
        main.findViewById(R.id.clear_cache_relative).performClick();
        // The first toast appears synchronously on the click; the success toast only comes after
        // running the looper.
        assertEquals("正在清理缓存", LaunchTest.toastText());
        assertTrue(phone.run(5000, () -> "清理成功".equals(LaunchTest.toastText())));
        assertTrue(!page.exists()); // the pages since then may have cached their images again
        // The shown size must change from its value before the clear, whatever new images got
        // cached in between.
        assertTrue(!cache.getText().toString().equals(size));

        // The two agreement rows open the same kind of screen and differ only in the "type" extra
        // of its intent.
        assertEquals("USER_SERVICE", open(R.id.service_deal_relative).getIntent().getStringExtra("type"));
        assertEquals("PRIVATE_SERVICE", open(R.id.private_deal_relative).getIntent().getStringExtra("type"));
        assertTrue(open(R.id.feed_back_relative) instanceof FeedBackActivity);
        assertTrue(open(R.id.welfare_relative) instanceof WelfareTaskActivity);
        assertTrue(open(R.id.convert_relative) instanceof PointsWelfareActivity);
        assertTrue(open(R.id.ll_setting_game) instanceof DyGameCenterActivity);
        // The privacy row is opened a second time, here to check the class of the screen rather
        // than its extra.
        assertTrue(open(R.id.private_deal_relative) instanceof PrivateActivity);
    }

    @Test
    public void feedbackNeedsATextAndIsStoredByTheBackend() throws Exception {
        // Feedback is launched directly on the Phone, not from the settings tab.
        FeedBackActivity feedback = phone.launch(new Intent(phone.app, FeedBackActivity.class));
        feedback.findViewById(R.id.submit_linear).performClick();
        // An empty text is refused with a toast. The 100 ms run that follows lets any queued work
        // happen before checking that the screen stays open.
        assertEquals("请输入您的意见或建议", LaunchTest.toastText());
        phone.run(100, () -> false);
        assertTrue(!feedback.isFinishing());
        EditText text = feedback.findViewById(R.id.feed_edit);
        // Whitespace alone gets past the local empty check, so the request is sent and the
        // backend's refusal produces the error toast.
        text.setText("  ");
        feedback.findViewById(R.id.submit_linear).performClick(); // sent, and refused by the backend
        assertTrue(phone.run(3000, () -> "提交异常，请稍后重试！".equals(LaunchTest.toastText())));
        assertTrue(!feedback.isFinishing());

        text.setText("雷雨预警能否提前推送");
        feedback.findViewById(R.id.submit_linear).performClick();
        // On success the activity finishes, and Phone.run's closeFinished destroys it, so
        // isDestroyed marks the submission as done.
        assertTrue(phone.run(3000, feedback::isDestroyed));
        assertEquals("非常感谢您的反馈！", LaunchTest.toastText());
        List<Map<String, Object>> stored = AppBackend.feedback();
        // The newest stored entry is this submission, with its text and the app's package name.
        Map<String, Object> last = stored.get(stored.size() - 1);
        assertEquals("雷雨预警能否提前推送", last.get("content"));
        assertEquals(phone.app.getPackageName(), last.get("pkgName"));
    }

    @Test
    public void aboutOffersTheNewerVersionWhichTheServiceDownloadsToInstall() throws Exception {
        // Write permission plus mounted external storage let the download write under the external
        // storage directory.
        shadowOf(phone.app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openSettings();
        Dialog dialog = updateDialog();
        assertEquals("2.3.5", ((TextView) dialog.findViewById(R.id.now_version_text)).getText().toString());
        assertEquals("2.4.0", ((TextView) dialog.findViewById(R.id.update_version_text)).getText().toString());
        // The cancel button is visible because the served record is not a forced update.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_btn_text).getVisibility());
        dialog.findViewById(R.id.update_btn_text).performClick();
        assertTrue(!dialog.isShowing());

        // The update click only queued a service start, which Robolectric does not run. The
        // service is built from that intent with start id 1.
        Intent start = shadowOf(phone.app).getNextStartedService();
        DownLoadService service = Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1).get();
        await(() -> shadowOf(phone.app).peekNextStartedActivity() != null);
        // The download lands at weather/apk/weather_<version>.apk under external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "weather/apk/weather_2.4.0.apk");
        assertTrue(apk.length() > 0);
        assertInstallAsked();

        // A package fetched in part, from a server that sends it whole again: the whole is kept.
        byte[] whole = Files.readAllBytes(apk.toPath());
        // Leaves only a 1000-byte .tmp prefix, as if an earlier fetch had stopped part way.
        apk.delete();
        Files.write(new File(apk.getPath() + ".tmp").toPath(), Arrays.copyOf(whole, 1000));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The server ignores any range and answers 200 with the full body. If it were appended
            // to the prefix, the file would be whole.length + 1000 bytes long and the array check
            // would fail.
            exchange.sendResponseHeaders(200, whole.length);
            exchange.getResponseBody().write(whole);
            exchange.close();
        });
        server.start();
        // Reuses the model from the first start intent and repoints its URL at the local server;
        // the second start uses start id 2.
        UpdateModel model = (UpdateModel) start.getSerializableExtra("downLoadModel");
        model.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/weather_24.apk");
        Robolectric.buildService(DownLoadService.class, new Intent().putExtra("downLoadModel", model)).create().startCommand(0, 2);
        await(apk::exists);
        // Stopped only once the final file exists, so the server outlives the download.
        server.stop(0);
        assertArrayEquals(whole, Files.readAllBytes(apk.toPath()));
    }

    /**
     * A forced update has no cancel and downloads in its dialog, which offers the download again
     * when it fails; the current version is the latest.
     */
    @Test
    public void aForcedUpdateHidesCancelAndTheCurrentVersionIsTheLatest() throws Exception {
        shadowOf(phone.app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A clone with column 2 set to "1" is served as a forced update, as the hidden cancel
        // button shows.
        String[] forced = version.clone();
        forced[2] = "1";
        AppBackend.records("version").set(0, forced);
        openSettings();
        Dialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_btn_text).getVisibility());
        TextView update = dialog.findViewById(R.id.update_btn_text);
        // forced is the array held in the backend's list, so changing it takes effect without
        // another set.
        forced[5] = "download/weather_25.apk"; // the offered package is gone from the server
        update.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_ing_linear).getVisibility());
        // After the failed download the button offers a new download and the progress row is
        // hidden again.
        await(() -> "重新下载".contentEquals(update.getText()));
        assertEquals(View.GONE, dialog.findViewById(R.id.update_ing_linear).getVisibility());
        // Points the record back at the real package before retrying.
        forced[5] = version[5];
        DownloadManager.shutdown(); // the download pool is let go meanwhile
        update.performClick();
        TextView install = dialog.findViewById(R.id.install_text);
        // Waits for the install label, then expects the progress bar at 100.
        await(() -> "点击安装".contentEquals(install.getText()));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progress_bar_ing)).getProgress());
        await(() -> shadowOf(phone.app).peekNextStartedActivity() != null); // asked on the download's thread
        assertInstallAsked();

        String[] current = version.clone();
        // A copy with column 0 set to "23" makes the about tap report that the app is already on
        // the latest version.
        current[0] = "23";
        AppBackend.records("version").set(0, current);
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.about_relative).performClick();
        assertTrue(phone.run(3000, () -> "当前已是最新版本".equals(LaunchTest.toastText())));
        // The latest dialog is still the forced one, so no update dialog opened this time.
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }
}

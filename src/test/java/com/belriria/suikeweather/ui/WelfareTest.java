package com.belriria.suikeweather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.recevier.PushMessageReceiverHandler;
import com.belriria.suikeweather.ui.task.PointsWelfareActivity;
import com.belriria.suikeweather.ui.task.WelfareTaskActivity;
import com.belriria.suikeweather.util.H5Browser;
import com.belriria.suikeweather.util.Md5Util;
import com.google.gson.JsonObject;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tmsdk.module.coin.AppRetainSpUtil;
import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.ManagerCreator;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.AppBackend;

/**
 * The welfare jobs as the user and the SDKs run them: the coin tasks, the points mall and the
 * downloads its page asks for, the app a ShanHu video advertises, and push. The phone's download
 * service and package installer are played here: a queued download is fetched from the backend
 * stand-in, and an accepted install adds the package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class WelfareTest {
    private Phone phone;
    private WelfareTaskActivity welfare;

    @Before
    public void setUp() throws Exception {
        Phone.startServers();
        phone = new Phone();
        // A phone of its own, so the backend gives it a new account with the coin tasks to do.
        Settings.Secure.putString(phone.app.getContentResolver(), Settings.Secure.ANDROID_ID, "phone" + System.nanoTime());
    }

    @After
    public void tearDown() {
        System.clearProperty("shanhu.ad.package");
        System.clearProperty("shanhu.ad.url");
    }

    private void openWelfare() throws InterruptedException {
        welfare = phone.launch(new Intent(phone.app, WelfareTaskActivity.class));
        assertTrue(phone.run(5000, () -> row("昨日视频任务") != null));
    }

    private View row(String task) {
        ViewGroup list = welfare.findViewById(R.id.welfare_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (task.equals(text(list.getChildAt(i), R.id.task_name_text))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Coins, progress and action of a task's row. */
    private String state(String task) {
        View row = row(task);
        return text(row, R.id.task_score_text) + " " + text(row, R.id.task_status_text) + " " + text(row, R.id.action_text);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** At a user's pace (taps closer than 500 ms are dropped); it reaches only a clickable action. */
    private void tap(String task) throws InterruptedException {
        phone.run(600, () -> false);
        View action = row(task).findViewById(R.id.action_text);
        if (action.isClickable()) {
            action.performClick();
        }
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String uuid() {
        return PreferenceHelperImpl.getPreferenceHelperImpl().getUUID();
    }

    /** The account's coins, as the coin service keeps them. */
    private int coins() {
        CoinRequestInfo account = new CoinRequestInfo();
        account.accountId = uuid();
        Coin coin = new Coin();
        ManagerCreator.getManager(CoinManager.class).SubmitBatchTask(account, new ArrayList<>(), coin, new ArrayList<>());
        return coin.coinNum;
    }

    /** The download service fetches a queued download (ids from 0) and announces it done. */
    private void finishDownload(long n) throws Exception {
        DownloadManager.Request request = shadowOf((DownloadManager) phone.app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(n);
        // A phone's public Download folder is on its external storage (Robolectric keeps it apart).
        File file = new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_DOWNLOADS + "/" + shadowOf(request).getDestination().getLastPathSegment());
        file.getParentFile().mkdirs();
        PackageInfo archive = new PackageInfo(); // download/app/<package>.apk holds that package
        archive.packageName = shadowOf(request).getUri().getLastPathSegment().replace(".apk", "");
        shadowOf(phone.app.getPackageManager()).setPackageArchiveInfo(file.getAbsolutePath(), archive);
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        phone.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, n));
        phone.run(200, () -> false);
    }

    /** The user accepts the install: the package, with its launcher activity, is added. */
    private void install(String pkg) throws InterruptedException {
        PackageInfo app = new PackageInfo();
        app.packageName = pkg;
        shadowOf(phone.app.getPackageManager()).installPackage(app);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(phone.app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(phone.app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        phone.app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        phone.run(200, () -> false);
    }

    private static final String VIEW = Intent.ACTION_VIEW + " ";
    private static final String MAIN = Intent.ACTION_MAIN + " ";

    /** What the app started outside itself: the file installed, the app opened, the page viewed. */
    private List<String> outside() {
        List<String> started = new ArrayList<>();
        for (Intent intent : phone.outside) {
            started.add(intent.getAction() + " " + (intent.getData() == null ? intent.getComponent().getPackageName()
                    : "content".equals(intent.getData().getScheme()) ? intent.getData().getLastPathSegment() : intent.getData()));
        }
        return started;
    }

    @Test
    public void tasksShowTheirCoinsAndAreCompletedAndPaidOnce() throws Exception {
        openWelfare();
        assertEquals("50 0/1 去完成", state("体验推荐应用"));
        assertEquals("30 0/1 去完成", state("观看激励视频"));
        assertEquals("20 0/1 已过期", state("昨日视频任务"));
        assertEquals("去签到", text(welfare.findViewById(R.id.welfare_recycler_view), R.id.action_text));

        tap("体验推荐应用");
        assertTrue(phone.run(3000, () -> state("体验推荐应用").equals("50 1/1 已完成")));
        assertEquals(50, coins());

        // The video plays over the screen; its reward comes when it has played to the end.
        tap("观看激励视频");
        assertTrue(phone.run(2000, () -> ad() != null));
        assertEquals("30 0/1 去完成", state("观看激励视频"));
        assertTrue(phone.run(8000, () -> state("观看激励视频").equals("30 1/1 已完成")));
        assertEquals(80, coins());

        // Done and expired tasks take no more taps; the list shown again pays nothing more, and
        // its rows claim each done task once, however often it is loaded.
        assertFalse(row("体验推荐应用").findViewById(R.id.action_text).isClickable());
        assertFalse(row("昨日视频任务").findViewById(R.id.action_text).isClickable());
        openWelfare();
        phone.app.sendBroadcast(new Intent(WelfareTaskActivity.ACTION_UPDATE_TASK));
        phone.run(1000, () -> false);
        assertEquals(80, coins());
        assertEquals(2, submits(1)); // done, then claimed
        assertEquals(2, submits(3));
    }

    /** How often the task went to the coin service. */
    private long submits(int task) {
        return ShadowLog.getLogsForTag("CoinManager").stream().filter(log -> log.msg.equals(uuid() + " submits task " + task)).count();
    }

    /** Calls the bridge as the page does: it reaches only the methods marked for JavaScript. */
    private static Object js(Object bridge, String name, Object... args) throws Exception {
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                assertNotNull(name + " is hidden from the page", method.getAnnotation(JavascriptInterface.class));
                method.setAccessible(true);
                return method.invoke(bridge, args);
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void theMallOpensSignedAndItsPageDownloadsReportsAndInstallsApps() throws Exception {
        openWelfare();
        View guide = welfare.findViewById(R.id.welfare_hint_relative);
        assertTrue(phone.run(3000, () -> guide.getVisibility() == View.VISIBLE));
        welfare.findViewById(R.id.welfare_guide_image).performClick();
        assertTrue(phone.run(1000, () -> phone.top() instanceof PointsWelfareActivity));
        phone.run(500, () -> false);
        assertEquals(2, phone.task.size());
        assertEquals(View.GONE, guide.getVisibility());

        PointsWelfareActivity mall = (PointsWelfareActivity) phone.top();
        ShadowWebView page = shadowOf((WebView) mall.findViewById(R.id.shop_view));
        String url = page.getLastLoadedUrl();
        String device = Settings.Secure.getString(phone.app.getContentResolver(), Settings.Secure.ANDROID_ID);
        String time = Uri.parse(url).getQueryParameter("_timestamp");
        String signed = "account_id=" + uuid() + ";device_id=" + device + ";YOUR_APP_KEY" + time;
        assertEquals("https://gmall.m.qq.com/homepage?appid=YOUR_APP_ID&account_id=" + uuid() + "&login_key=123&sign="
                + Md5Util.md5(signed) + "&device_id=" + device + "&_timestamp=" + time, url);
        assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(time)) < 60000);

        // The page checks for each app, then has two downloaded at once.
        Object bridge = page.getJavascriptInterface("android");
        String apps = System.getProperty("weather.backend") + "download/app/";
        assertEquals(false, js(bridge, "CheckInstall", "com.example.mall.a"));
        js(bridge, "installApp", apps + "com.example.mall.a.apk", "应用甲", apps + "a.png", new int[]{3, 1});
        js(bridge, "installApp", apps + "com.example.mall.b.apk", "应用乙", apps + "b.png", new int[]{3, 2});
        assertEquals("已开始下载", LaunchTest.toastText());

        // Each is installed when its download is done, and opened once installed, whatever other
        // download ends or other app is installed meanwhile.
        finishDownload(1);
        finishDownload(0);
        install("com.example.other");
        install("com.example.mall.b");
        install("com.example.mall.a");
        assertEquals(true, js(bridge, "CheckInstall", "com.example.mall.a"));
        assertEquals(Arrays.asList(VIEW + Md5Util.md5(apps + "com.example.mall.b.apk") + ".apk",
                VIEW + Md5Util.md5(apps + "com.example.mall.a.apk") + ".apk", MAIN + "com.example.mall.b", MAIN + "com.example.mall.a"), outside());
        // Downloaded, installed and opened go to the Gmall report under the position the page gave.
        assertTrue(phone.run(3000, () -> reports().size() == 6));
        assertEquals(Arrays.asList(apps + "a.png [3,1] 6", apps + "a.png [3,1] 7", apps + "a.png [3,1] 8",
                apps + "b.png [3,2] 6", apps + "b.png [3,2] 7", apps + "b.png [3,2] 8"), reports());

        mall.findViewById(R.id.common_toolbar).performClick();
        phone.run(200, () -> false);
        assertTrue(mall.isDestroyed());
    }

    /** The Gmall reports of this account: position, context and phase. */
    private List<String> reports() {
        List<String> kept = new ArrayList<>();
        synchronized (AppBackend.REPORTS) {
            for (JsonObject report : AppBackend.REPORTS) {
                if (uuid().equals(report.get("account_id").getAsString())) {
                    kept.add(report.get("positionId").getAsString() + " " + report.get("context") + " " + report.get("phase").getAsString());
                }
            }
        }
        Collections.sort(kept);
        return kept;
    }

    /** The video ad laid over the welfare screen, or null. */
    private View ad() {
        ViewGroup decor = (ViewGroup) welfare.getWindow().getDecorView();
        View top = decor.getChildAt(decor.getChildCount() - 1);
        return find(top, "立即下载") != null ? top : null;
    }

    /** The user starts the task's video, taps its download bar, and closes it before its end. */
    private void tapTheVideosApp(String task) throws InterruptedException {
        tap(task);
        assertTrue(phone.run(2000, () -> ad() != null));
        View ad = ad();
        find(ad, "立即下载").performClick();
        find(ad, "关闭").performClick();
        assertNull(ad());
    }

    @Test
    public void anAdvertisedAppIsDownloadedInstalledOpenedAndPaysItsTask() throws Exception {
        System.setProperty("shanhu.ad.package", "com.example.game");
        System.setProperty("shanhu.ad.url", System.getProperty("weather.backend") + "download/app/com.example.game.apk");
        openWelfare();

        tapTheVideosApp("观看激励视频");
        assertEquals("已开始下载", LaunchTest.toastText());
        // A second ad app downloads meanwhile; each download's end brings its own installer.
        AdDisplayModel other = new AdDisplayModel();
        other.packageName = "com.example.puzzle";
        other.appDownloadUrl = System.getProperty("weather.backend") + "download/app/com.example.puzzle.apk";
        ShanHuAD.openAd(new AdMetaInfo(), other);
        finishDownload(1);
        finishDownload(0);
        String apk = Md5Util.md5(System.getProperty("shanhu.ad.url")) + ".apk";
        String otherApk = VIEW + Md5Util.md5(other.appDownloadUrl) + ".apk";
        assertEquals(Arrays.asList(otherApk, VIEW + apk), outside());
        install("com.example.game");
        assertTrue(phone.run(3000, () -> state("观看激励视频").equals("30 1/1 已完成")));
        assertEquals(30, coins());
        assertEquals(Arrays.asList(otherApk, VIEW + apk, MAIN + "com.example.game"), outside());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/" + apk).exists());
        assertTrue(AppRetainSpUtil.getISharePreferenceImp().getString("com.example.game", "").contains("\"type\":2"));

        // Installed now: the next video's ad opens it, and that task is paid too.
        tapTheVideosApp("再看一段视频");
        assertTrue(phone.run(3000, () -> state("再看一段视频").equals("30 1/1 已完成")));
        assertEquals(60, coins());
        assertEquals(MAIN + "com.example.game", outside().get(3));

        // An ad with a page opens the page.
        AdDisplayModel page = new AdDisplayModel();
        page.jumpUrl = "https://ad.example/landing";
        page.packageName = "com.example.other";
        ShanHuAD.openAd(new AdMetaInfo(), page);
        phone.run(100, () -> false);
        assertEquals(VIEW + page.jumpUrl, outside().get(4));
        // So does an app's ad that gives its page.
        new H5Browser().openAppDetailPage(new AdMetaInfo(), page);
        phone.run(100, () -> false);
        assertEquals(VIEW + page.jumpUrl, outside().get(5));
    }

    @Test
    public void pushRegistersItsTokenAndShowsTheBigTextNotification() throws Exception {
        assertTrue(phone.run(2000, () -> !PreferenceHelperImpl.getPreferenceHelperImpl().getToken().isEmpty()));
        UMessage message = new UMessage();
        message.builder_id = 1;
        message.title = "降雨提醒";
        message.text = "两小时内有雨，出门记得带伞";
        Notification notification = PushAgent.getInstance(phone.app).getMessageHandler().getNotification(phone.app, message);
        assertTrue(PushAgent.getInstance(phone.app).getMessageHandler() instanceof PushMessageReceiverHandler);
        View content = notification.contentView.apply(phone.app, new FrameLayout(phone.app));
        assertEquals(R.layout.push_expandable_big_text_notification, notification.contentView.getLayoutId());
        assertEquals(R.mipmap.app_icon, notification.getSmallIcon().getResId()); // the app's icon
        assertEquals("降雨提醒", text(content, R.id.notification_title));
        assertEquals("两小时内有雨，出门记得带伞", text(content, R.id.notification_text));
        assertNotNull(phone.app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));
    }
}

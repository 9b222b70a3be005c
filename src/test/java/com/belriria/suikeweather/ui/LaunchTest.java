/*
 * Follows a start from the launcher icon through HostActivity into WelcomeActivity, then on to
 * MainActivity or CityListActivity, checking App's init, the saved preferences and the backend's
 * answers along the way. privacyDialog and agreeAndSkipTheSplash form the shared path. Tests
 * either agree and skip the splash ad, or stop at the dialog to check refusals. Each run is
 * steered through phone.grants, system properties, AppBackend records, preference values or
 * package metadata. Anything that would outlive a test is cleared in tearDown or in finally
 * blocks. toastText is also called by the other screen tests.
 */
package com.belriria.suikeweather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belriria.suikeweather.App;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.model.DataManager;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.ui.city.CityListActivity;
import com.belriria.suikeweather.ui.host.HostActivity;
import com.belriria.suikeweather.ui.main.BackstageSplashActivity;
import com.belriria.suikeweather.ui.main.MainActivity;
import com.belriria.suikeweather.ui.main.WelcomeActivity;
import com.belriria.suikeweather.util.Md5Util;
import com.blankj.utilcode.util.Utils;
import com.dalralia.ireadersdk.IreaderApi;
import com.quaroria.sdk.SDKPreferences;
import com.tmsdk.module.coin.TMSDKContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AppBackend;

/**
 * The start from the LAUNCHER activity: App's init, the privacy dialog, the permission prompt,
 * the located city, the splash ad, then the weather tab or the city list.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Phone phone;
    private PreferenceHelperImpl prefs;

    @Before
    public void setUp() throws Exception {
        Phone.startServers();
        phone = new Phone();
        prefs = PreferenceHelperImpl.getPreferenceHelperImpl();
    }

    @After
    public void tearDown() {
        // A test sets location.city without cleaning it up itself. Clearing it here keeps it from
        // reaching later tests.
        System.clearProperty("location.city");
    }

    private void tapTheIcon() {
        // A MAIN/LAUNCHER intent aimed at HostActivity, the way the home screen starts the app.
        phone.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(phone.app, HostActivity.class.getName()));
    }

    /** Starts the LAUNCHER activity and waits for the privacy dialog of the Welcome screen. */
    private Dialog privacyDialog() throws InterruptedException {
        tapTheIcon();
        // The latest dialog is only taken once WelcomeActivity is on top, so it is the privacy
        // dialog and not an earlier one.
        assertTrue(phone.run(5000, () -> phone.top() instanceof WelcomeActivity && ShadowDialog.getLatestDialog() != null));
        return ShadowDialog.getLatestDialog();
    }

    /** Agrees, lets the splash ad show and skips it, then waits for the next screen. */
    private void agreeAndSkipTheSplash() throws InterruptedException {
        privacyDialog().findViewById(R.id.agree_btn).performClick();
        WelcomeActivity welcome = (WelcomeActivity) phone.top();
        ViewGroup ad = welcome.findViewById(R.id.ad_container);
        // Waits up to 10 s for the splash ad to be added, so the skip is tried while an ad is
        // shown.
        assertTrue(phone.run(10000, () -> ad.getChildCount() > 0));
        welcome.findViewById(R.id.ad_skip_container).performClick();
        // Waiting for the welcome screen to be destroyed ensures the next screen has replaced it
        // before callers read phone.top().
        assertTrue(phone.run(5000, () -> welcome.isDestroyed()));
    }

    static String toastText() {
        // Reads the standard message TextView inside the latest toast's view, so only the most
        // recent toast is checked.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    @Test
    public void startAgreesLocatesShowsTheSplashAndOpensTheWeatherTab() throws Exception {
        App app = App.getInstance();
        assertSame(phone.app, app);
        assertNotNull(app.getDaoSession());
        // The city database is filled at init. A "province/district" name resolves to the Beijing
        // id that the later asserts expect.
        assertEquals("101010100", DataManager.getDataManager().queryCityByName("北京市/东城区").getCityid());
        assertSame(app, Utils.getApp());
        assertSame(app, TMSDKContext.getApplicationContext());
        assertSame(app, IreaderApi.getBaseApplication());
        // A non-empty token within 2 s shows the start fetched one from the backend.
        assertTrue(phone.run(2000, () -> !prefs.getToken().isEmpty()));

        agreeAndSkipTheSplash();
        assertTrue(prefs.getAgreedStatus());
        // After agreeing, the located Beijing entry is saved into the city list JSON, and the
        // splash time is recorded for the gap check.
        assertTrue(prefs.getLocationList().contains("\"101010100\":{\"city\":\"北京市\""));
        assertTrue(prefs.getSplashTime() > 0);
        MainActivity main = (MainActivity) phone.top();
        assertEquals(prefs.getLocationList(), main.getIntent().getStringExtra("CITY"));
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.contentView);
        assertTrue(phone.run(2000, () -> pager.getAdapter() != null));
        // The main pager opens on page 1, since page 0 holds the novel fragment, as
        // NewsScreensTest reads it.
        assertEquals(1, pager.getCurrentItem());
        TextView city = main.findViewById(R.id.city_text);
        assertTrue(phone.run(3000, () -> "东城区".contentEquals(city.getText())));
        phone.run(500, () -> false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.vp_content).getVisibility());
    }

    @Test
    public void backInTheForegroundAfterTheGapTheSplashShowsUpToTheDailyCap() throws Exception {
        agreeAndSkipTheSplash();
        MainActivity main = (MainActivity) phone.top();
        assertTrue(phone.run(3000, () -> prefs.getNewStrategyConfig() != null)); // the backend's config
        // The gap comes in minutes and is turned into milliseconds: 30 gives 30 * 60 * 1000 =
        // 1,800,000. The final L factor makes the last multiply long.
        long gap = prefs.getNewStrategyConfig().getTimeGap() * 60 * 1000L;
        prefs.setSplashTime(prefs.getSplashTime() - gap); // the gap passes while the user is away
        phone.leaveAndReturn();
        assertTrue(phone.run(5000, () -> phone.top() instanceof BackstageSplashActivity
                && ((ViewGroup) phone.top().findViewById(R.id.ad_container)).getChildCount() > 0));
        // One splash shown from the background counts once toward the daily cap.
        assertEquals(1, prefs.getSplashCount());
        phone.top().findViewById(R.id.ad_skip_container).performClick();
        assertTrue(phone.run(3000, () -> phone.top() == main));

        // Setting the count to the config's frequency reaches the cap. The gap is passed again, so
        // only the cap keeps the splash away, and MainActivity stays on top.
        prefs.setSplashCount(prefs.getNewStrategyConfig().getFrequency());
        prefs.setSplashTime(prefs.getSplashTime() - gap);
        phone.leaveAndReturn();
        phone.run(500, () -> false);
        assertSame(main, phone.top());
    }

    @Test
    public void theCheatCheckSendsTheOaidAndKeepsTheBackendsAnswer() throws Exception {
        // The blocked record is the MD5 of the device's OAID, matched against what the cheat check
        // sends. AppBackend.records is reached statically, so the entry is removed in finally.
        String[] blocked = {Md5Util.md5(SDKPreferences.getInstance(phone.app).getOaid())};
        AppBackend.records("blocked").add(blocked);
        try {
            privacyDialog();
            // The cheat status read back after the check shows the backend's answer was stored.
            assertTrue(phone.run(3000, () -> !prefs.getCheatStatus()));
        } finally {
            AppBackend.records("blocked").remove(blocked);
        }
    }

    @Test
    public void notAgreeingKeepsTheDialogAndGoesNoFurther() throws Exception {
        Dialog privacy = privacyDialog();
        privacy.findViewById(R.id.not_agree_btn).performClick();
        phone.run(500, () -> false);
        // Refusing leaves the dialog showing, shows the toast, saves no agreement, and stays on
        // the welcome screen.
        assertTrue(privacy.isShowing());
        assertTrue(toastText().startsWith("同意本协议才可以继续使用"));
        assertFalse(prefs.getAgreedStatus());
        assertTrue(phone.top() instanceof WelcomeActivity);
    }

    @Test
    public void withoutTheLocationPermissionTheCityListOpens() throws Exception {
        // With phone.grants false, the start ends on the city list instead of the weather tab, and
        // the from extra marks the welcome screen as the caller.
        phone.grants = false;
        agreeAndSkipTheSplash();
        assertTrue(phone.top() instanceof CityListActivity);
        assertEquals("PAGE_FROM_WELCOME", phone.top().getIntent().getStringExtra("from"));
    }

    @Test
    public void aLocatedCityMissingFromTheDatabaseStillLeavesTheWelcomeScreen() throws Exception {
        // A located name the database cannot resolve still leads on to the city list.
        System.setProperty("location.city", "无此市");
        agreeAndSkipTheSplash();
        assertTrue(phone.top() instanceof CityListActivity);
    }

    @Test
    public void afterTwoPromptsTodayAStartAsksForNoPermission() throws Exception {
        DataManager data = DataManager.getDataManager();
        // Already agreed, with two prompts counted and today's date stored, the start goes
        // straight to the splash ad without a permission prompt.
        prefs.setAgreedStatus();
        data.setDefaultPermissionCount(2);
        data.setDefaultDate(System.currentTimeMillis());
        tapTheIcon();
        assertTrue(phone.run(10000, () -> phone.top() instanceof WelcomeActivity
                && ((ViewGroup) phone.top().findViewById(R.id.ad_container)).getChildCount() > 0));
        assertEquals(2, data.getDefaultPermissionCount());
        // -1 is PackageManager.PERMISSION_DENIED, so no prompt granted anything and the count
        // stayed at 2.
        assertEquals(-1, phone.app.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION));
        // Without the permission the phone has no fix: no place is saved, the city list opens.
        phone.top().findViewById(R.id.ad_skip_container).performClick();
        assertTrue(phone.run(5000, () -> phone.top() instanceof CityListActivity));
        assertNull(prefs.getLocationList());
    }

    /** Makes the permissions mandatory, refuses them and waits for the dialog that explains them. */
    private Dialog refuseMandatoryPermissions() throws InterruptedException {
        // PERMISSION_MANDATORY is written into the package's metadata in Robolectric's package
        // manager before the start, so the app reads the permissions as required.
        shadowOf(phone.app.getPackageManager()).getInternalMutablePackageInfo(phone.app.getPackageName())
                .applicationInfo.metaData.putString("PERMISSION_MANDATORY", "true");
        phone.grants = false;
        privacyDialog().findViewById(R.id.agree_btn).performClick();
        // The explaining dialog is recognised by its close button, since the privacy dialog shown
        // earlier has none.
        assertTrue(phone.run(5000, () -> ShadowDialog.getLatestDialog().findViewById(R.id.close_btn) != null));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void permissionsGrantedInTheAppSettingsLetTheStartGoOn() throws Exception {
        refuseMandatoryPermissions().findViewById(R.id.to_open_linear).performClick();
        // A non-empty phone.outside is taken as an intent having left the app for its settings.
        assertTrue(phone.run(1000, () -> !phone.outside.isEmpty()));
        // In the app's settings the user grants the permissions, then comes back.
        shadowOf(phone.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Coming back with every permission granted lets the welcome screen go on to the splash
        // ad.
        phone.leaveAndReturn();
        WelcomeActivity welcome = (WelcomeActivity) phone.top();
        assertTrue(phone.run(10000, () -> ((ViewGroup) welcome.findViewById(R.id.ad_container)).getChildCount() > 0));
        welcome.findViewById(R.id.ad_skip_container).performClick();
        assertTrue(phone.run(5000, () -> phone.top() instanceof MainActivity));
    }

    @Test
    public void refusingMandatoryPermissionsThenConfirmingTheCloseEndsTheStart() throws Exception {
        refuseMandatoryPermissions();
        ShadowDialog.getLatestDialog().findViewById(R.id.close_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // Closing and then confirming leaves no activity on top, so the start has ended.
        assertTrue(phone.run(2000, () -> phone.top() == null));
    }
}

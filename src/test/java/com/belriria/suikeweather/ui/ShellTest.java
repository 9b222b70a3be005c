/*
 * Opens MainActivity through Phone with one saved city, both stored in the preferences and passed
 * as the "CITY" extra. It then checks the bottom tabs, the reader SDK's host activity, the
 * double-back exit, and finishing the screen right after launch. setUp waits until the main pager
 * has its adapter, so the tests can read the fragments.
 */
package com.belriria.suikeweather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.belriria.suikeweather.App;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.ui.fragment.HomeWeatherFragment;
import com.belriria.suikeweather.ui.fragment.NovelFragment;
import com.belriria.suikeweather.ui.fragment.SettingFragment;
import com.belriria.suikeweather.ui.main.MainActivity;
import com.dalralia.ireadersdk.IreaderApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen as WelcomeActivity opens it, with one saved city. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    /**
     * A city list keyed by city id, with a single entry marked isLocation and given coordinates.
     */
    static final String CITY = "{\"list\":{\"101010100\":{\"city\":\"北京市\",\"cityId\":\"101010100\","
            + "\"district\":\"东城区\",\"latitude\":39.9288,\"longitude\":116.416,\"isLocation\":true}}}";
    private Phone phone;
    private MainActivity main;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        Phone.startServers();
        phone = new Phone();
        PreferenceHelperImpl.getPreferenceHelperImpl().setLocationToList(CITY);
        main = phone.launch(new Intent(phone.app, MainActivity.class).putExtra("CITY", CITY));
        pager = main.findViewById(R.id.contentView);
        // The adapter is set asynchronously, so the tests wait for it rather than reading it
        // straight after launch.
        assertTrue(phone.run(2000, () -> pager.getAdapter() != null));
    }

    private void tap(int tab) throws InterruptedException {
        main.findViewById(tab).performClick();
        // Each tap is followed by 300 ms of looper time, so the pager switch and fragment setup
        // are done before the assertion.
        phone.run(300, () -> false);
    }

    @Test
    public void theBottomNavigationSwitchesTheTabsAndTwoBacksExit() throws Exception {
        // After setup, IreaderApi reports main as its host activity.
        assertSame(main, IreaderApi.getHostActivity());
        assertTrue(((MainActivity.MainPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof HomeWeatherFragment);
        tap(R.id.tab_main_migrate);
        assertTrue(((MainActivity.MainPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof NovelFragment);
        tap(R.id.settings);
        assertTrue(((MainActivity.MainPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) instanceof SettingFragment);
        tap(R.id.tab_main_data);
        // The data tab is page 1 of the pager.
        assertEquals(1, pager.getCurrentItem());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only shows the press-again toast, and the second finishes main. After
        // that the App instance reports initialized as false.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
        assertFalse(App.getInstance().initialized);
    }

    @Test
    public void leavingAsSoonAsTheMainScreenOpensLeavesNothingToRunOnIt() throws Exception {
        main.finish();
        MainActivity next = phone.launch(new Intent(phone.app, MainActivity.class).putExtra("CITY", CITY));
        next.finish();
        // The first main is finished before the second is launched. Phone.run's closeFinished
        // destroys each finished one, and this waits until the second has gone too.
        assertTrue(phone.run(300, () -> next.isDestroyed()));
        // Any exception thrown by a delayed task while the looper runs here fails the test.
        phone.run(1500, () -> false); // the tabs' delayed setup and prompts find them gone
    }
}

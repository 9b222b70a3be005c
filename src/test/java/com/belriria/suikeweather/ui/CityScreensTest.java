/*
 * Drives the city screens through Robolectric the way a user would: each test saves a city list in
 * the preferences, launches the weather tab or the city list, taps views, and then polls with
 * phone.run until the expected screen or rows appear. openTheList is the shared entry point. It
 * waits for the first weather page before tapping the title and returns the CityListActivity left
 * on top. The small helpers read list rows, the weather tab's title and its page count. With them
 * each test can check the list, the saved preferences and MainActivity together after a city is
 * picked, deleted, located or added.
 */
package com.belriria.suikeweather.ui;

import static com.belriria.suikeweather.ui.WeatherTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.model.DataManager;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.presenter.main.WelcomePresenter;
import com.belriria.suikeweather.ui.address.AddressAddActivity;
import com.belriria.suikeweather.ui.city.CityListActivity;
import com.belriria.suikeweather.ui.city.adapter.CityListRecyclerAdapter;
import com.belriria.suikeweather.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The city list and the add-city search, opened from the weather tab's title as a user does. */
@RunWith(RobolectricTestRunner.class)
public class CityScreensTest {
    private Phone phone;
    private PreferenceHelperImpl prefs;
    /**
     * Set only by openTheList, so title() and pages() work only in tests that opened the list
     * through it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Phone.startServers();
        phone = new Phone();
        // The tests read back through this helper what the screens saved, such as a deleted or
        // added city id, so they rely on it being the helper the app itself uses.
        prefs = PreferenceHelperImpl.getPreferenceHelperImpl();
    }

    /** Opens the weather tab with the saved cities, waits for the first page, then taps the title. */
    private CityListActivity openTheList(String cities) throws InterruptedException {
        // The same JSON is saved and passed as the CITY extra, so the preferences and the intent
        // agree on which cities the weather tab shows.
        prefs.setLocationToList(cities);
        main = phone.launch(new Intent(phone.app, MainActivity.class).putExtra("CITY", cities));
        // Non-empty sunrise text, waited for up to 10 s, is the sign that the first weather page
        // has loaded before the title is tapped.
        assertTrue(phone.run(10000, () -> main.findViewById(R.id.sunrise_text) != null
                && text(main.getWindow().getDecorView(), R.id.sunrise_text).length() > 0));
        main.findViewById(R.id.city_text).performClick();
        assertTrue(phone.run(3000, () -> phone.top() instanceof CityListActivity));
        // A condition that never holds is used only to let 1.5 s pass, so the list has time to lay
        // out its rows before it is returned.
        phone.run(1500, () -> false);
        return (CityListActivity) phone.top();
    }

    private static RecyclerView list(android.app.Activity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * i counts laid-out child views, not adapter positions, so this only holds while every row is
     * on screen. The texts come joined in the bar-separated form the assertions below match.
     */
    private static String row(RecyclerView list, int i) {
        return WeatherTabTest.texts(list.getChildAt(i));
    }

    private String title() {
        return text(main.getWindow().getDecorView(), R.id.city_text);
    }

    /**
     * The page count of the weather tab's ViewPager follows the saved cities in these tests: 2 for
     * CITIES, 1 after a delete, 3 after an add.
     */
    private int pages() {
        return ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter().getCount();
    }

    @Test
    public void theListShowsTheSavedCitiesWithTheirWeatherAndAPickedOneShowsOnTheWeatherTab() throws Exception {
        RecyclerView cities = list(openTheList(WeatherTabTest.CITIES), R.id.city_recycler);
        // The expected temperature is read from DataManager instead of being fixed, so the first
        // row is checked against whatever live weather the database holds for the Beijing id.
        String temperature = DataManager.getDataManager().queryWeatherLiveByCityId(WeatherTabTest.BEIJING).getTemperature();
        assertEquals(2, cities.getChildCount());
        // The row text doubles as the failure message, so a mismatch prints the whole row.
        assertTrue(row(cities, 0), row(cities, 0).startsWith("东城区|" + temperature + "°C|"));
        assertTrue(row(cities, 1).startsWith("黄浦区|"));
        // The second row is picked. Back on MainActivity, the title and current page 1 show that
        // the list's order matches the pager's order.
        cities.getChildAt(1).findViewById(R.id.city_item_linear).performClick();
        assertTrue(phone.run(3000, () -> phone.top() == main));
        assertEquals("黄浦区", title());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void openedWithoutExtrasTheListHandsAPickedCityBack() throws Exception {
        prefs.setLocationToList(WeatherTabTest.CITIES);
        // Launched without the CITY extra, so picking a row hands a result back and finishes the
        // screen instead of returning to a MainActivity.
        CityListActivity screen = phone.launch(new Intent(phone.app, CityListActivity.class));
        RecyclerView cities = list(screen, R.id.city_recycler);
        assertTrue(phone.run(500, () -> cities.getChildCount() == 2));
        View row = cities.getChildAt(0);
        // The expected height is 64 dp converted to pixels and rounded: 64 at density 1.0, or 96
        // at density 1.5.
        assertEquals(Math.round(64 * screen.getResources().getDisplayMetrics().density), row.getHeight());
        row.findViewById(R.id.city_item_linear).performClick();
        assertTrue(screen.isFinishing());
        // The result code the list sets when it hands a picked city back to its caller.
        assertEquals(1922, shadowOf(screen).getResultCode());

        // The same list handed again after a change is copied, not cleared.
        CityListRecyclerAdapter adapter = new CityListRecyclerAdapter(screen);
        // setData is called twice with the same list object. Clearing and then adding from that
        // same object would leave 0 items, and a plain append would give 2. The counts of 1 and 1
        // show the item is kept once and the caller's list is left as it was.
        List<PositionInfoModel> shown = new ArrayList<>();
        adapter.setData(shown);
        shown.add(new PositionInfoModel());
        adapter.setData(shown);
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, shown.size());
    }

    /** Slides the row left past half its menu, as a finger does. */
    private static void swipe(RecyclerView list, int i) {
        View row = list.getChildAt(i);
        // y is the row's vertical middle in the list's coordinates, so every event lands on that
        // row.
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // x moves left from 250 to 100 in 50 px steps, a 150 px drag.
        float[] xs = {250, 200, 150, 100};
        // Five events: step 0 is DOWN at 250, steps 1 to 3 MOVE to 200, 150 and 100, and step 4 is
        // UP. Step 4's x index is clamped to the last entry, 100.
        for (int step = 0; step < xs.length + 1; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == xs.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times are spaced 20 ms apart from the down time, with meta state 0.
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, action, xs[Math.min(step, xs.length - 1)], y, 0));
        }
    }

    @Test
    public void aSwipeDeletesACityFromTheListAndTheWeatherTabButNotTheLastOne() throws Exception {
        CityListActivity screen = openTheList(WeatherTabTest.CITIES);
        RecyclerView cities = list(screen, R.id.city_recycler);
        swipe(cities, 1);
        View menu = cities.getChildAt(1).findViewById(R.id.right_de_linear);
        // A scroll equal to the menu's width means the row snapped fully open after the drag
        // passed half of the menu.
        assertEquals(menu.getWidth(), cities.getChildAt(1).getScrollX());
        menu.performClick();
        // Lets 700 ms pass before rows are counted, so the deletion has reached the list.
        phone.run(700, () -> false);
        assertEquals(1, cities.getChildCount());
        // 101020100 is the Huangpu entry, the second city in these lists, as the JSON in the
        // locating test shows.
        assertFalse(prefs.getLocationList().contains("101020100"));
        // One page left on the weather tab shows the delete reached MainActivity as well as the
        // preferences.
        assertEquals(1, pages());

        swipe(cities, 0);
        cities.getChildAt(0).findViewById(R.id.right_de_linear).performClick();
        // With one city left, the delete is refused with this toast. The row scrolls back to 0 and
        // the Beijing id stays saved.
        assertEquals("至少需要保留一个城市", LaunchTest.toastText());
        assertEquals(0, cities.getChildAt(0).getScrollX());
        assertTrue(prefs.getLocationList().contains(WeatherTabTest.BEIJING));

        screen.findViewById(R.id.close_image).performClick();
        assertTrue(phone.run(3000, () -> phone.top() == main));
        // After closing, the title shows the only remaining city, and the pager still has one
        // page.
        assertEquals("东城区", title());
        assertEquals(1, pages());
    }

    @Test
    public void locatingMakesTheSetLocationTheFirstCity() throws Exception {
        // Both location permissions are granted so the locate tap can get a place.
        shadowOf(phone.app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        prefs.setDeleteLocation(true);
        // A one-city list holding only the Huangpu entry, so the located Beijing city is new to
        // the list and the location row is expected to be visible.
        CityListActivity screen = openTheList("{\"list\":{\"101020100\":{\"city\":\"上海市\",\"cityId\":\"101020100\",\"district\":\"黄浦区\"}}}");
        RecyclerView cities = list(screen, R.id.city_recycler);
        assertEquals(1, cities.getChildCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.location_linear).getVisibility());
        screen.findViewById(R.id.location_linear).performClick();
        // The located city goes in front of the saved one, marked by its location icon, and the
        // location row hides once it is added.
        assertTrue(phone.run(3000, () -> cities.getChildCount() == 2));
        assertTrue(row(cities, 0).startsWith("东城区|"));
        assertEquals(View.VISIBLE, cities.getChildAt(0).findViewById(R.id.city_location).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.location_linear).getVisibility());

        screen.findViewById(R.id.close_image).performClick();
        // Waits for MainActivity to be on top and for its pager to have a second page, so the
        // located city reached the weather tab.
        assertTrue(phone.run(3000, () -> phone.top() == main && pages() == 2));
        assertEquals("东城区", title());
    }

    @Test
    public void theEleventhCityIsRefused() throws Exception {
        // Ten distinct ids, enough to fill the list before one more add is tried.
        String[] ids = {"101010100", "101020100", "101030100", "101040100", "101050101", "101060101",
                "101070101", "101070201", "101080101", "101090101"};
        // The builder starts with the 9 characters {"list":{ so the length is greater than 9 only
        // after the first entry. A comma therefore comes before every entry except the first,
        // giving {"list":{"101010100":{"city":"101010100","cityId":"101010100"},...}}.
        StringBuilder cities = new StringBuilder("{\"list\":{");
        for (String id : ids) {
            cities.append(cities.length() > 9 ? "," : "").append('"').append(id).append("\":{\"city\":\"")
                    .append(id).append("\",\"cityId\":\"").append(id).append("\"}");
        }
        CityListActivity screen = openTheList(cities.append("}}").toString());
        screen.findViewById(R.id.add_city).performClick();
        phone.run(300, () -> false);
        // The add is refused with this toast, and the city list stays on top without opening the
        // search.
        assertEquals("最多只能添加10个城市", LaunchTest.toastText());
        assertTrue(phone.top() == screen);
    }

    @Test
    public void theBannerAdShowsUnderTheList() throws Exception {
        // The strategy config one start fetched becomes the one in use at the next start.
        WelcomePresenter start = new WelcomePresenter();
        start.loadStrategyConfig(phone.app);
        // Waits for the fetched config to be stored before the second call, which then finds it
        // there.
        assertTrue(phone.run(3000, () -> prefs.getNewStrategyConfig() != null));
        start.loadStrategyConfig(phone.app);
        CityListActivity screen = openTheList(WeatherTabTest.CITIES);
        ViewGroup banner = screen.findViewById(R.id.city_ad_container);
        // The banner counts as loaded once the container has a child. Its text then carries the
        // fake ad's label.
        assertTrue(phone.run(3000, () -> banner.getChildCount() > 0));
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(WeatherTabTest.texts(banner).contains("广告 945000928-1"));
    }

    @Test
    public void typingShowsMatchingCitiesAndAPickedOneShowsOnTheWeatherTab() throws Exception {
        CityListActivity screen = openTheList(WeatherTabTest.CITIES);
        screen.findViewById(R.id.add_city).performClick();
        assertTrue(phone.run(3000, () -> phone.top() instanceof AddressAddActivity));
        AddressAddActivity add = (AddressAddActivity) phone.top();
        EditText search = add.findViewById(R.id.et_address);
        RecyclerView found = list(add, R.id.recyclerview_address);
        // Each text change is followed by a 300 ms wait before the list is counted. "杭州" matches
        // two places, and the first title reads city then province.
        search.setText("杭州");
        phone.run(300, () -> false);
        assertEquals(2, found.getChildCount());
        assertEquals("杭州市、浙江省", ((TextView) found.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        search.setText("无此城");
        phone.run(300, () -> false);
        assertEquals(0, found.getChildCount());
        // A match is shown first so that the blank input that follows is seen to empty a filled
        // list: a single space gives no rows.
        search.setText("杭州");
        phone.run(300, () -> false);
        search.setText(" ");
        phone.run(300, () -> false);
        assertEquals(0, found.getChildCount());

        // Cancelling returns to the city list. The search is then reopened and typed again, with a
        // longer wait, before a result row is picked.
        add.findViewById(R.id.tv_search_cancle).performClick();
        assertTrue(phone.run(3000, () -> phone.top() == screen));
        screen.findViewById(R.id.add_city).performClick();
        assertTrue(phone.run(3000, () -> phone.top() instanceof AddressAddActivity));
        add = (AddressAddActivity) phone.top();
        ((EditText) add.findViewById(R.id.et_address)).setText("杭州");
        phone.run(600, () -> false);
        list(add, R.id.recyclerview_address).getChildAt(0).performClick();
        assertTrue(phone.run(3000, () -> phone.top() == main));
        assertEquals("杭州市", title());
        // The added city becomes the third weather page, after the two from CITIES, and its id is
        // saved in the preferences.
        assertEquals(3, pages());
        assertTrue(prefs.getLocationList().contains("101210101"));
    }

    @Test
    public void relocatingOffersTheLocatedCityToAdd() throws Exception {
        // The located place is set through system properties. The finally block clears them even
        // when an assertion fails, so they do not carry over to other tests in the same JVM.
        System.setProperty("location.city", "广州市");
        System.setProperty("location.district", "越秀区");
        try {
            openTheList(WeatherTabTest.CITIES).findViewById(R.id.add_city).performClick();
            assertTrue(phone.run(3000, () -> phone.top() instanceof AddressAddActivity));
            AddressAddActivity add = (AddressAddActivity) phone.top();
            add.findViewById(R.id.tv_location_reset).performClick();
            // Tapping reset relocates, and the test waits until the located district text shows
            // the new place.
            assertTrue(phone.run(3000, () -> "越秀区".equals(text(add.getWindow().getDecorView(), R.id.tv_location_desc))));
        } finally {
            System.clearProperty("location.city");
            System.clearProperty("location.district");
        }
        // Tapping the located place adds it as a city and returns to the weather tab, where it
        // becomes the title and its id is saved.
        phone.top().findViewById(R.id.tv_location_desc).performClick();
        assertTrue(phone.run(3000, () -> phone.top() == main));
        assertEquals("越秀区", title());
        assertTrue(prefs.getLocationList().contains("101280101"));
    }
}

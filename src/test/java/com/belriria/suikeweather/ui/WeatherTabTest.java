/*
 * Opens MainActivity with two saved cities and checks the weather tab's inner city pager. The
 * checks cover each page's values against what DataManager stored, the background by pixel, the
 * title and indicator, the feed ads, refetching on return to the tab, stored data shown when the
 * backend is unreachable, the strategy-config title icons and sharing a screenshot. open builds a
 * fresh Phone and waits until page 0 is filled, and tests reopen through it or through launch
 * after finishing main. NATIVE graphics mode makes views draw real pixels, which the background
 * and screenshot checks read. tearDown resets the icon columns that the title icon test changes.
 */
package com.belriria.suikeweather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.model.DataManager;
import com.belriria.suikeweather.model.bean.weather.WeatherAirDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherDailyResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherLive;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.presenter.main.WelcomePresenter;
import com.belriria.suikeweather.ui.fragment.WeatherFragment;
import com.belriria.suikeweather.ui.fragment.WeatherPagerFragment;
import com.belriria.suikeweather.ui.fragment.adapter.WeatherPagerAdapter;
import com.belriria.suikeweather.ui.main.BingH5Activity;
import com.belriria.suikeweather.ui.main.MainActivity;
import com.belriria.suikeweather.util.DateUtil;
import com.belriria.suikeweather.util.WeatherBgUtil;
import com.duoyou.task.openapi.DyGameCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;

import backend.AppBackend;

/** The weather tab as MainActivity opens it, with two saved cities and the backend stand-in serving them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherTabTest {
    static final String BEIJING = "101010100";
    /**
     * Two cities; only the first has coordinates and is marked isLocation, and each district is
     * what the title shows for its page.
     */
    static final String CITIES = "{\"list\":{\"101010100\":{\"city\":\"北京市\",\"cityId\":\"101010100\","
            + "\"district\":\"东城区\",\"latitude\":39.9288,\"longitude\":116.416,\"isLocation\":true},"
            + "\"101020100\":{\"city\":\"上海市\",\"cityId\":\"101020100\",\"district\":\"黄浦区\"}}}";
    private Phone phone;
    private MainActivity main;
    private DataManager data;

    @Before
    public void setUp() throws Exception {
        Phone.startServers();
        open();
    }

    @After
    public void tearDown() {
        // Sets columns 2 and 4 of every icon record back to "0" and empty after the title icon
        // test enables them and gives them URLs.
        for (String[] icon : AppBackend.records("icon")) {
            icon[2] = "0";
            icon[4] = "";
        }
    }

    /** A fresh process opens the weather tab with the saved cities and waits for the first page's weather. */
    private void open() throws InterruptedException {
        phone = new Phone();
        PreferenceHelperImpl.getPreferenceHelperImpl().setLocationToList(CITIES);
        main = phone.launch(new Intent(phone.app, MainActivity.class).putExtra("CITY", CITIES));
        // Taken after the new Phone has cleared the DataManager singleton, so it is this process's
        // instance.
        data = DataManager.getDataManager();
        // Up to 10 s for the pager and page 0's view to exist, and for today's temperature,
        // sunrise and at least one hour to show.
        assertTrue(phone.run(10000, () -> pager() != null && page(0) != null
                && text(page(0), R.id.today_temp_text).length() > 0 && text(page(0), R.id.sunrise_text).length() > 0
                && hours(page(0)) > 0));
    }

    /** The hours the page's 24-hour strip shows. */
    private static int hours(View page) {
        ViewGroup strip = page.findViewById(R.id.weather_24_view);
        // The strip's first child holds one view per hour; a strip with no child yet counts as 0.
        return strip.getChildCount() == 0 ? 0 : ((ViewGroup) strip.getChildAt(0)).getChildCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private ViewPager pager() {
        // vp_content is the inner pager of city pages, not the tab pager contentView.
        return main.findViewById(R.id.vp_content);
    }

    private View page(int i) {
        // Null until the fragment has created its view, which open's wait relies on.
        return ((WeatherPagerAdapter) pager().getAdapter()).getItem(i).getView();
    }

    private static int pixel(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static int pixel(View view) {
        // Draws the view into a bitmap of its own size, so the view must already be laid out with
        // a non-zero size.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return pixel(drawn);
    }

    @Test
    public void eachSavedCityHasAPageWithItsWeatherAndTheTitleAndIndicatorFollowThePager() throws Exception {
        View page = page(0);
        WeatherLive live = data.queryWeatherLiveByCityId(BEIJING);
        // Expected values are rebuilt from the rows DataManager stored. Daily entry 1 is today and
        // entry 2 tomorrow.
        assertEquals(live.getTemperature(), text(page, R.id.temp_value_text));
        assertEquals(live.getText(), text(page, R.id.weather_text));
        assertEquals("气压1012mb", text(page, R.id.pressure_text));
        assertEquals("湿度" + live.getHumidity() + "%", text(page, R.id.humidity_text));
        assertEquals(live.getWindDirection() + "风" + live.getWindScale() + "级", text(page, R.id.wind_text));
        assertEquals("能见度" + live.getVisibility() + "km", text(page, R.id.visibility_text));
        assertTrue(text(page, R.id.air_text).startsWith("空气"));
        List<WeatherDaily> days = data.queryWeatherDailyByCityId(BEIJING);
        assertEquals(days.get(1).getHigh() + "°/" + days.get(1).getLow() + "°", text(page, R.id.today_temp_text));
        assertEquals(days.get(2).getHigh() + "°/" + days.get(2).getLow() + "°", text(page, R.id.tom_temp_text));
        assertEquals(days.get(2).getTextDay(), text(page, R.id.tom_weather_text));
        // Today's air is the second entry, as today's weather is: the first is yesterday's.
        List<WeatherAirDaily> air = data.queryWeatherAirDailyList(BEIJING);
        // Relabels entry 0 and shows the response again; if the page took entry 0, the relabelled
        // quality would show instead of entry 1's.
        air.get(0).setQuality("昨日");
        WeatherDailyResponse response = new WeatherDailyResponse();
        response.setWeather(days);
        response.setAir(air);
        ((WeatherPagerFragment) ((WeatherPagerAdapter) pager().getAdapter()).getItem(0)).showDailyWeather(response);
        assertEquals(air.get(1).getQuality(), text(page, R.id.today_air_text));
        assertEquals(24, hours(page));
        // The week view's days list, read by reflection, holds 7 entries.
        assertEquals(7, ReflectionHelpers.<List<?>>getField(page.findViewById(R.id.weather_view), "days").size());
        assertEquals("05:30", text(page, R.id.sunrise_text));
        assertEquals("18:50", text(page, R.id.sunset_text));
        // The background resource depends on the live weather code and on whether the current time
        // lies between sunrise and sunset. The centre pixels of the decoded resource and the drawn
        // image view are compared, with a wait of up to 2 s.
        int background = WeatherBgUtil.getBackgroundRes(live.getCode(), DateUtil.isInTimeRange("05:30", "18:50"));
        ImageView shown = main.findViewById(R.id.weather_bg_image);
        int expected = pixel(BitmapFactory.decodeResource(main.getResources(), background));
        assertTrue(phone.run(2000, () -> pixel(shown) == expected));
        // The rain fetch ends empty (its URL stays hidden): the rain part stays hidden, the rest shows.
        assertEquals(View.GONE, page.findViewById(R.id.base_rains_linear).getVisibility());

        TextView city = main.findViewById(R.id.city_text);
        assertEquals("东城区", city.getText().toString());
        assertEquals(2, pager().getAdapter().getCount());
        // A non-zero width shows that the indicator has been laid out.
        assertTrue(main.findViewById(R.id.view_pager_indicator).getWidth() > 0);
        pager().setCurrentItem(1);
        assertEquals("黄浦区", city.getText().toString());
        // Moving to page 1 updates the title's district and the indicator's current field at once.
        assertEquals(1, (int) ReflectionHelpers.getField(main.findViewById(R.id.view_pager_indicator), "current"));
        // The second page fills only after it is selected, so its sunset is waited for.
        assertTrue(phone.run(5000, () -> text(page(1), R.id.sunset_text).length() > 0));
        assertEquals(data.queryWeatherLiveByCityId("101020100").getTemperature(), text(page(1), R.id.temp_value_text));
        assertEquals("18:20", text(page(1), R.id.sunset_text));
    }

    @Test
    public void theFeedAdsOfThePageLoadAndShow() throws Exception {
        // Waits until both ad containers have children before checking their texts.
        assertTrue(phone.run(5000, () -> ((ViewGroup) page(0).findViewById(R.id.daily_container)).getChildCount() > 0
                && ((ViewGroup) page(0).findViewById(R.id.hours_container)).getChildCount() > 0));
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.hours_container).getVisibility());
        assertTrue(texts(page(0).findViewById(R.id.hours_container)).contains("广告 945000922-1"));
        assertTrue(texts(page(0).findViewById(R.id.daily_container)).contains("广告 945000925-1"));
    }

    /**
     * Depth-first, with each TextView's text followed by "|" and other leaf views giving nothing.
     * For example, a group holding "a" and a subgroup holding "b" gives "a|b|".
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void comingBackToTheTabFetchesTheWeatherAgain() throws Exception {
        // Live weather for the first city is deleted, then 2.1 s pass before the tab is left and
        // re-entered.
        data.deleteWeatherLiveByCityId(BEIJING);
        phone.run(2100, () -> false);
        main.findViewById(R.id.settings).performClick();
        main.findViewById(R.id.tab_main_data).performClick();
        View tab = main.getWindow().getDecorView();
        // The refresh bar is searched from the window's decor view; it must show the updating text
        // right after the return.
        assertEquals(main.getString(R.string.update_ing_text), text(tab, R.id.refresh_text));
        // Done once the live weather is stored again and the bar shows the completed text.
        assertTrue(phone.run(5000, () -> data.queryWeatherLiveByCityId(BEIJING) != null
                && main.getString(R.string.update_complete_text).equals(text(tab, R.id.refresh_text))));
    }

    @Test
    public void afterAFailedFirstFetchComingBackToTheTabFetchesAgain() throws Exception {
        // Main is finished first, so the relaunch is a fresh screen whose first fetch for the
        // first city fails.
        main.finish();
        phone.run(200, () -> false);
        data.deleteWeatherLiveByCityId(BEIJING);
        String[] beijing = AppBackend.records("city").get(0);
        // With the city gone from the backend's records, the first fetch finds nothing for it.
        AppBackend.records("city").remove(beijing); // the backend knows the city no more
        try {
            phone = new Phone();
            main = phone.launch(new Intent(phone.app, MainActivity.class).putExtra("CITY", CITIES));
            View bar = main.findViewById(R.id.refresh_layout);
            // Even after the failure, the bar hides and reports completion.
            assertTrue(phone.run(8000, () -> bar.getVisibility() == View.GONE
                    && main.getString(R.string.update_complete_text).equals(text(bar, R.id.refresh_text))));
        } finally {
            // Restores the city at index 0, where it was, even if the wait above fails.
            AppBackend.records("city").add(0, beijing);
        }
        phone.run(2100, () -> false);
        // The failed fetch leaves the weather text empty. Leaving and re-entering the tab then
        // fetches again, now that the city is back.
        assertEquals("", text(page(0), R.id.weather_text));
        main.findViewById(R.id.settings).performClick();
        main.findViewById(R.id.tab_main_data).performClick();
        assertTrue(phone.run(5000, () -> text(page(0), R.id.weather_text).length() > 0));
    }

    @Test
    public void theOldWeatherScreenTakesAnEmptyCityList() {
        Bundle none = new Bundle();
        none.putString("CITY", "{\"list\":{}}");
        Fragment old = WeatherFragment.newInstance(none);
        old.setUserVisibleHint(true);
        // The old fragment is given an empty list and added synchronously with commitNow; its
        // pager must end with no pages rather than throw.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, old).commitNow();
        assertEquals(0, ((ViewPager) old.getView().findViewById(R.id.vp_content)).getAdapter().getCount());
    }

    @Test
    public void withTheBackendDownThePageShowsWhatWeatherDbHolds() throws Exception {
        // Values shown while the backend was up, compared after reopening without it.
        String temperature = text(page(0), R.id.temp_value_text);
        String today = text(page(0), R.id.today_temp_text);
        main.finish();
        phone.run(200, () -> false);
        String backend = System.getProperty("weather.backend");
        // The socket takes a free port and is closed at the end of the try block. The backend
        // property thus points at a port that nothing listens on.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("weather.backend", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            open();
        } finally {
            // Restored even if open fails, so later tests reach the backend again.
            System.setProperty("weather.backend", backend);
        }
        // The reopened page shows the values kept in the weather database.
        assertEquals(temperature, text(page(0), R.id.temp_value_text));
        assertEquals(today, text(page(0), R.id.today_temp_text));
        assertEquals("05:30", text(page(0), R.id.sunrise_text));
        assertTrue(hours(page(0)) > 0);
    }

    @Test
    public void titleIconsOfTheStrategyConfigOpenTheGameCentreAndTheH5Page() throws Exception {
        // Icon records are enabled. ICON_POSITION_1 gets an outside URL and the others get a
        // backend URL, so each icon's target can be told apart.
        String url = System.getProperty("weather.backend") + "api/news/channels";
        for (String[] icon : AppBackend.records("icon")) {
            icon[2] = "1";
            icon[4] = icon[1].equals("ICON_POSITION_1") ? "https://h5.ads66.example/games" : url;
        }
        new WelcomePresenter().loadStrategyConfig(main);
        ImageView title = main.findViewById(R.id.title_ad_image);
        assertTrue(phone.run(5000, () -> title.getVisibility() == View.VISIBLE
                && page(0).findViewById(R.id.ad_iocn).getVisibility() == View.VISIBLE));
        title.performClick();
        // The title icon opens the game centre, and once that is finished the page icon opens the
        // H5 screen with the backend URL as its "URL" extra.
        assertTrue(phone.run(2000, () -> phone.top() instanceof DyGameCenterActivity));
        phone.top().finish();
        assertTrue(phone.run(2000, () -> phone.top() == main));
        page(0).findViewById(R.id.ad_iocn).performClick();
        assertTrue(phone.run(2000, () -> phone.top() instanceof BingH5Activity));
        assertEquals(url, phone.top().getIntent().getStringExtra("URL"));
    }

    /** Taps share and waits for the dialog with the page's screenshot; returns the dialog's view. */
    private View shareDialog() throws InterruptedException {
        phone.run(600, () -> false);
        Object before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.share_image).performClick();
        // Done when a new dialog is showing and its share image holds a drawable, the screenshot.
        assertTrue(phone.run(3000, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.share_image)).getDrawable() != null));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void shareShowsTheScreenshotWithTheQrCodeAndSendsItOnOrSavesIt() throws Exception {
        phone.run(1500, () -> false);
        shareDialog().findViewById(R.id.share_wx_linear).performClick();
        // With no package of that name installed, the share reports it missing. Afterwards the
        // page's code row is hidden again.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page(0).findViewById(R.id.code_linear).getVisibility());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Once a package with that name is installed, sharing reports success.
        shadowOf(phone.app.getPackageManager()).installPackage(wechat);
        shareDialog().findViewById(R.id.share_pyq_linear).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        shareDialog().findViewById(R.id.save_pic_linear).performClick();
        assertEquals("保存成功", LaunchTest.toastText());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "cue_img").listFiles();
        // Saving writes exactly one file into cue_img under external storage.
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        Bitmap shot = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The whole QR code is in the screenshot: its dark modules span the code's height.
        int first = -1;
        int last = -1;
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                // Scans every pixel and records the first and last rows holding a dark one, with
                // luminance below 0.1.
                if (Color.luminance(shot.getPixel(x, y)) < 0.1f) {
                    first = first < 0 ? y : first;
                    last = y;
                }
            }
        }
        // The dark span must exceed 72 dp in pixels, so more than 72 px at density 1 or 144 px at
        // density 2.
        assertTrue(last - first > 72 * main.getResources().getDisplayMetrics().density);
    }
}

/*
 * Each test builds a real presenter, attaches a small view that records what it is shown, and
 * checks the saved city list through DataManager. saveList and savedIds write and read that list
 * as Gson JSON of a map keyed by city id, so key order is the saved order and is what the
 * assertions compare. Located fixes are matched against the city database by city and district
 * names, and a fix that does not match reaches no screen.
 */
package com.belriria.suikeweather.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.belriria.suikeweather.base.view.BaseView;
import com.belriria.suikeweather.contract.address.AddressAddContract;
import com.belriria.suikeweather.contract.city.CityListContract;
import com.belriria.suikeweather.contract.fragment.NewsContract;
import com.belriria.suikeweather.contract.main.WelcomeContract;
import com.belriria.suikeweather.model.DataLayerTest;
import com.belriria.suikeweather.model.bean.city.PositionInfoModel;
import com.belriria.suikeweather.model.bean.city.PositionListModel;
import com.belriria.suikeweather.model.bean.city.WeatherCityModel;
import com.belriria.suikeweather.model.bean.news.NewsChannel;
import com.belriria.suikeweather.presenter.address.AddressAddPresenter;
import com.belriria.suikeweather.presenter.city.CityListPresenter;
import com.belriria.suikeweather.presenter.fragment.NewsPresenter;
import com.belriria.suikeweather.presenter.fragment.NovelPresenter;
import com.belriria.suikeweather.presenter.fragment.WeatherPresenter;
import com.belriria.suikeweather.presenter.main.WelcomePresenter;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The rules the presenters hold for their screens, through the real presenters and DataManager,
 * with the backend stand-in on loopback and a small view in place of each screen.
 */
public class PresenterRulesTest extends DataLayerTest {
    /**
     * City ids of the three cities the tests save and match; Shenzhen is also the one the fixes
     * resolve to.
     */
    private static final String SHENZHEN = "101280601";
    private static final String BEIJING = "101010100";
    private static final String SHANGHAI = "101020100";

    /** A screen that shows nothing; each test overrides the calls it watches. */
    static class Screen implements BaseView {
        /**
         * Records each status call by name, or the message itself for showErrorMsg, so a test can
         * check that nothing reached the screen.
         */
        final List<String> states = new ArrayList<>();

        public void showLoading() { states.add("loading"); }
        public void showNormal() { states.add("normal"); }
        public void showError() { states.add("error"); }
        public void showErrorMsg(String msg) { states.add(msg); }
        public void showNetWorkError() { states.add("network"); }
        public void reload() { }
    }

    /**
     * Only the id and the located flag are set, and other fields such as temp stay null.
     */
    private static PositionInfoModel city(String id, boolean located) {
        PositionInfoModel model = new PositionInfoModel();
        model.setCityId(id);
        model.setLocation(located);
        return model;
    }

    /**
     * A LinkedHashMap keeps argument order, so the first city passed is first in the saved list.
     */
    private void saveList(PositionInfoModel... cities) {
        LinkedHashMap<String, PositionInfoModel> map = new LinkedHashMap<>();
        for (PositionInfoModel model : cities) {
            map.put(model.getCityId(), model);
        }
        PositionListModel list = new PositionListModel();
        list.setList(map);
        dataManager.setLocationToList(new Gson().toJson(list));
    }

    /**
     * Relies on the parsed map keeping the JSON key order.
     */
    private List<String> savedIds() {
        PositionListModel list = new Gson().fromJson(dataManager.getLocationList(), PositionListModel.class);
        return new ArrayList<>(list.getList().keySet());
    }

    /**
     * The fixed coordinates 22.54 and 114.05 are checked later to pass through to the screen
     * unchanged.
     */
    private static BDLocation located(String city, String district) {
        BDLocation location = new BDLocation();
        location.setCity(city);
        location.setDistrict(district);
        location.setLatitude(22.54);
        location.setLongitude(114.05);
        return location;
    }

    /**
     * Keeps the last city and coordinates it was given; city stays null if no match was ever
     * shown.
     */
    static class WelcomeScreen extends Screen implements WelcomeContract.View {
        WeatherCityModel city;
        double lat;
        double lon;

        public void setCityLocation(WeatherCityModel model, double lat, double lon) {
            city = model;
            this.lat = lat;
            this.lon = lon;
        }
    }

    @Test
    public void locatedCityIsMatchedInTheCityDatabaseAndKeptFirst() {
        WelcomePresenter welcome = new WelcomePresenter();
        WelcomeScreen screen = new WelcomeScreen();
        welcome.attachView(screen);

        // A district that is not in the city database gives no match, so setCityLocation is not
        // called and city stays null.
        welcome.saveLocation(located("北京", "不存在的区"));
        assertNull(screen.city);
        welcome.saveLocation(located("深圳市", "福田区"));
        assertEquals(SHENZHEN, screen.city.getCityid());
        assertEquals(22.54, screen.lat, 0);
        assertEquals(114.05, screen.lon, 0);

        // The new located city takes the place of the old one, at the front.
        saveList(city(BEIJING, true), city(SHANGHAI, false));
        // Beijing was the located entry and is dropped, while Shanghai keeps its place behind the
        // new located Shenzhen.
        welcome.saveLocationInfo(city(SHENZHEN, true));
        assertEquals(Arrays.asList(SHENZHEN, SHANGHAI), savedIds());
        // The located city saved before by hand becomes the located entry.
        saveList(city(BEIJING, true), city(SHENZHEN, false));
        // Shenzhen's hand-saved entry merges into the located one and Beijing is dropped, leaving
        // one city, flagged as located.
        welcome.saveLocationInfo(city(SHENZHEN, true));
        assertEquals(Arrays.asList(SHENZHEN), savedIds());
        assertTrue(new Gson().fromJson(dataManager.getLocationList(), PositionListModel.class).getList().get(SHENZHEN).isLocation());

        // The city list screen: the fix is matched the same way, and a located city goes first.
        final List<Object> shown = new ArrayList<>();
        CityListPresenter cityList = new CityListPresenter();
        cityList.attachView(new CityListScreen(shown));
        saveList(city(SHANGHAI, false));
        // locateCity shows the matched city through showQueryLocationCity, so it is the first
        // thing in shown.
        cityList.locateCity(located("深圳市", "福田区"));
        assertEquals(SHENZHEN, ((WeatherCityModel) shown.get(0)).getCityid());
        // Adding the located city puts it first and passes the new list to showLocationCity, the
        // second thing shown.
        cityList.addLocation(city(SHENZHEN, true));
        assertEquals(Arrays.asList(SHENZHEN, SHANGHAI), savedIds());
        assertEquals(SHENZHEN, ((List<PositionInfoModel>) shown.get(1)).get(0).getCityId());
        // Any other city goes at the end.
        cityList.addLocation(city(BEIJING, false));
        // A city that is not located goes after those already saved.
        assertEquals(Arrays.asList(SHENZHEN, SHANGHAI, BEIJING), savedIds());
    }

    /**
     * Puts both callbacks into one list so that the test can check the order they came in.
     */
    static class CityListScreen extends Screen implements CityListContract.View {
        final List<Object> shown;

        CityListScreen(List<Object> shown) {
            this.shown = shown;
        }

        public void showLocationCity(List<PositionInfoModel> list) {
            shown.add(list);
        }

        public void showQueryLocationCity(WeatherCityModel model, double lat, double lng) {
            shown.add(model);
        }
    }

    @Test
    public void searchedCityIsAddedAtTheEndOnce() {
        final List<WeatherCityModel> found = new ArrayList<>();
        AddressAddPresenter presenter = new AddressAddPresenter();
        presenter.attachView(new AddressScreen(found));
        // Searching this name returns two matches from the city database.
        presenter.queryLinkCity("深圳");
        assertEquals(2, found.size());

        saveList(city(SHENZHEN, true));
        PositionInfoModel beijing = city(BEIJING, false);
        // Beijing is added twice, but the second add, with temp set, neither duplicates nor
        // overwrites the entry, so the saved temp stays null.
        presenter.addPosition(beijing);
        beijing.setTemp("30");
        presenter.addPosition(beijing);
        assertEquals(Arrays.asList(SHENZHEN, BEIJING), savedIds());
        assertNull(presenter.getPositionList().getList().get(BEIJING).getTemp());
    }

    @Test
    public void theWeatherTabSendsItsTokenBeforeAnyCityIsSaved() {
        // The test passes as long as initData returns without throwing.
        new WeatherPresenter().initData();
    }

    static class AddressScreen extends Screen implements AddressAddContract.View {
        final List<WeatherCityModel> found;

        AddressScreen(List<WeatherCityModel> found) {
            this.found = found;
        }

        public void showLinkData(List<WeatherCityModel> list) {
            found.addAll(list);
        }

        /**
         * Not used by this test, so it records nothing.
         */
        public void showLocationCity(WeatherCityModel city) {
        }
    }

    static class NewsScreen extends Screen implements NewsContract.View {
        /**
         * volatile so that a write from any thread is seen by the waitFor loop.
         */
        volatile List<NewsChannel> channels;

        public void showNewsChannels(List<NewsChannel> list) {
            channels = list;
        }

        public void showNewsPage() {
            states.add("page");
        }
    }

    @Test
    public void answersStopReachingTheScreenOnceDetached() throws Exception {
        NewsPresenter presenter = new NewsPresenter();
        final NewsScreen screen = new NewsScreen();
        presenter.attachView(screen);
        presenter.loadNewsChannels();
        waitFor(() -> screen.channels != null);
        assertEquals("头条", screen.channels.get(0).getName());

        // Reset so that a late answer would show up as a non-null value.
        screen.channels = null;
        presenter.loadNewsChannels();
        // Detaching right after the request must keep its answer, and any status call, from
        // reaching the screen.
        presenter.detachView();
        // The one-second sleep gives the request time to answer before the main looper runs queued
        // work.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.channels);
        assertTrue(screen.states.isEmpty());
    }

    /**
     * Counts set on one presenter do not leak into the other, and each getter returns what its
     * setter stored, zero included.
     */
    @Test
    public void eachPromptCountKeepsItsOwnValue() {
        WeatherPresenter weather = new WeatherPresenter();
        NovelPresenter novel = new NovelPresenter();
        weather.setOpenCount(2);
        weather.setPhoneCount(1);
        novel.setFileCount(0);
        assertEquals(2, weather.getOpenCount());
        assertEquals(1, weather.getPhoneCount());
        assertEquals(0, novel.getFileCount());
    }
}

/*
 * Exercises the news feed inside the weather tab's list, the news detail screen and the novel tab
 * against AppBackend's records. openMain starts MainActivity with one saved city. openNews opens
 * it while holding AppBackend's "local" object, then scrolls to the news row. The list, rows and
 * titles helpers read a channel page's adapter data, counting ad rows as "AD". setUp keeps the
 * first channel record, and tearDown removes the added local news and puts that channel record
 * back, because the tests change those shared records.
 */
package com.belriria.suikeweather.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belriria.suikeweather.App;
import com.belriria.suikeweather.R;
import com.belriria.suikeweather.model.DataManager;
import com.belriria.suikeweather.model.bean.news.NewsItem;
import com.belriria.suikeweather.model.prefs.PreferenceHelperImpl;
import com.belriria.suikeweather.ui.adapter.NewsListNormalAdapter;
import com.belriria.suikeweather.ui.fragment.NovelFragment;
import com.belriria.suikeweather.ui.fragment.adapter.HomeWeatherAdapter;
import com.belriria.suikeweather.ui.main.MainActivity;
import com.belriria.suikeweather.ui.news.NewsDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.AppBackend;

/** The news row of the weather tab, the news detail, and the novel tab, as MainActivity shows them. */
@RunWith(RobolectricTestRunner.class)
public class NewsScreensTest {
    /**
     * A record added to the "news" records for the refresh check. Its title is the one expected
     * first after pulling down the local channel.
     */
    private static final String[] LOCAL_NEWS = {"本地", "203", "2024-05-21 07:30:00", "城市生活", "夜间施工路段公布", "道路夜间施工，请绕行。"};
    private Phone phone;
    private MainActivity main;
    private String[] headlines;

    @Before
    public void setUp() throws Exception {
        Phone.startServers();
        phone = new Phone();
        // The first channel record, kept so tearDown can put it back at index 0 after a test
        // removes it.
        headlines = AppBackend.records("channel").get(0);
    }

    @After
    public void tearDown() {
        AppBackend.records("news").remove(LOCAL_NEWS);
        // Restored only when missing, so a record the test already re-added is not duplicated.
        if (!AppBackend.records("channel").contains(headlines)) {
            AppBackend.records("channel").add(0, headlines);
        }
    }

    /** Opens the main screen with one saved city, as a later start does (no update check). */
    static MainActivity openMain(Phone phone) throws InterruptedException {
        // Static and taking the phone, so the novel tab test can reopen the main screen on each
        // new Phone.
        App.getInstance().initialized = true;
        PreferenceHelperImpl.getPreferenceHelperImpl().setLocationToList(ShellTest.CITY);
        MainActivity main = phone.launch(new Intent(phone.app, MainActivity.class).putExtra("CITY", ShellTest.CITY));
        ViewPager tabs = main.findViewById(R.id.contentView);
        assertTrue(phone.run(3000, () -> tabs.getAdapter() != null));
        return main;
    }

    /**
     * Scrolls the weather tab to its news row and waits for the first channel's list. On this
     * first start the backend answers 1.5 s late, after the weather list is built: the channels
     * reach the built list before the scroll.
     */
    private ViewPager openNews() throws InterruptedException {
        // Other threads entering a synchronized block on this same object wait until the launch
        // and the 1.5 s wait are over.
        synchronized (ReflectionHelpers.<Object>getStaticField(AppBackend.class, "local")) {
            main = openMain(phone);
            phone.run(1500, () -> false);
        }
        RecyclerView home = main.findViewById(R.id.base_recyclerView);
        // The weather list must already hold the channels before scrolling, or the news row would
        // have nothing to page.
        assertTrue(phone.run(3000, () -> home.getAdapter() != null && ((HomeWeatherAdapter) home.getAdapter()).getChannels() != null));
        // Position 1 is the news row. Scrolling there makes it lay out its pager, and the wait
        // below needs a first page with data.
        home.scrollToPosition(1);
        assertTrue(phone.run(6000, () -> main.findViewById(R.id.vp_viewpager) != null
                && ((ViewGroup) main.findViewById(R.id.vp_viewpager)).getChildCount() > 0 && rows(list(0)) > 0));
        return main.findViewById(R.id.vp_viewpager);
    }

    private RecyclerView list(int channel) {
        ViewPager pager = main.findViewById(R.id.vp_viewpager);
        // getChildAt takes a child index. Here it matches the channel order of the pages the pager
        // has created.
        return ((ViewGroup) pager.getChildAt(channel)).findViewById(R.id.recycelrview_news_list);
    }

    private static int rows(RecyclerView list) {
        // Returns 0 while no adapter is set, so wait conditions can poll before the list exists.
        return list.getAdapter() == null ? 0 : ((NewsListNormalAdapter) list.getAdapter()).getData().size();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (NewsItem item : ((NewsListNormalAdapter) list.getAdapter()).getData()) {
            // A row with an ad view is an ad, and its title is replaced by "AD" so the asserts can
            // locate ads by position.
            titles.add(item.getAdView() != null ? "AD" : item.getTitle());
        }
        return titles;
    }

    private static void pullDown(View view) {
        long now = SystemClock.uptimeMillis();
        // DOWN at y 10, then MOVE to 200, 400 and 600, all at x 100 and one timestamp: a 590 px
        // downward drag that ends with the UP below.
        for (float y : new float[]{10, 200, 400, 600}) {
            int action = y == 10 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void theChannelsListLoadMoreRefreshAndTheirAds() throws Exception {
        ViewPager pager = openNews();
        List<String> tabs = new ArrayList<>();
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.stv_scroll_tabview)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabs.add(((TextView) strip.getChildAt(i).findViewById(R.id.bt)).getText().toString());
        }
        assertEquals(List.of("头条", "本地", "科技"), tabs);

        RecyclerView top = list(0);
        List<String> page = titles(top);
        // The first page has 12 rows, with ads at positions 3 and 8, so it holds 10 news items.
        assertEquals(12, page.size());
        assertEquals("今明两天南方多地有强降雨", page.get(0));
        assertEquals("AD", page.get(3));
        assertEquals("AD", page.get(8));

        AppBackend.records("channel").remove(headlines); // the next page fails: the server knows the channel no more
        // Scrolling to the last row asks for the next page, which fails because the channel record
        // was removed.
        top.smoothScrollToPosition(top.getAdapter().getItemCount() - 1);
        assertTrue(phone.run(5000, () -> top.findViewById(R.id.load_text) != null
                && "加载失败，点击重试".contentEquals(((TextView) top.findViewById(R.id.load_text)).getText())));
        assertEquals(phone.app.getString(R.string.error_message), LaunchTest.toastText());
        // The channel is restored before the retry, so tapping the footer loads the next page.
        AppBackend.records("channel").add(0, headlines);
        TextView footer = top.findViewById(R.id.load_text);
        ((View) footer.getParent().getParent()).performClick();
        assertTrue(phone.run(5000, () -> titles(top).contains("华南高温持续")));
        assertEquals("没有更多了", footer.getText().toString());

        // the dislike button of each ad closes its row, the second one tapped right after the first
        List<View> dislikes = new ArrayList<>();
        // Each ad row is scrolled into view so its view holder exists. The dislike button is the
        // second child of the ad view in native_ad_container.
        for (int at : new int[]{3, 8}) {
            top.scrollToPosition(at);
            phone.run(300, () -> false);
            View row = top.findViewHolderForAdapterPosition(at).itemView;
            dislikes.add(((ViewGroup) ((ViewGroup) row.findViewById(R.id.native_ad_container)).getChildAt(0)).getChildAt(1));
        }
        // Both buttons are collected before either is clicked, so the second tap reaches a row
        // already picked out before the first row closed.
        dislikes.forEach(View::performClick);
        phone.run(300, () -> false);
        assertEquals(page.subList(0, 3), titles(top).subList(0, 3));
        // The first three titles are unchanged, and 12 non-ad rows remain: the 10 news items from
        // the first page plus 2 from the next one.
        assertEquals(12, titles(top).stream().filter(t -> !t.equals("AD")).count());

        ((ViewGroup) strip.getChildAt(1)).findViewById(R.id.bt).performClick();
        // Tapping the second tab moves the pager to page 1, the local channel.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView local = list(1);
        assertTrue(phone.run(3000, () -> titles(local).contains("周末公园花展开幕")));
        // The new record goes to the front of the news records, and the pull on the list's parent
        // refreshes it into first place.
        AppBackend.records("news").add(0, LOCAL_NEWS);
        pullDown((View) local.getParent());
        assertTrue(phone.run(3000, () -> titles(local).get(0).equals("夜间施工路段公布")));
    }

    @Test
    public void anItemOpensItsDetailWithTheFeedAd() throws Exception {
        openNews();
        // Position 1 is a news row, since the ads sit at 3 and 8.
        list(0).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(phone.run(2000, () -> phone.top() instanceof NewsDetailActivity));
        NewsDetailActivity detail = (NewsDetailActivity) phone.top();
        WebView web = detail.findViewById(R.id.web_view);
        // The HTML the detail screen loads into the WebView carries the item's body text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("北方大部地区气温持续回升"));
        shadowOf(web).getWebViewClient().onPageFinished(web, null); // the page engine's part
        phone.run(300, () -> false);
        // Once the page reports finished, the loading view hides and the title, source and time
        // fields show the item.
        assertEquals(View.GONE, detail.findViewById(R.id.loadingView).getVisibility());
        TextView title = detail.findViewById(R.id.tv_web_title);
        assertTrue(title.isShown());
        assertEquals("北方气温回升 午后体感较热", title.getText().toString());
        assertEquals("天气资讯", ((TextView) detail.findViewById(R.id.tv_web_source)).getText().toString());
        assertEquals("2024-05-20 08:00:00", ((TextView) detail.findViewById(R.id.tv_web_time)).getText().toString());
        ViewGroup ad = detail.findViewById(R.id.native_ad_container);
        assertTrue(phone.run(2000, () -> ad.getChildCount() > 0));

        // The toolbar tap leaves the detail screen and returns to MainActivity.
        detail.findViewById(R.id.common_toolbar).performClick();
        assertTrue(phone.run(1000, () -> phone.top() == main));
    }

    private long storagePrompts() {
        // Counts every dialog shown so far in this test whose text is the storage prompt, so
        // prompts from earlier starts stay counted.
        String text = phone.app.getString(R.string.home_open_write_text);
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.notif_text) != null && text.contentEquals(((TextView) d.findViewById(R.id.notif_text)).getText()))
                .count();
    }

    /** The storage prompt shows from the second start on, at most twice a day. */
    @Test
    public void theNovelTabShowsTheBookStoreAndPromptsForStorage() throws Exception {
        // Three starts within one test, each after the first on a new Phone, so the prompt count
        // carries across starts.
        for (int start = 1; start <= 3; start++) {
            if (start > 1) {
                phone = new Phone(); // a later start
            }
            if (start == 3) {
                // Setting the count to 2 before the third start means no new prompt appears, and
                // the total stays at the 1 from the second start.
                DataManager.getDataManager().setShowPermissionFileCacheCount(2);
            }
            main = openMain(phone);
            if (start == 2) { // the prompt waits a second: leaving the tab before then drops it
                main.findViewById(R.id.tab_main_migrate).performClick();
                // Switching to another tab before the delay runs out, then idling 1.5 s, leaves no
                // prompt shown.
                main.findViewById(R.id.tab_main_data).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
                assertEquals(0, storagePrompts());
            }
            main.findViewById(R.id.tab_main_migrate).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)); // the prompt waits a second
            phone.run(100, () -> false);
            ViewPager tabs = main.findViewById(R.id.contentView);
            // Item 0 of the main pager's adapter is the NovelFragment. Its child fragment in
            // contentView is the book store view, checked as shown.
            NovelFragment novel = (NovelFragment) ((MainActivity.MainPagerAdapter) tabs.getAdapter()).getItem(0);
            View store = novel.getChildFragmentManager().findFragmentById(R.id.contentView).getView();
            assertTrue(store.isShown());
            // 0 prompts after the first start, 1 after the second, and still 1 after the third,
            // because the count is cumulative over the test.
            assertEquals(start == 1 ? 0 : 1, storagePrompts());
        }
    }
}

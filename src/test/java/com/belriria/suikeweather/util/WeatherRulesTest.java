/*
 * Checks the weather app's pure helpers under Robolectric: wind levels, temperature extremes, air
 * labels, positive-value and size checks, date labels and week ranges. It then checks a few
 * widgets inside a live activity or view tree. Two static builders make minimal beans that carry
 * only the temperature strings the scale helpers parse. Tests share no state except two things:
 * the JVM default locale, which one test changes and restores in a finally block, and the main
 * looper, which the widget tests idle so that posted work and animations run.
 */
package com.belriria.suikeweather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.base.adapter.multi.CommonMultiAdapter;
import com.belriria.suikeweather.model.bean.news.NewsChannel;
import com.belriria.suikeweather.model.bean.weather.WeatherDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherHours;
import com.belriria.suikeweather.widget.WeatherRecyclerView;
import com.belriria.suikeweather.widget.recyclerview.LoadMoreRecyclerView;
import com.belriria.suikeweather.widget.recyclerview.WeatherRefreshLayout;
import com.belriria.suikeweather.widget.textview.MarqueeView;
import com.belriria.suikeweather.widget.weather.WeatherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The rules the weather pages rest on: wind levels, chart scales, air labels, rain and dates; and
 * the widgets they share: list headers and load-more, the refresh layout, the ticker.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherRulesTest {

    /**
     * Sets only high and low, as strings, because those are the only fields the daily scale
     * helpers read.
     */
    private static WeatherDaily day(String high, String low) {
        WeatherDaily day = new WeatherDaily();
        day.setHigh(high);
        day.setLow(low);
        return day;
    }

    /**
     * Hourly counterpart of day: only the temperature string is set.
     */
    private static WeatherHours hour(String temperature) {
        WeatherHours hour = new WeatherHours();
        hour.setTemperature(temperature);
        return hour;
    }

    @Test
    public void windLevelsAndTemperatureScales() {
        // 5.9 still gives level 1 while 6.0 gives level 2, so the cut between them falls exactly
        // at 6.0. Speeds far above 117 get the open-ended top label, and NaN gets "N/A" instead of
        // a level.
        assertEquals("0级", WeatherUtil.windSpeedToLevel(0.9));
        assertEquals("1级", WeatherUtil.windSpeedToLevel(5.9));
        assertEquals("2级", WeatherUtil.windSpeedToLevel(6.0));
        assertEquals("12级", WeatherUtil.windSpeedToLevel(117.0));
        assertEquals("17级++", WeatherUtil.windSpeedToLevel(250.0));
        assertEquals("N/A", WeatherUtil.windSpeedToLevel(Double.NaN));

        // Across 12/5, 10/-3 and 18/9 the highest high is 18, the highest low is 9 and the lowest
        // low is -3, so signs are kept when parsing. A null list gives 0 rather than failing.
        List<WeatherDaily> days = Arrays.asList(day("12", "5"), day("10", "-3"), day("18", "9"));
        assertEquals(18, WeatherUtil.maxDayHigh(days));
        assertEquals(9, WeatherUtil.maxNightLow(days));
        assertEquals(-3, WeatherUtil.minNightLow(days));
        assertEquals(0, WeatherUtil.maxDayHigh(null));
        // Hours 7, -2 and 11 give a max of 11 and a min of -2.
        List<WeatherHours> hours = Arrays.asList(hour("7"), hour("-2"), hour("11"));
        assertEquals(11, WeatherUtil.maxHourTemp(hours));
        assertEquals(-2, WeatherUtil.minHourTemp(hours));
    }

    @Test
    public void airQualityLabels() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // Each pair is an input category and the label shown for it. The empty string falls back
        // to the same label and background as "良". The backgrounds array must stay in the same
        // order as cases.
        String[][] cases = {{"优", "优"}, {"良", "良"}, {"", "良"}, {"轻度污染", "轻度"}, {"中度污染", "中度"},
                {"重度污染", "重度"}, {"严重污染", "严重"}};
        int[] backgrounds = {R.drawable.air_green_bg, R.drawable.air_yellow_bg, R.drawable.air_yellow_bg,
                R.drawable.air_orange_bg, R.drawable.air_red_bg, R.drawable.air_brown_bg, R.drawable.air_black_bg};
        for (int i = 0; i < cases.length; i++) {
            AirUtil.setAirQualityView(view, cases[i][0]);
            assertEquals(cases[i][1], view.getText().toString());
            // The shadow records the resource id the drawable was created from, so ids are
            // compared rather than drawable objects.
            assertEquals(backgrounds[i], shadowOf(view.getBackground()).getCreatedFromResId());
        }
        // An unrecognised category clears the text.
        AirUtil.setAirQualityView(view, "未知");
        assertEquals("", view.getText().toString());
    }

    @Test
    public void rainAndListChecks() {
        // One entry above zero, such as "0.12", is enough to return true. Zeros alone or a null
        // array give false.
        assertTrue(ArrayUtil.hasPositiveValue(new String[]{"0", "0.00", "0.12"}));
        assertFalse(ArrayUtil.hasPositiveValue(new String[]{"0", "0.0"}));
        assertFalse(ArrayUtil.hasPositiveValue(null));
        // The size and empty helpers accept null and empty input; an empty map counts 0 slots.
        assertEquals(0, ArrayUtil.sizeOf(null));
        assertTrue(ArrayUtil.isEmpty(Arrays.asList()));
        assertEquals(0, ArrayUtil.countWithLocationSlot(new LinkedHashMap<>()));
        // Parses a one-element JSON array into beans, checking that list deserialisation keeps the
        // name field.
        NewsChannel channel = GsonUtils.getInstance().fromJsonList("[{\"name\":\"天气\"}]", NewsChannel.class).get(0);
        assertEquals("天气", channel.getName());
    }

    @Test
    public void dateLabels() {
        assertEquals("13:05", DateUtil.formatHourMinute("2024-05-01 13:05:00"));
        // 2024-05-01 was a Wednesday, so it gets a weekday label.
        assertEquals("周三", DateUtil.getWeekdayOrTodayLabel("2024-05-01 00:00:00"));
        // Today's date is computed at run time, so the today label is checked whenever the test
        // runs.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("今天", DateUtil.getWeekdayOrTodayLabel(today + " 00:00:00"));
        assertEquals("05/01", DateUtil.toSlashDate("2024-05-01"));
        // Input that is not a yyyy-MM-dd date comes back unchanged.
        assertEquals("明天", DateUtil.toSlashDate("明天"));
        // Epoch 0 is never on the same day as now, while today's start and end must be.
        assertFalse(DateUtil.isSameDayMillis(0, System.currentTimeMillis()));
        assertTrue(DateUtil.isSameDayMillis(DateUtil.getTodayStartMillis(), DateUtil.getTodayEndMillis()));
        // A null start still counts as in range.
        assertTrue(DateUtil.isInTimeRange(null, "18:00"));
        assertTrue(DateUtil.isInTimeRange("00:00", "23:59"));
    }

    @Test
    public void weeksRunMondayToSundayInAnyLocale() throws Exception {
        // Saved so the finally block can restore it for later tests.
        Locale given = Locale.getDefault();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        try {
            // Calendar starts the week on Sunday for Locale.US and on Monday for Locale.UK.
            // Running under both shows the helpers put Monday first regardless of the default
            // locale.
            for (Locale locale : new Locale[]{Locale.US, Locale.UK}) {
                Locale.setDefault(locale);
                List<String> week = DateUtil.getThisWeekDates();
                List<String> last = DateUtil.getWeekDatesFromLastWeek();
                // Each list must hold today (or the date seven days ago) and begin on a Monday.
                assertTrue(week.contains(DateUtil.getCurrentDate()));
                assertTrue(last.contains(DateUtil.getDateSevenDaysAgo()));
                day.setTime(format.parse(week.get(0)));
                assertEquals(Calendar.MONDAY, day.get(Calendar.DAY_OF_WEEK));
                day.setTime(format.parse(last.get(0)));
                assertEquals(Calendar.MONDAY, day.get(Calendar.DAY_OF_WEEK));
            }
        } finally {
            Locale.setDefault(given);
        }
    }

    @Test
    public void listHeadersAndLoadMore() {
        // setupActivity drives the activity through create, start and resume, so views added to it
        // get attached and laid out.
        Activity activity = Robolectric.setupActivity(Activity.class);
        // An empty anonymous subclass with no data, so the item count equals the header count.
        CommonMultiAdapter<Object> adapter = new CommonMultiAdapter<Object>(activity, new ArrayList<>()) {};
        View[] headers = {new View(activity), new View(activity), new View(activity), new View(activity)};
        adapter.addHeaderView(headers[0]);
        adapter.addHeaderView(headers[1]);
        adapter.addHeaderView(headers[2]);
        // Read as positions in the current header list: [h0,h1,h2] minus 0 leaves [h1,h2]. Adding
        // h3 gives [h1,h2,h3], and removing 1 leaves [h1,h3], which is what the assertions
        // require.
        adapter.removeHeaderView(0);
        adapter.addHeaderView(headers[3]);
        adapter.removeHeaderView(1);
        assertEquals(2, adapter.getItemCount());
        // Each header position has its own view type. Creating a holder for it, even with a null
        // parent, returns that header view itself.
        assertSame(headers[1], adapter.onCreateViewHolder(null, adapter.getItemViewType(0)).itemView);
        assertSame(headers[3], adapter.onCreateViewHolder(null, adapter.getItemViewType(1)).itemView);

        // A list with a plain adapter has no footer: scrolling to its end loads nothing.
        LoadMoreRecyclerView list = new LoadMoreRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(activity);
                // Ten rows of at least 100 px each, so the list has height to scroll through.
                row.setMinimumHeight(100);
                return new RecyclerView.ViewHolder(row) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return 10; }
        });
        activity.setContentView(list);
        // Runs the first layout before scrolling; smooth scrolling needs laid-out children.
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollToPosition(9);
        // Advances the looper clock 3 s so the smooth-scroll animation finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(9, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
    }

    @Test
    public void refreshLayoutKeepsTheOuterListFromTakingItsGesture() {
        // One-element array so the anonymous listener can write the flag.
        boolean[] asked = {false};
        WeatherRecyclerView outer = new WeatherRecyclerView(RuntimeEnvironment.getApplication());
        outer.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // RecyclerView passes requestDisallowInterceptTouchEvent on to its item touch listeners,
        // so this records the last value sent up to the outer list.
        outer.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
                asked[0] = disallow;
            }
        });
        FrameLayout row = new FrameLayout(RuntimeEnvironment.getApplication());
        WeatherRefreshLayout refresh = new WeatherRefreshLayout(RuntimeEnvironment.getApplication());
        row.addView(refresh);
        // The same down event is dispatched before and after the row joins the outer list. Only
        // the second can reach it, so the assertion holds only if the layout finds its parent at
        // touch time.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        refresh.dispatchTouchEvent(down);
        outer.addView(row);
        refresh.dispatchTouchEvent(down);
        assertTrue(asked[0]);
    }

    @Test
    public void marqueeRollsOnlyWhileInAWindow() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        MarqueeView marquee = new MarqueeView(activity);
        // Found right after construction, so the marquee builds its children in its constructor.
        View first = marquee.findViewById(R.id.marquee_one);
        // Attached then detached before any time passes; 4 s of looper time must leave the first
        // item unmoved while detached.
        root.addView(marquee);
        root.removeView(marquee);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0f, first.getTranslationY(), 0f);
        // Once reattached, the same 4 s moves the first item up by 100 px.
        root.addView(marquee);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(-100f, first.getTranslationY(), 0f);
    }
}

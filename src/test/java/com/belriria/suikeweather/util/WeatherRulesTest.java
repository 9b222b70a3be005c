package com.belriria.suikeweather.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.model.bean.weather.WeatherDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherHours;
import com.belriria.suikeweather.widget.weather.WeatherUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The rules the weather pages rest on: wind levels, chart scales, air labels, rain and dates. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRulesTest {

    private static WeatherDaily day(String high, String low) {
        WeatherDaily day = new WeatherDaily();
        day.setHigh(high);
        day.setLow(low);
        return day;
    }

    private static WeatherHours hour(String temperature) {
        WeatherHours hour = new WeatherHours();
        hour.setTemperature(temperature);
        return hour;
    }

    @Test
    public void windLevelsAndTemperatureScales() {
        assertEquals("0级", WeatherUtil.windSpeedToLevel(0.9));
        assertEquals("1级", WeatherUtil.windSpeedToLevel(5.9));
        assertEquals("2级", WeatherUtil.windSpeedToLevel(6.0));
        assertEquals("12级", WeatherUtil.windSpeedToLevel(117.0));
        assertEquals("17级++", WeatherUtil.windSpeedToLevel(250.0));
        assertEquals("N/A", WeatherUtil.windSpeedToLevel(Double.NaN));

        List<WeatherDaily> days = Arrays.asList(day("12", "5"), day("10", "-3"), day("18", "9"));
        assertEquals(18, WeatherUtil.maxDayHigh(days));
        assertEquals(9, WeatherUtil.maxNightLow(days));
        assertEquals(-3, WeatherUtil.minNightLow(days));
        assertEquals(0, WeatherUtil.maxDayHigh(null));
        List<WeatherHours> hours = Arrays.asList(hour("7"), hour("-2"), hour("11"));
        assertEquals(11, WeatherUtil.maxHourTemp(hours));
        assertEquals(-2, WeatherUtil.minHourTemp(hours));
    }

    @Test
    public void airQualityLabels() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        String[][] cases = {{"优", "优"}, {"良", "良"}, {"", "良"}, {"轻度污染", "轻度"}, {"中度污染", "中度"},
                {"重度污染", "重度"}, {"严重污染", "严重"}};
        int[] backgrounds = {R.drawable.air_green_bg, R.drawable.air_yellow_bg, R.drawable.air_yellow_bg,
                R.drawable.air_orange_bg, R.drawable.air_red_bg, R.drawable.air_brown_bg, R.drawable.air_black_bg};
        for (int i = 0; i < cases.length; i++) {
            AirUtil.setAirQualityView(view, cases[i][0]);
            assertEquals(cases[i][1], view.getText().toString());
            assertEquals(backgrounds[i], shadowOf(view.getBackground()).getCreatedFromResId());
        }
        AirUtil.setAirQualityView(view, "未知");
        assertEquals("", view.getText().toString());
    }

    @Test
    public void rainAndListChecks() {
        assertTrue(ArrayUtil.hasPositiveValue(new String[]{"0", "0.00", "0.12"}));
        assertFalse(ArrayUtil.hasPositiveValue(new String[]{"0", "0.0"}));
        assertFalse(ArrayUtil.hasPositiveValue(null));
        assertEquals(0, ArrayUtil.sizeOf(null));
        assertTrue(ArrayUtil.isEmpty(Arrays.asList()));
    }

    @Test
    public void dateLabels() {
        assertEquals("13:05", DateUtil.formatHourMinute("2024-05-01 13:05:00"));
        assertEquals("周三", DateUtil.getWeekdayOrTodayLabel("2024-05-01 00:00:00"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("今天", DateUtil.getWeekdayOrTodayLabel(today + " 00:00:00"));
        assertEquals("05/01", DateUtil.toSlashDate("2024-05-01"));
        assertEquals("明天", DateUtil.toSlashDate("明天"));
        assertFalse(DateUtil.isSameDayMillis(0, System.currentTimeMillis()));
        assertTrue(DateUtil.isSameDayMillis(DateUtil.getTodayStartMillis(), DateUtil.getTodayEndMillis()));
        assertTrue(DateUtil.isInTimeRange(null, "18:00"));
        assertTrue(DateUtil.isInTimeRange("00:00", "23:59"));
    }
}

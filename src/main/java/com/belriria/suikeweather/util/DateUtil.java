/*
 * Builds date and time strings, day lists, epoch timestamps and same-day or time-of-day checks
 * from the device clock, in the default time zone and locale. Each method makes its own
 * SimpleDateFormat and Calendar, so calls share no mutable state; only the day-length constants
 * are shared. Several list builders cut a Calendar back to local midnight by formatting and
 * re-parsing it as yyyy-MM-dd, then step it one day or one weekday at a time. Parsing helpers feed
 * the checks: parseDateTime backs getWeekdayOrTodayLabel and formatHourMinute, isSameDay backs the
 * millisecond and second variants, and isInTimeRange hands its comparison to isTimeBetween.
 */
package com.belriria.suikeweather.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class DateUtil {
    public DateUtil() {
    }

    public static final String HOUR_MINUTE_FORMAT = "HH:mm";
    public static final String DATE_MINUTE_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String MONTH_DAY_TIME_FORMAT = "MM-dd HH:mm";
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String MONTH_DAY_DOT_FORMAT = "MM.dd";
    public static final String MONTH_DAY_SLASH_FORMAT = "MM/dd";


    /**
     * 获取昨天日期
     */
    public static String getYesterdayDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar instance = Calendar.getInstance();
        // Calendar is lenient by default, so on the first of a month the day number becomes 0 and
        // resolves to the last day of the previous month, e.g. March 1 gives the last day of
        // February.
        instance.set(Calendar.DATE, instance.get(Calendar.DATE) - 1);
        Date time = instance.getTime();
        return format.format(time);
    }

    /**
     * 获取最近7天日期
     */
    public static List<String> getPastWeekDates() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar instance = Calendar.getInstance();
        List<String> dates = new ArrayList<>();
        // Going back eight days lets the loop add a day before each read, so with today the 10th
        // the list holds the 3rd through the 9th: seven dates ending yesterday, with today left
        // out.
        instance.set(Calendar.DATE, instance.get(Calendar.DATE) - 8);
        try {
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, leaving local
            // midnight; if parsing throws, whatever was added so far is returned, which here is an
            // empty list.
            Date midnight = sdf.parse(sdf.format(instance.getTime()));
            instance.setTime(midnight);
            for (int i = 0; i < 7; i++) {
                instance.set(Calendar.DATE, instance.get(Calendar.DATE) + 1);
                dates.add(sdf.format(instance.getTime()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * 获取上周的日期
     */
    public static List<String> getWeekDatesFromLastWeek() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar instance = Calendar.getInstance();
        List<String> dates = new ArrayList<>();
        // The reference day is seven days back, so the Monday-to-Sunday week built below is the
        // one holding that day rather than the current week.
        instance.set(Calendar.DATE, instance.get(Calendar.DATE) - 7);
        try {
            Date midnight = sdf.parse(sdf.format(instance.getTime()));
            instance.setTime(midnight);
            // Weeks start on Monday whatever the locale, so the loop sets days 2..7. That gives
            // Monday through Saturday of the week holding the reference date.
            instance.setFirstDayOfWeek(Calendar.MONDAY);
            instance.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            int firstDayOfWeek = instance.getFirstDayOfWeek();
            for (int i = 0; i < 6; i++) {
                instance.set(Calendar.DAY_OF_WEEK, firstDayOfWeek + i);
                dates.add(sdf.format(instance.getTime()));
            }
            // Sunday is Calendar value 1 and there is no value 8, so instead of a seventh loop
            // pass it is found by adding one day to the Saturday entry; the list ends as seven
            // strings, Monday through Sunday.
            Date saturday = sdf.parse(dates.get(dates.size() - 1));
            instance.setTime(saturday);
            instance.set(Calendar.DATE, instance.get(Calendar.DATE) + 1);
            Date sunday = sdf.parse(sdf.format(instance.getTime()));
            dates.add(sdf.format(sunday));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * 获取当前日期
     */
    public static String getCurrentDate() {
        // Uses the current instant in the default time zone, in the same yyyy-MM-dd form as the
        // list methods.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date time = new Date();
        return format.format(time);
    }

    public static String getTomorrowWeekdayName() {
        Calendar calendar = Calendar.getInstance();
        // The next day is found by adding a fixed 86,400,000 ms to the current epoch time rather
        // than by incrementing the calendar day.
        long nextDayMillis = getCurrentTimeMillis() + ONE_DAY_MILLIS;
        calendar.setTimeInMillis(nextDayMillis);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String weekDay = "";
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and each value maps to its Chinese
        // short weekday label; the empty default remains only for a value outside that range.
        switch (dayOfWeek) {
            case 1:
                weekDay = "周日";
                break;
            case 2:
                weekDay = "周一";
                break;
            case 3:
                weekDay = "周二";
                break;
            case 4:
                weekDay = "周三";
                break;
            case 5:
                weekDay = "周四";
                break;
            case 6:
                weekDay = "周五";
                break;
            case 7:
                weekDay = "周六";
                break;
        }
        return weekDay;
    }

    public static String getCurrentDateTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date time = new Date();
        return format.format(time);
    }

    /**
     * A new GregorianCalendar starts at the current instant, so this is epoch milliseconds, which
     * do not depend on the time zone.
     */
    public static long getCurrentTimeMillis() {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        return gregorianCalendar.getTimeInMillis();
    }

    /**
     * Zeroing hour, minute, second and millisecond gives local midnight at the start of today as
     * epoch milliseconds; getTodayEndMillis builds on this value.
     */
    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date time = calendar.getTime();
        return time.getTime();
    }

    public static long getTodayEndMillis() {
        // Start of today plus one day minus one second: a start S gives S + 86,399,000, which is
        // 23:59:59.000 on a 24-hour day.
        return getTodayStartMillis() + ONE_DAY_MILLIS - 1000L;
    }

    /**
     * 获取今天日期的零点
     */
    public static String getTodayMidnightString() {
        // Milliseconds are left as they are, but the pattern has no millisecond field, so the
        // result is today's date followed by 00:00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        Date time = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(time);
    }

    /**
     * 获取当前整点时间，分和秒为0
     */
    public static String getCurrentHourString() {
        // Keeps the hour and zeroes minutes and seconds, so at 14:37:12 the string ends in
        // 14:00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date time = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(time);
    }

    /**
     * 24 × 60 × 60 × 1000 ms, used for the one-day steps in getTomorrowWeekdayName and
     * getTodayEndMillis.
     */
    private static final long ONE_DAY_MILLIS = 86400000L;
    /**
     * 2,592,000,000 ms, beyond the int range, so the product is kept in long; it is the divisor in
     * isOverThirtyDaysAgo.
     */
    private static final long THIRTY_DAYS_MILLIS = 30L * ONE_DAY_MILLIS;

    /**
     * Subtracting 1 maps Calendar's 1 (Sunday) to 7 (Saturday) onto 0 to 6, the same order as the
     * label array in getWeekdayOrTodayLabel.
     */
    public static int getDayOfWeekIndex() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek - 1;
    }

    public static Date getDateHoursAgo(int hours) {
        // The offset is computed in int before it is widened, so hours up to 596 stay exact (596 ×
        // 3,600,000 = 2,145,600,000, just under 2,147,483,647); getRecentSevenDaysLabels passes at
        // most 144.
        return new Date(System.currentTimeMillis() - hours * 60 * 60 * 1000);
    }

    /**
     * A new formatter per call; format must be a valid SimpleDateFormat pattern such as the
     * constants above, or the constructor throws IllegalArgumentException.
     */
    public static String formatDate(Date date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    public static List<String> getRecentSevenDaysLabels() {
        List<String> labels = new ArrayList<>();
        // Offsets of 0 to 144 hours give now and the six days before it, newest first, as MM.dd;
        // reversing puts them oldest first, so with today the 10th the labels run from the 4th to
        // the 10th, today included.
        for (int i = 0; i < 7; i++) {
            labels.add(formatDate(getDateHoursAgo(i * 24), MONTH_DAY_DOT_FORMAT));
        }
        Collections.reverse(labels);
        return labels;
    }

    /**
     * The ParsePosition form returns null instead of throwing when the text does not match
     * yyyy-MM-dd HH:mm:ss, and ignores any text after a match, so callers must handle a null
     * result.
     */
    public static Date parseDateTime(String dateTime) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_FORMAT);
        ParsePosition position = new ParsePosition(0);
        return format.parse(dateTime, position);
    }

    /**
     * Only the date part is formatted, so the time of day does not matter; this is the same day as
     * the first entry of getPastWeekDates.
     */
    public static String getDateSevenDaysAgo() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.DATE, instance.get(Calendar.DATE) - 7);
        return sdf.format(instance.getTime());
    }

    /**
     * One day before the first entry of getPastWeekDates, the day that method steps forward from.
     */
    public static String getDateEightDaysAgo() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.DATE, instance.get(Calendar.DATE) - 8);
        return sdf.format(instance.getTime());
    }

    public static String getDateOneYearAgo() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar instance = Calendar.getInstance();
        // With lenient resolution, February 29 has no match in the previous year, so setting the
        // year back lands on March 1 there.
        instance.set(Calendar.YEAR, instance.get(Calendar.YEAR) - 1);
        return sdf.format(instance.getTime());
    }

    public static boolean isOverThirtyDaysAgo(long oldMillis) {
        Calendar calendar = Calendar.getInstance();
        long newMillis = new Date().getTime();
        // Setting and reading the calendar gives back the same instant, so oldMillis is unchanged
        // by these two lines.
        calendar.setTime(new Date(oldMillis));
        oldMillis = calendar.getTime().getTime();
        long millis = newMillis - oldMillis;
        System.out.println(millis);
        System.out.println(THIRTY_DAYS_MILLIS);
        // Integer division truncates toward zero: a 45-day gap gives 1 and true, 29 days gives 0
        // and false, and a future oldMillis gives zero or less and false; the printlns write each
        // value to standard output.
        long days = millis / THIRTY_DAYS_MILLIS;
        if (days < 1) {
            System.out.println(false);
            return false;
        } else {
            System.out.println(true);
            return true;
        }
    }

    /**
     * time must be in DATE_TIME_FORMAT; for other text parseDateTime returns null, and
     * Calendar.setTime throws when given null.
     */
    public static String getWeekdayOrTodayLabel(String time) {
        String[] weekLabels = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDateTime(time));
        // A time on the current local day yields 今天 instead of a weekday name.
        if (isSameDay(calendar.getTime(), new Date())) {
            return "今天";
        }
        // DAY_OF_WEEK minus 1 turns 1..7 into indexes 0..6, Sunday first, matching weekLabels.
        return weekLabels[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Turns yyyy-MM-dd text into MM/dd; parse reads from the start and ignores trailing text, so a
     * full date-time also works, and unparseable text is returned unchanged.
     */
    public static String toSlashDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        SimpleDateFormat sdf2 = new SimpleDateFormat(MONTH_DAY_SLASH_FORMAT);
        Date parse;
        try {
            parse = sdf.parse(time);
        } catch (ParseException e) {
            return time;
        }
        return sdf2.format(parse);
    }

    /**
     * A null date gives an empty string rather than formatted text.
     */
    public static String formatDateYmd(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        return simpleDateFormat.format(date);
    }

    /**
     * A bare date parses to local midnight, so the result is the epoch second at the start of that
     * day.
     */
    public static long getTimestampSeconds(String date) {
        return parseTimestampSeconds(date, DATE_FORMAT);
    }

    /**
     * Any exception, from an invalid pattern or from unparseable or null text, is printed and
     * turns into 0, the same value as the epoch itself; dividing by 1000 drops the milliseconds.
     */
    public static long parseTimestampSeconds(String date, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(date).getTime() / 1000L;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * DateFormat.getDateInstance uses the default style of the device locale, so the text differs
     * between locales; the Calendar step leaves the instant unchanged.
     */
    public static String formatLocalDate(long startTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        DateFormat dateFormat = DateFormat.getDateInstance();
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Compares year, month and day of month in the default time zone, so two instants hours apart
     * on the same local day match; a null on either side gives false.
     */
    public static boolean isSameDay(Date d1, Date d2) {
        if (d1 == null || d2 == null) {
            return false;
        }
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A time1 of 0 counts as unset and gives false; time2 gets no such check.
     */
    public static boolean isSameDayMillis(long time1, long time2) {
        if (time1 == 0) {
            return false;
        }
        return isSameDay(new Date(time1), new Date(time2));

    }

    public static boolean isTodaySeconds(long seconds) {
        // seconds is long, so multiplying by 1000 happens in long arithmetic.
        return isSameDay(new Date(seconds * 1000), new Date());
    }

    public static String formatTimeHms(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * createTime must be in DATE_TIME_FORMAT; only its hour and minute are kept, on a 24-hour
     * clock.
     */
    public static String formatHourMinute(String createTime) {
        Date date = parseDateTime(createTime);
        SimpleDateFormat format = new SimpleDateFormat(HOUR_MINUTE_FORMAT);
        return format.format(date);
    }


    public static boolean isInTimeRange(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {//如果为空，则默认一直在范围内
            return true;
        }
        Date currentTime = null;
        Date startTimeDate = null;
        Date endTimeDate = null;
        SimpleDateFormat format = new SimpleDateFormat(HOUR_MINUTE_FORMAT);
        try {
            // Formatting now as HH:mm and parsing back yields a Date with only hour and minute, on
            // the same base day as start and end parsed the same way, so the three compare
            // directly.
            currentTime = format.parse(format.format(new Date()));
            startTimeDate = format.parse(startTime);
            endTimeDate = format.parse(endTime);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        if (startTimeDate == null || endTimeDate == null || currentTime == null) {
            return true;
        }
        return isTimeBetween(currentTime, startTimeDate, endTimeDate);
    }

    public static boolean isTimeBetween(Date time, Date startTime, Date endTime) {
        // Endpoints count as inside while the rest of the test is strict, so the range is
        // inclusive; a range crossing midnight, such as 22:00 to 06:00, matches only at those two
        // exact times, since no time on the base day is both after 22:00 and before 06:00.
        if (time.getTime() == startTime.getTime() || time.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTime(time);

        Calendar startTimeCalendar = Calendar.getInstance();
        startTimeCalendar.setTime(startTime);

        Calendar endTimeCalendar = Calendar.getInstance();
        endTimeCalendar.setTime(endTime);

        return timeCalendar.after(startTimeCalendar) && timeCalendar.before(endTimeCalendar);
    }


    /**
     * 获取本周的日期
     */
    public static List<String> getThisWeekDates() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar instance = Calendar.getInstance();
        List<String> dates = new ArrayList<>();
        try {
            // Same Monday-to-Sunday construction as getWeekDatesFromLastWeek, but the reference
            // day is today, giving the current week.
            Date midnight = sdf.parse(sdf.format(instance.getTime()));
            instance.setTime(midnight);
            instance.setFirstDayOfWeek(Calendar.MONDAY);
            instance.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            int firstDayOfWeek = instance.getFirstDayOfWeek();
            for (int i = 0; i < 6; i++) {
                instance.set(Calendar.DAY_OF_WEEK, firstDayOfWeek + i);
                dates.add(sdf.format(instance.getTime()));
            }
            // As in getWeekDatesFromLastWeek, Sunday is reached by adding a day to the Saturday
            // entry, since no DAY_OF_WEEK value follows Saturday.
            Date saturday = sdf.parse(dates.get(dates.size() - 1));
            instance.setTime(saturday);
            instance.set(Calendar.DATE, instance.get(Calendar.DATE) + 1);
            Date sunday = sdf.parse(sdf.format(instance.getTime()));
            dates.add(sdf.format(sunday));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * 获取去年的过去七天这些日期。
     */
    public static List<String> getLastYearPastWeekDates() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar instance = Calendar.getInstance();
        List<String> dates = new ArrayList<>();
        // The year goes back first and then the day moves back eight, so the loop usually yields
        // the same seven month-and-day positions as getPastWeekDates one year earlier, e.g. the
        // 3rd through the 9th when today is the 10th.
        instance.set(Calendar.YEAR, instance.get(Calendar.YEAR) - 1);
        try {
            instance.set(Calendar.DATE, instance.get(Calendar.DATE) - 8);
            Date midnight = sdf.parse(sdf.format(instance.getTime()));
            instance.setTime(midnight);
            for (int i = 0; i < 7; i++) {
                instance.set(Calendar.DATE, instance.get(Calendar.DATE) + 1);
                dates.add(sdf.format(instance.getTime()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dates;
    }
}

/*
 * Draws a week's forecast in equal columns. setList stores the days and their air quality. onDraw
 * writes each day's labels and icons at fixed heights and records the y of its high and low, then
 * drawLine joins those points across the columns. Highs and lows share one scale, with max drawn
 * at 124 dp and min at 220 dp. Temperatures and weather codes are parsed as integers on every
 * draw.
 */
package com.belriria.suikeweather.widget.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.model.bean.weather.WeatherAirDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherDaily;
import com.belriria.suikeweather.model.bean.weather.WeatherDailyResponse;
import com.belriria.suikeweather.util.DateUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The 7-day forecast: one column a day (weekday or 今天, MM/dd, day text and icon, night icon and
 * text, air quality), with the highs and the lows drawn as two lines across the columns on one
 * scale, from the lowest low to the highest high. Line type 1 joins the points straight, 2 with
 * smooth curves.
 */
public class WeatherView extends View {

    private final float dp;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineType = 1;
    private List<WeatherDaily> days = new ArrayList<>();
    private List<WeatherAirDaily> airs = new ArrayList<>();

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(13 * dp);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.text_dark));
        linePaint.setStrokeWidth(2 * dp);
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
        invalidate();
    }

    public void setList(WeatherDailyResponse response) {
        // A null list becomes an empty one, and onDraw then draws nothing.
        days = response.getWeather() == null ? new ArrayList<>() : response.getWeather();
        airs = response.getAir() == null ? new ArrayList<>() : response.getAir();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width takes what the parent allows. The height defaults to 320 dp, just enough for
        // the lowest text row, whose baseline is at 314 dp.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (320 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (days.isEmpty()) {
            return;
        }
        // For example, a 700 px view showing 7 days gets 100 px columns, with centres at 50, 150
        // and so on.
        float column = getWidth() / (float) days.size();
        int max = WeatherUtil.maxDayHigh(days);
        int min = WeatherUtil.minNightLow(days);
        float top = 124 * dp;
        // This gives pixels per degree, and Math.max avoids dividing by zero when max equals min.
        // With max 30 and min 18 at density 2: 192 / 12 = 16 px per degree.
        float scale = 96 * dp / Math.max(1, max - min);
        float[] highs = new float[days.size()];
        float[] lows = new float[days.size()];
        for (int i = 0; i < days.size(); i++) {
            WeatherDaily day = days.get(i);
            float x = column * (i + 0.5f);
            canvas.drawText(DateUtil.getWeekdayOrTodayLabel(day.getDate() + " 00:00:00"), x, 20 * dp, textPaint);
            canvas.drawText(DateUtil.toSlashDate(day.getDate()), x, 38 * dp, textPaint);
            canvas.drawText(day.getTextDay(), x, 60 * dp, textPaint);
            drawIcon(canvas, day.getCodeDay(), x, 68 * dp);
            // A higher temperature gives a smaller y. With the numbers above, top is 248 px, so a
            // high of 30 sits at 248 and a low of 18 at 248 + 12 * 16 = 440.
            highs[i] = top + (max - Integer.parseInt(day.getHigh())) * scale;
            lows[i] = top + (max - Integer.parseInt(day.getLow())) * scale;
            // Each high's label is placed above its point and each low's label below its point.
            canvas.drawText(day.getHigh() + "°", x, highs[i] - 8 * dp, textPaint);
            canvas.drawText(day.getLow() + "°", x, lows[i] + 20 * dp, textPaint);
            drawIcon(canvas, day.getCodeNight(), x, 248 * dp);
            canvas.drawText(day.getTextNight(), x, 292 * dp, textPaint);
            // The air list may be shorter than the list of days; days past its end get no quality
            // text.
            if (i < airs.size()) {
                canvas.drawText(airs.get(i).getQuality(), x, 314 * dp, textPaint);
            }
        }
        drawLine(canvas, highs, column, R.color.hours_line_color);
        drawLine(canvas, lows, column, R.color.low_line_color);
    }

    private void drawIcon(Canvas canvas, String code, float x, float y) {
        // Each icon is 24 dp square, centred on x with its top edge at y.
        Drawable icon = ContextCompat.getDrawable(getContext(), PicUtil.getWeatherIconRes(Integer.parseInt(code)));
        icon.setBounds((int) (x - 12 * dp), (int) y, (int) (x + 12 * dp), (int) (y + 24 * dp));
        icon.draw(canvas);
    }

    private void drawLine(Canvas canvas, float[] ys, float column, int colorRes) {
        linePaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        linePaint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        // The path starts at the first column's centre; ys holds at least one point because onDraw
        // returns early when there are no days.
        path.moveTo(column / 2, ys[0]);
        for (int i = 1; i < ys.length; i++) {
            float x = column * (i + 0.5f);
            if (lineType == 2) {
                // Both control points sit half a column back, one at the previous height and one
                // at the current height, so the curve is flat at each point: from (50, 200) to
                // (150, 260) the controls are (100, 200) and (100, 260).
                path.cubicTo(x - column / 2, ys[i - 1], x - column / 2, ys[i], x, ys[i]);
            } else {
                path.lineTo(x, ys[i]);
            }
        }
        canvas.drawPath(path, linePaint);
        // After the stroke, the same paint fills a 3 dp dot on each point.
        linePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < ys.length; i++) {
            canvas.drawCircle(column * (i + 0.5f), ys[i], 3 * dp, linePaint);
        }
    }

    /** Orders days by their high. */
    public static class DayTempComparator implements Comparator<WeatherDaily> {
        @Override
        public int compare(WeatherDaily o1, WeatherDaily o2) {
            return Integer.compare(Integer.parseInt(o1.getHigh()), Integer.parseInt(o2.getHigh()));
        }
    }

    /** Orders days by their low. */
    public static class NightTempComparator implements Comparator<WeatherDaily> {
        @Override
        public int compare(WeatherDaily o1, WeatherDaily o2) {
            return Integer.compare(Integer.parseInt(o1.getLow()), Integer.parseInt(o2.getLow()));
        }
    }
}

/*
 * A horizontally scrolling row of WeatherHoursView cells, one per hour, with straight lines drawn
 * between the temperature dots of adjacent cells. setHoursList finds the overall minimum and
 * maximum temperature so every cell plots on the same scale. It then rebuilds a single
 * LinearLayout child holding one cell per hour, each a seventh of the display width. onDraw walks
 * that row pairwise and joins the dots that each cell's HoursLineView recorded while drawing.
 */
package com.belriria.suikeweather.widget.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.model.bean.weather.WeatherHourlyResponse;
import com.belriria.suikeweather.model.bean.weather.WeatherHours;
import com.belriria.suikeweather.model.bean.weather.WeatherHoursAir;
import com.belriria.suikeweather.util.DateUtil;

import java.util.Comparator;
import java.util.List;

public class Weather24HoursView extends HorizontalScrollView {

    /**
     * Cells per display width; on a 1080 px display each cell is 1080 / 7 = 154 px after integer
     * division.
     */
    private int columnCount = 7;

    private Paint linePaint;
    private Path linePath;
    private WeatherHourlyResponse hourlyResponse;

    public Weather24HoursView(Context context) {
        super(context);
    }

    /**
     * Only this constructor creates linePaint and linePath, which onDraw and setHoursList use.
     */
    public Weather24HoursView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public Weather24HoursView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Weather24HoursView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private void initPaint(Context context, AttributeSet attrs) {
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.low_line_color));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2);
        linePaint.setStyle(Paint.Style.STROKE);
        linePath = new Path();
    }

    /**
     * Uses the whole display width rather than this view's width, so seven cells fill the screen's
     * width.
     */
    private int getScreenWidth() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw runs before the children are drawn, so the lines lie beneath the cells' content.
        if (getChildCount() > 0) {
            ViewGroup viewGroup = (ViewGroup) getChildAt(0);
            if (viewGroup.getChildCount() > 0) {

                // Pairs cell i with cell i + 1, so n cells give n - 1 segments and a single cell
                // draws nothing.
                for (int i = 0; i < viewGroup.getChildCount() - 1; i++) {
                    WeatherHoursView viewStart = (WeatherHoursView) viewGroup.getChildAt(i);
                    WeatherHoursView viewEnd = (WeatherHoursView) viewGroup.getChildAt(i + 1);

                    // A cell's left edge is taken as i times the cell width, which holds because
                    // every cell gets the same width; at 154 px, pair 2 starts at 308 and ends at
                    // 462 before the tempX offsets.
                    int startX = viewStart.getTempX() + i * viewStart.getWidth();
                    int startY = viewStart.getTempY();
                    int endX = viewEnd.getTempX() + (i + 1) * viewEnd.getWidth();
                    int endY = viewEnd.getTempY();


                    HoursLineView startHours = viewStart.findViewById(R.id.line_hours_view);
                    HoursLineView endHours = viewEnd.findViewById(R.id.line_hours_view);
                    // A yPoint of 0 means that HoursLineView has not drawn yet, so the segment is
                    // skipped until it has.
                    if (startHours.getYPoint() != 0) {
                        int newStartX = startX + startHours.getXPoint();
                        int newStartY = startY + startHours.getYPoint();

                        int newEndX = endX + endHours.getXPoint();
                        int newEndY = endY + endHours.getYPoint();

                        canvas.drawLine(newStartX, newStartY, newEndX, newEndY, linePaint);
                    }
                }
            }
        }

    }

    public void setHoursList(WeatherHourlyResponse weatherHourlyResponse) {
        hourlyResponse = weatherHourlyResponse;

        linePath.reset();

        invalidate();//先刷新
        List<WeatherHours> hoursList = weatherHourlyResponse.getWeather();
        // An empty or null hour list returns here and leaves the existing row in place; the
        // response itself must be non-null.
        if (hoursList == null || hoursList.size() == 0) {
            return;
        }
        List<WeatherHoursAir> airHoursList = weatherHourlyResponse.getAir();

        int maxTemp = WeatherUtil.maxHourTemp(hoursList);
        int minTemp = WeatherUtil.minHourTemp(hoursList);
        int width = getScreenWidth();
        removeAllViews();
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < hoursList.size(); i++) {
            WeatherHours hours = hoursList.get(i);
            WeatherHoursView hoursView = new WeatherHoursView(getContext());

            hoursView.setMaxTemp(maxTemp);
            hoursView.setMinTemp(minTemp);
            // Temperature, code and wind speed arrive as strings; non-numeric values throw
            // NumberFormatException.
            hoursView.setHoursTemp(Integer.parseInt(hours.getTemperature()));

            hoursView.setHoursWeatherImage(PicUtil.getWeatherIconRes(Integer.parseInt(hours.getCode())));

            hoursView.setHoursWindLevel(WeatherUtil.windSpeedToLevel(Double.parseDouble(hours.getWindSpeed())));
            // Hours beyond the end of the air list get no air text.
            if (i < airHoursList.size()) {
                WeatherHoursAir weatherHoursAir = airHoursList.get(i);
                hoursView.setHoursAirText(weatherHoursAir.getQuality());
            }

            hoursView.setWeatherText(hours.getText());
            hoursView.setHoursTimeText(DateUtil.formatHourMinute(hours.getTime()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / columnCount, WindowManager.LayoutParams.WRAP_CONTENT);
            hoursView.setLayoutParams(params);
            linearLayout.addView(hoursView);
        }
        addView(linearLayout);
        // Requests a redraw after the new row is added, so onDraw runs over the new cells.
        postInvalidate();
    }

    public static class HourTempComparator implements Comparator<WeatherHours> {

        /**
         * Orders hours by integer temperature, ascending, with equal temperatures comparing as 0.
         */
        @Override
        public int compare(WeatherHours o1, WeatherHours o2) {
            int temp1 = Integer.parseInt(o1.getTemperature());
            int temp2 = Integer.parseInt(o2.getTemperature());
            if (temp1 == temp2) {
                return 0;
            }

            return temp1 > temp2 ? 1 : -1;
        }
    }
}

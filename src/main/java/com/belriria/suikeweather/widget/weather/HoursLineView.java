/*
 * Draws one hour of a temperature chart: a dot whose height tracks where hoursTemp falls between
 * minTemp and maxTemp, with the temperature and a degree sign centred above it. The setters only
 * store values, so callers set all three before the next draw. onDraw draws the dot first and
 * records its position in xPoint and yPoint, which Weather24HoursView reads to join neighbouring
 * dots.
 */
package com.belriria.suikeweather.widget.weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.belriria.suikeweather.R;

public class HoursLineView extends View {

    private Paint textPaint;//温度文字画笔

    //画点的圆圈画笔
    private Paint circlePaint;

    private static final String degreeSign = "°";

    private int hoursTemp;//当前小时的温度

    private int maxTemp;//最高温度

    private int minTemp;//最低温度

    private int lineColor;//折线颜色

    private int textColor;//温度显示的颜色

    private Paint linePaint;//颜色画折线这些

    private int pointRadius = 5;//点的半径

    private int textSize = 30;//文本显示内容大小

    /**
     * Dot centre from the last draw, in this view's coordinates; it stays 0 until the first draw.
     */
    private int xPoint;

    private int yPoint;

    public HoursLineView(Context context) {
        this(context, null);
    }

    private void initPaints() {
        textPaint = new Paint();

        circlePaint = new Paint();

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);

        circlePaint.setColor(lineColor);
        circlePaint.setAntiAlias(true);

        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setAntiAlias(true);
    }

    private void drawTempLabel(Canvas canvas) {
        int viewHeight = getHeight();

        int vertical = viewHeight - 4 * textSize;

        String tempText = hoursTemp + degreeSign;

        int yHours = (int) (vertical - vertical * (hoursTemp - minTemp) * 1.0f / (maxTemp - minTemp)) + textSize * 2;

        float textWidth = textPaint.measureText(tempText);

        // Half the text height, so the label's baseline sits that far plus pointRadius above the
        // dot.
        float baseLine = (textPaint.descent() - textPaint.ascent()) / 2.0f;

        canvas.drawText(tempText, getWidth() / 2 - textWidth / 2.0f, yHours - pointRadius - baseLine, textPaint);
    }

    public int getXPoint() {
        return xPoint;
    }

    public int getYPoint() {
        return yPoint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPoint(canvas);
        drawTempLabel(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec size for EXACTLY and AT_MOST, and the suggested minimum when the spec is
        // unspecified.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public void setHoursTemp(int hoursTemp) {
        this.hoursTemp = hoursTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    /**
     * The one-argument constructor also comes here, so both load the colors and build the paints.
     */
    public HoursLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadColors(context);
        initPaints();
    }

    public HoursLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HoursLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void loadColors(Context context) {
        lineColor = context.getResources().getColor(R.color.hours_line_color);
        textColor = context.getResources().getColor(R.color.black);
    }

    private void drawPoint(Canvas canvas) {
        int viewHeight = getHeight();
        int vertical = viewHeight - 4 * textSize;
        int xHours = getWidth() / 2;

        // The dot stays between 2 textSize below the top and 2 textSize above the bottom; with
        // height 200, textSize 30, min 10, max 20 and temp 15, vertical is 80 and y = 80 - 40 + 60
        // = 100, while max gives 60 and min gives 140.
        int yHours = (int) (vertical - vertical * (hoursTemp - minTemp) * 1.0f / (maxTemp - minTemp)) + textSize * 2;
        xPoint = xHours;
        yPoint = yHours;
        canvas.drawCircle(xHours, yHours, pointRadius, circlePaint);
    }

}

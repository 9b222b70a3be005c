/*
 * Stand-in for MPAndroidChart's LineChart (the library is not served by any registry): a View that
 * draws its data sets on a Canvas, each as a line (straight or horizontal bezier) through its
 * points, with the area below filled, circles and values when the set asks, and the grid, limit
 * lines, axis lines and evenly spaced axis labels. Both y axes share the left axis's range. It
 * takes no touches and shows no markers, legend or description.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {
    private static final int TEXT_COLOR = Color.DKGRAY;
    private static final int AXIS_COLOR = Color.GRAY;
    private static final int GRID_COLOR = Color.LTGRAY;
    private static final float MIN_OFFSET_DP = 4f;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ValueFormatter valueFormatter = new ValueFormatter();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean drawGridBackground;
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    /** Nothing is ever zoomed here: the chart always shows all of its data. */
    public void fitScreen() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    /** No touches and no markers here: these switches have nothing to turn. */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawMarkers(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Entry> points = new ArrayList<>();
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                points.addAll(set.getEntries());
            }
        }
        if (points.isEmpty()) {
            text(TEXT_COLOR, 12f, Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        measureRanges(points);
        measureContent();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawGrid(canvas);
        drawLimitLines(canvas, true);
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        drawLimitLines(canvas, false);
        drawAxes(canvas);
    }

    /** The data's x range, and the left axis's y range (the data's with a tenth to spare unless set). */
    private void measureRanges(List<Entry> points) {
        float dataXMin = Float.MAX_VALUE, dataXMax = -Float.MAX_VALUE;
        float dataYMin = Float.MAX_VALUE, dataYMax = -Float.MAX_VALUE;
        for (Entry e : points) {
            dataXMin = Math.min(dataXMin, e.getX());
            dataXMax = Math.max(dataXMax, e.getX());
            dataYMin = Math.min(dataYMin, e.getY());
            dataYMax = Math.max(dataYMax, e.getY());
        }
        float space = dataYMax > dataYMin ? (dataYMax - dataYMin) / 10f : 1f;
        xMin = dataXMin;
        xMax = dataXMax > dataXMin ? dataXMax : dataXMin + 1f;
        yMin = axisLeft.getAxisMinimum(dataYMin - space);
        yMax = axisLeft.getAxisMaximum(dataYMax + space);
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
    }

    /** The plot area: the view less its padding and the room the labels take. */
    private void measureContent() {
        float offset = dp(MIN_OFFSET_DP);
        content.set(getPaddingLeft() + offset, getPaddingTop() + offset,
                getWidth() - getPaddingRight() - offset, getHeight() - getPaddingBottom() - offset);
        content.left += yLabelsWidth(axisLeft);
        content.right -= yLabelsWidth(axisRight);
        if (showsLabels(xAxis)) {
            text(TEXT_COLOR, xAxis.getTextSize(), Paint.Align.CENTER);
            float height = paint.getFontSpacing() + offset;
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                content.bottom -= height;
            } else {
                content.top += height;
            }
        }
    }

    private float yLabelsWidth(YAxis axis) {
        if (!showsLabels(axis)) {
            return 0f;
        }
        text(TEXT_COLOR, axis.getTextSize(), Paint.Align.LEFT);
        float width = 0f;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            width = Math.max(width, paint.measureText(label(axis, i, yMin, yMax)));
        }
        return width + dp(MIN_OFFSET_DP);
    }

    private void drawGrid(Canvas canvas) {
        stroke(GRID_COLOR, 0.5f);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (int i = 0; i < xAxis.getLabelCount(); i++) {
                float x = px(value(xAxis, i, xMin, xMax));
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                for (int i = 0; i < axis.getLabelCount(); i++) {
                    float y = py(value(axis, i, yMin, yMax));
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
            }
        }
    }

    private void drawLimitLines(Canvas canvas, boolean behindData) {
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (!axis.isEnabled() || axis.isDrawLimitLinesBehindDataEnabled() != behindData) {
                continue;
            }
            for (LimitLine line : axis.getLimitLines()) {
                float y = py(line.getLimit());
                stroke(line.getLineColor(), line.getLineWidth());
                paint.setPathEffect(line.getDashPathEffect());
                Path path = new Path();
                path.moveTo(content.left, y);
                path.lineTo(content.right, y);
                canvas.drawPath(path, paint);
                paint.setPathEffect(null);
                if (line.getLabel() != null && !line.getLabel().isEmpty()) {
                    text(line.getLineColor(), line.getTextSize(), Paint.Align.RIGHT);
                    float gap = dp(MIN_OFFSET_DP);
                    float baseline = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                            ? y - gap : y + gap + paint.getTextSize();
                    canvas.drawText(line.getLabel(), content.right - gap, baseline, paint);
                }
            }
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        float firstX = px(entries.get(0).getX()), lastX = 0f, lastY = 0f;
        for (int i = 0; i < entries.size(); i++) {
            float x = px(entries.get(i).getX()), y = py(entries.get(i).getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float middle = (lastX + x) / 2f;
                line.cubicTo(middle, lastY, middle, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            lastX = x;
            lastY = y;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(lastX, content.bottom);
            fill.lineTo(firstX, content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        stroke(set.getColor(), set.getLineWidth());
        canvas.drawPath(line, paint);
        float radius = dp(set.getCircleRadius());
        for (Entry e : entries) {
            float x = px(e.getX()), y = py(e.getY());
            paint.setStyle(Paint.Style.FILL);
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getColor());
                canvas.drawCircle(x, y, radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, radius / 2f, paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                text(TEXT_COLOR, 9f, Paint.Align.CENTER);
                canvas.drawText(valueFormatter.getFormattedValue(e.getY()), x, y - radius - dp(MIN_OFFSET_DP), paint);
            }
        }
    }

    private void drawAxes(Canvas canvas) {
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        stroke(AXIS_COLOR, 1f);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
        if (showsLabels(xAxis)) {
            text(TEXT_COLOR, xAxis.getTextSize(), Paint.Align.CENTER);
            float gap = dp(MIN_OFFSET_DP);
            float baseline = bottom ? content.bottom + gap - paint.ascent() : content.top - gap - paint.descent();
            int count = xAxis.getLabelCount();
            for (int i = 0; i < count; i++) {
                String label = label(xAxis, i, xMin, xMax);
                float x = px(value(xAxis, i, xMin, xMax));
                if (xAxis.isAvoidFirstLastClippingEnabled() && (i == 0 || i == count - 1)) {
                    float half = paint.measureText(label) / 2f;
                    x = Math.max(content.left + half, Math.min(content.right - half, x));
                }
                canvas.drawText(label, x, baseline, paint);
            }
        }
        drawYLabels(canvas, axisLeft, content.left - dp(MIN_OFFSET_DP), Paint.Align.RIGHT);
        drawYLabels(canvas, axisRight, content.right + dp(MIN_OFFSET_DP), Paint.Align.LEFT);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!showsLabels(axis)) {
            return;
        }
        text(TEXT_COLOR, axis.getTextSize(), align);
        float center = -(paint.ascent() + paint.descent()) / 2f;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            canvas.drawText(label(axis, i, yMin, yMax), x, py(value(axis, i, yMin, yMax)) + center, paint);
        }
    }

    private static boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    /** The i-th of the axis's evenly spaced label values from min to max. */
    private static float value(AxisBase axis, int i, float min, float max) {
        int count = axis.getLabelCount();
        return i == count - 1 ? max : min + i * (max - min) / (count - 1);
    }

    private static String label(AxisBase axis, int i, float min, float max) {
        return axis.getValueFormatter().getFormattedValue(value(axis, i, min, max));
    }

    private float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private void stroke(int color, float widthDp) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(dp(widthDp));
    }

    private void text(int color, float sizeDp, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(dp(sizeDp));
        paint.setTextAlign(align);
    }
}

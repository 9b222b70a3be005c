/*
 * Draws a short-range precipitation curve on an MPAndroidChart LineChart from a RainModel.
 * buildEntries turns each value string into a point whose x is its index, capped per precipitation
 * type. setupRainChart resets the chart, styles the data set as a filled smooth line and fixes the
 * axes. The getPh value picks between two scales: "rain" gets a taller y range and higher guide
 * lines than every other type, and buildEntries uses the same test so the capped curve fits the
 * chosen range.
 */
package com.belriria.suikeweather.util;

import android.content.Context;

import com.belriria.suikeweather.R;
import com.belriria.suikeweather.model.bean.weather.RainModel;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;

public class ChartUtils {

    public static void setupRainChart(Context context, LineChart chart, RainModel rainModel) {
        // Built first because the x-axis formatter below closes over this list to find the last
        // index.
        final ArrayList<Entry> entries = buildEntries(rainModel);

        LineDataSet dataSet = new LineDataSet(entries, "");

        // Clearing and fitScreen drop earlier data and any zoom, so a reused chart shows only the
        // new model at full scale.
        chart.clear();
        chart.fitScreen();
        chart.setTag(entries);

        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setLineWidth(1.0f);
        dataSet.setDrawCircleHole(false);
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setDrawFilled(true);
        dataSet.setCubicIntensity(0.2f);
        dataSet.setFillAlpha(60);
        dataSet.setCircleRadius(1f);
        dataSet.setColor(context.getResources().getColor(R.color.rains_line_color));
        dataSet.setHighlightEnabled(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawFilled(true);

        // create a data object with the data sets
        LineData data = new LineData(dataSet);

        chart.setData(data);

        chart.getDescription().setEnabled(false);

        // disable touch, dragging, scaling and pinch zoom
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        chart.setNoDataText("暂无数据");
        chart.setDrawMarkers(false);
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(11f);
        // With force set to true, exactly three labels are placed at the two ends and the middle
        // of the x range. The formatter names x 0 and the last index, and anything else gets the
        // middle label; for example, 120 entries give labels at 0, 59.5 and 119.
        xAxis.setLabelCount(3, true);
        xAxis.setDrawLabels(true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setGranularityEnabled(true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 0)
                    return "现在";
                if (value == entries.size() - 1)
                    return "2小时";
                return "1小时";
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextSize(15f);
        leftAxis.setDrawAxisLine(false);
        // getPh() must be non-null here and in buildEntries, since equals is called on it.
        if (rainModel.getPh().equals("rain"))
            leftAxis.setAxisMaximum(0.65f);
        else
            leftAxis.setAxisMaximum(0.2f);
        // A minimum just below 0 keeps a flat zero curve off the bottom edge.
        leftAxis.setAxisMinimum(-0.01f);


        float midLimit;
        float lowLimit;
        if (rainModel.getPh().equals("rain")) {
            midLimit = 0.435f;
            lowLimit = 0.174f;
        } else {
            midLimit = 0.125f;
            lowLimit = 0.045f;
        }

        LimitLine limitMidGreaterHeight = new LimitLine(midLimit, "");
        limitMidGreaterHeight.setLineWidth(1f);
        // A dash length of 1 with a gap of 0 draws each guide line as a continuous stroke.
        limitMidGreaterHeight.enableDashedLine(1f, 0f, 0f);
        limitMidGreaterHeight.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitMidGreaterHeight.setLineColor(context.getResources().getColor(R.color.bottom_line_color));

        LimitLine limitDownHeight = new LimitLine(lowLimit, "");
        limitDownHeight.setLineWidth(1f);
        limitDownHeight.enableDashedLine(1f, 0f, 0f);
        limitDownHeight.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        limitDownHeight.setLineColor(context.getResources().getColor(R.color.bottom_line_color));

        // The limit lines are drawn under the filled curve.
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.addLimitLine(limitMidGreaterHeight);
        leftAxis.addLimitLine(limitDownHeight);


        YAxis rightAxis = chart.getAxisRight();
        // Only the left axis is shown, so its fixed range alone sets the vertical scale.
        rightAxis.setEnabled(false);
        chart.invalidate();
    }


    private static ArrayList<Entry> buildEntries(RainModel rainModel) {
        ArrayList<Entry> values = new ArrayList<>();
        String[] rainValues = rainModel.getValues();
        // An empty values array gives an empty entry list, and a string that is not a number makes
        // parseFloat throw.
        for (int i = 0; i < rainValues.length; i++) {
            float value = Float.parseFloat(rainValues[i]);
            if (value > 0) {
            } else if (value == 0) {
            } else {
            }
            // cap values so the curve stays inside the axis range
            if (rainModel.getPh().equals("rain")) {
                // The caps 0.6 and 0.18 stay below the values passed to leftAxis.setAxisMaximum for the same
                // type, 0.65 and 0.2.
                if (value > 0.6f)
                    value = 0.6f;
            } else {
                if (value > 0.18f)
                    value = 0.18f;
            }
            // x is the array index, which the axis formatter compares against 0 and entries.size()
            // - 1.
            values.add(new Entry(i, value));
        }
        return values;
    }
}

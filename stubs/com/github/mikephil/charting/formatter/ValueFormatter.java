// Stand-in for MPAndroidChart: turns a value into its label; by default the number with at most two decimals.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("0.##");

    public String getFormattedValue(float value) {
        return format.format(value);
    }
}

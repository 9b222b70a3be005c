// Stand-in for MPAndroidChart: a line's points and the settings it is given.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {
    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    private final List<Entry> entries;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private int color;
    private float lineWidth = 1f;
    private boolean drawFilled;
    private int fillAlpha = 85;
    private boolean drawCircles = true;
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private float cubicIntensity = 0.2f;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Stored raw; MPAndroidChart clamps width to 0–10 and converts it from dp to pixels.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    /**
     * Stored as given; MPAndroidChart keeps the intensity within 0.05 to 1.
     */
    public void setCubicIntensity(float intensity) {
        this.cubicIntensity = intensity;
    }
}

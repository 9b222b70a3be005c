/*
 * Stand-in for MPAndroidChart: the horizontal axis, its labels above or below the chart. With
 * avoidFirstLastClipping the first and last labels are kept inside the chart. The granularity
 * switch has nothing to do: the labels are always evenly spaced (see AxisBase).
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean avoidFirstLastClipping;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        this.avoidFirstLastClipping = enabled;
    }

    public void setGranularityEnabled(boolean enabled) {
    }
}

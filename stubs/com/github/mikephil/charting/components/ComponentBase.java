// Stand-in for MPAndroidChart: what every part of a chart has; it holds what it is set to.
package com.github.mikephil.charting.components;

public class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}

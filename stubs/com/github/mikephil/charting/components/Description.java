// Stand-in for MPAndroidChart: the chart's description. It has no text here, so it draws nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}

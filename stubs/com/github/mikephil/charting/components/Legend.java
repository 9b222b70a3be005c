// Stand-in for MPAndroidChart: the chart's legend. The callers switch it off, so it is not drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}

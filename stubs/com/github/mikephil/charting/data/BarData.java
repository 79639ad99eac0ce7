/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: bar data
 * and the bar width, as a share of one x step.
 */
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData(BarDataSet dataSet) {
        super(dataSet);
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}

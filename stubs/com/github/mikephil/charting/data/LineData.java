/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: line
 * data.
 */
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet dataSet) {
        super(dataSet);
    }
}

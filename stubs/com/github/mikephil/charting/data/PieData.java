/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: pie data.
 */
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}

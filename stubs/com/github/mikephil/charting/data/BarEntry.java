/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: one bar,
 * a single value or a stack of values drawn one after another; y is their sum.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        yVals = new float[]{y};
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        yVals = vals;
    }

    public float[] getYVals() {
        return yVals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float v : vals) {
            sum += v;
        }
        return sum;
    }
}

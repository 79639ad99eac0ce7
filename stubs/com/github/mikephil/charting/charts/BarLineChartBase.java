/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a chart
 * with an x axis and two value axes, showing a window of x values that can be moved.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class BarLineChartBase<D extends ChartData<?>> extends Chart<D> {

    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    private boolean scaleEnabled = true;
    private float visibleXRangeMinimum;
    protected float visibleXRangeMaximum;
    /** The x value the window ends at; NaN until moveViewTo. */
    protected float viewX = Float.NaN;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    /**
     * xValue becomes the window's last x here; MPAndroidChart puts the viewport's left edge there.
     */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        viewX = xValue;
        invalidate();
    }
}

/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: one row
 * per x value, lowest x at the bottom, each bar's stacked values drawn left to right in the data
 * set's colours (one colour per drawn piece, in order). Labels come from the axes' formatters.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class HorizontalBarChart extends BarLineChartBase<BarData> {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty chart stays blank; MPAndroidChart draws its no-data text.
        if (isEmpty()) {
            return;
        }
        float maxX = 0f;
        float maxValue = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                maxX = Math.max(maxX, e.getX());
                maxValue = Math.max(maxValue, e.getY());
            }
        }
        int rows = visibleXRangeMaximum > 0 ? (int) visibleXRangeMaximum : (int) maxX + 1;
        float lastX = Float.isNaN(viewX) ? maxX : viewX;
        float firstX = lastX - rows + 1;
        float min = axisLeft.minimumOr(0f);
        float max = axisLeft.maximumOr(maxValue);
        if (max <= min) {
            max = min + 1f;
        }

        float textSize = paint.getTextSize();
        float labelWidth = 0f;
        if (xAxis.isEnabled()) {
            for (int r = 0; r < rows; r++) {
                labelWidth = Math.max(labelWidth, paint.measureText(xAxis.getFormattedLabel(firstX + r)));
            }
        }
        float left = getPaddingLeft() + labelWidth + textSize / 2;
        float right = getWidth() - getPaddingRight() - textSize;
        float bottom = getHeight() - getPaddingBottom() - (axisLeft.isEnabled() ? textSize * 1.5f : 0f);
        float rowHeight = (bottom - getPaddingTop()) / rows;
        float barHeight = rowHeight * data.getBarWidth();
        float scale = (right - left) / (max - min);

        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : data.getDataSets()) {
            int piece = 0;
            for (BarEntry e : set.getEntries()) {
                float centre = bottom - (e.getX() - firstX + 0.5f) * rowHeight;
                float start = 0f;
                for (float value : e.getYVals()) {
                    paint.setColor(set.getColor(piece++));
                    if (e.getX() >= firstX && e.getX() <= lastX) {
                        canvas.drawRect(left + (start - min) * scale, centre - barHeight / 2,
                                left + (start + value - min) * scale, centre + barHeight / 2, paint);
                    }
                    start += value;
                }
            }
        }

        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.LEFT);
            for (int r = 0; r < rows; r++) {
                canvas.drawText(xAxis.getFormattedLabel(firstX + r), getPaddingLeft(),
                        bottom - (r + 0.5f) * rowHeight + textSize / 3, paint);
            }
        }
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            int count = Math.max(2, axisLeft.getLabelCount());
            for (int i = 0; i < count; i++) {
                float value = min + (max - min) * i / (count - 1);
                // Left-axis labels go below the bars; MPAndroidChart puts the left axis on top in
                // a horizontal bar chart.
                canvas.drawText(axisLeft.getFormattedLabel(value), left + (value - min) * scale,
                        bottom + textSize * 1.2f, paint);
            }
        }
    }
}

/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a line
 * through the entries with a circle at each, labels from the axes' formatters; a tap highlights the
 * nearest entry and draws the marker there.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

public class LineChart extends BarLineChartBase<LineData> {

    private float left, right, top, bottom, minX, maxX, minY, maxY;
    private Entry highlighted;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(LineData data) {
        highlighted = null;
        super.setData(data);
    }

    @Override
    public void clear() {
        highlighted = null;
        super.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            return;
        }
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        minY = axisLeft.minimumOr(minY);
        maxY = axisLeft.maximumOr(maxY);
        if (maxX <= minX) {
            maxX = minX + 1f;
        }
        if (maxY <= minY) {
            maxY = minY + 1f;
        }

        float textSize = paint.getTextSize();
        int yCount = Math.max(2, axisLeft.getLabelCount());
        float labelWidth = 0f;
        for (int i = 0; i < yCount; i++) {
            labelWidth = Math.max(labelWidth, paint.measureText(axisLeft.getFormattedLabel(minY + (maxY - minY) * i / (yCount - 1))));
        }
        left = getPaddingLeft() + labelWidth + textSize / 2;
        right = getWidth() - getPaddingRight() - textSize * 2;
        top = getPaddingTop() + textSize;
        bottom = getHeight() - getPaddingBottom() - textSize * 1.5f;

        float density = getResources().getDisplayMetrics().density;
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (Entry e : set.getEntries()) {
                if (path.isEmpty()) {
                    path.moveTo(px(e), py(e));
                } else {
                    path.lineTo(px(e), py(e));
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : set.getEntries()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e), py(e), 4 * density, paint);
                paint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(px(e), py(e), 2 * density, paint);
            }
        }

        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(axisLeft.getTextColor());
        for (int i = 0; i < yCount; i++) {
            float value = minY + (maxY - minY) * i / (yCount - 1);
            canvas.drawText(axisLeft.getFormattedLabel(value), left - textSize / 4,
                    bottom - (bottom - top) * i / (yCount - 1) + textSize / 3, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(xAxis.getTextColor());
        int xCount = Math.max(2, xAxis.getLabelCount());
        for (int i = 0; i < xCount; i++) {
            float value = minX + (maxX - minX) * i / (xCount - 1);
            // X labels always go below the plot, whatever XAxis.setPosition holds; MPAndroidChart
            // honours the position.
            canvas.drawText(xAxis.getFormattedLabel(value), left + (right - left) * i / (xCount - 1),
                    bottom + textSize * 1.2f, paint);
        }

        if (highlighted != null && marker != null) {
            marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY()));
            marker.draw(canvas, px(highlighted), py(highlighted));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every finger lift, even after a drag, highlights the entry nearest in x; MPAndroidChart
        // highlights only on a tap and also drags and zooms.
        if (event.getAction() == MotionEvent.ACTION_UP && !isEmpty() && data.isHighlightEnabled()) {
            Entry nearest = null;
            for (LineDataSet set : data.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    if (nearest == null || Math.abs(px(e) - event.getX()) < Math.abs(px(nearest) - event.getX())) {
                        nearest = e;
                    }
                }
            }
            highlighted = nearest;
            invalidate();
            performClick();
        }
        return true;
    }

    private float px(Entry e) {
        return left + (e.getX() - minX) / (maxX - minX) * (right - left);
    }

    private float py(Entry e) {
        return bottom - (e.getY() - minY) / (maxY - minY) * (bottom - top);
    }
}

/*
 * Chart marker that shows the highlighted point's date, the current baby's age on that date, and
 * the measured value, one per line. refreshContent builds this text from the entry and reads its x
 * value as epoch milliseconds. draw moves the marker to the other side of the touch point when it
 * would run past the chart's right or bottom edge.
 */
package com.meldaro.kids.breastfeeding.features.statistics.graphics.measures.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import java.util.Date;

public class MeasureMarker extends MarkerView {
    private final TextView tvMeasureMarker;
    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;

    public MeasureMarker(Context context, int layoutResource, DataRepository dataRepository, BreastFeedingSettings breastFeedingSettings) {
        super(context, layoutResource);

        tvMeasureMarker = findViewById(R.id.tvMeasureMarker);

        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
    }

    // Shifts the marker left/up so that it stays inside the chart bounds.
    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        int width = getWidth();
        int height = getHeight();

        // Without an attached chart view, the marker is not drawn at all.
        if (getChartView() != null) {
            // Flips left when the space left over to the right of the marker is smaller than the
            // marker's width. Example: chart width 1000, marker width 200, posX 650 gives
            // 1000-650-200 = 150 < 200, so the marker is drawn starting at x 450.
            if (getChartView().getWidth() - posX - width < width) {
                posX -= width;
            }

            if (getChartView().getHeight() - posY - height < height) {
                posY -= height;
            }

            // Translate, draw, then translate back, so the canvas is returned with the same
            // transform it came in with.
            canvas.translate(posX, posY);
            draw(canvas);
            canvas.translate(-posX, -posY);
        }
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast drops any fractional part of the float x value before it is used as
        // milliseconds.
        Date date = new Date((long) e.getX());
        String s = DateUtils.dateFormatWithoutYear(getContext(), date) +
                "\n" +
                AppUtils.calculateAge(dataRepository.getBabyById(breastFeedingSettings.getCurrentBabyId()).birthday, date, getContext()) +
                "\n" +
                AppUtils.format(e.getY());
        tvMeasureMarker.setText(s);

        // The base call comes after setText so it works with the updated text.
        super.refreshContent(e, highlight);
    }
}

/*
 * Configures the shared home-screen widget logic for pump sessions, using the pump layout, colors,
 * record and widget type. Every event, timer and drawing step is inherited unchanged, and only
 * these hooks differ from the feed widget.
 */
package com.meldaro.kids.breastfeeding.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.FeedButton;
import com.meldaro.kids.breastfeeding.entities.WidgetType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;

public class BreastFeedingPumpsWidgetProvider extends BreastFeedingWidgetProvider {

    /**
     * Maps the four click actions to pump-left, pump-both, pump-right and solid. Each must stay
     * non-null, since the parent reads buttonId from each result when wiring clicks.
     */
    @Override
    protected final FeedButton resolveButton(String action) {
        if ("ACTION_CLICK_1".equals(action)) {
            return FeedButton.PUMP_LEFT;
        } else if ("ACTION_CLICK_2".equals(action)) {
            return FeedButton.PUMP_BOTH;
        } else if ("ACTION_CLICK_3".equals(action)) {
            return FeedButton.PUMP_RIGHT;
        } else if ("ACTION_CLICK_4".equals(action)) {
            return FeedButton.SOLID;
        }

        return null;
    }

    @Override
    protected final RemoteViews createViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.widget_pumps_layout);
    }

    @Override
    protected final RecordType getRecordType() {
        return RecordType.PUMP;
    }

    @Override
    protected final WidgetType getWidgetType() {
        return WidgetType.PUMPS;
    }

    @Override
    protected final int getColorRes() {
        return R.color.main_page_pump;
    }

    @Override
    protected final int getStatusBarColorRes() {
        return R.color.main_page_pump_statusbar;
    }
}

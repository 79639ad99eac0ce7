/*
 * Static helpers for the main-screen widgets. One picks the data object that backs a widget from
 * the widget's type. Small predicates tell which settings apply to a widget type: main filters,
 * record types, date ranges or event limits. A colour lookup returns a colour's position in a list
 * of colour strings.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.support.utils;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.main.widgets.actions.WidgetHistoryData;
import com.meldaro.kids.breastfeeding.main.widgets.actions.WidgetLastEventsData;
import com.meldaro.kids.breastfeeding.main.widgets.actions.WidgetStatisticsData;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetData;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import java.util.List;

public class MainWidgetsUtils {
    /**
     * The scan compares with equals. An unknown colour or an empty list gives 0, so the first
     * entry doubles as the fallback: with ["a","b"] and "c" the result is 0.
     */
    public static int getColorPositionInList(@NonNull List<String> list, @NonNull String color) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(color)) {
                return i;
            }
        }
        return 0;
    }

    public static MainWidgetData getWidgetData(@NonNull MainWidget widget,
                                               @NonNull BreastFeedingActivity activity,
                                               DataRepository repository_) {
        // Only last-events and history data receive the repository; statistics data is built from
        // the activity and widget alone.
        switch (widget.widgetType) {
            case WIDGET_LAST_EVENTS:
                return new WidgetLastEventsData(activity, widget, repository_);
            case WIDGET_HISTORY:
                return new WidgetHistoryData(activity, widget, repository_);
            case WIDGET_STATISTICS:
            // Statistics shares its branch with default, so any enum constant not listed above
            // also gets statistics data.
            default:
                return new WidgetStatisticsData(activity, widget);
        }
    }

    /**
     * History widgets use main filters and event limits. Last-events and statistics widgets use
     * record types, and only statistics supports date ranges.
     */
    public static boolean isUsingMainFilters(@NonNull MainWidgetTypes widgetTypes) {
        return widgetTypes == MainWidgetTypes.WIDGET_HISTORY;
    }

    public static boolean isUsingRecordTypes(@NonNull MainWidgetTypes widgetTypes) {
        return widgetTypes == MainWidgetTypes.WIDGET_LAST_EVENTS
                || widgetTypes == MainWidgetTypes.WIDGET_STATISTICS;
    }

    public static boolean isSupportDateRanges(@NonNull MainWidgetTypes widgetTypes) {
        return widgetTypes == MainWidgetTypes.WIDGET_STATISTICS;
    }

    public static boolean isSupportEventsLimits(@NonNull MainWidgetTypes widgetTypes) {
        return widgetTypes == MainWidgetTypes.WIDGET_HISTORY;
    }
}

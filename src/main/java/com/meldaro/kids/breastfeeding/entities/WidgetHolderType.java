/*
 * Names the three widget holders, each tied to a button id and a main widget type. Its flags say
 * which defaults are added for it: record types, main filters, a date range and an events limit.
 */
package com.meldaro.kids.breastfeeding.entities;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;

public enum WidgetHolderType {
    LAST_EVENTS(R.id.main_menu_things_graph_last, MainWidgetTypes.WIDGET_LAST_EVENTS, true, false, false, false),
    HISTORY(R.id.main_menu_things_graph_month, MainWidgetTypes.WIDGET_HISTORY, false, true, false, true),
    STATISTICS(R.id.main_menu_things_graph_total, MainWidgetTypes.WIDGET_STATISTICS, true, false, true, false);

    public final int buttonResId;
    public final MainWidgetTypes mainWidgetType;
    public final boolean addDefaultRecordTypes;
    public final boolean addDefaultMainFilters;
    public final boolean addDefaultDateRange;
    public final boolean addDefaultEventsLimit;

    WidgetHolderType(int buttonResId, MainWidgetTypes mainWidgetType, boolean addDefaultRecordTypes, boolean addDefaultMainFilters, boolean addDefaultDateRange, boolean addDefaultEventsLimit) {
        this.buttonResId = buttonResId;
        this.mainWidgetType = mainWidgetType;
        this.addDefaultRecordTypes = addDefaultRecordTypes;
        this.addDefaultMainFilters = addDefaultMainFilters;
        this.addDefaultDateRange = addDefaultDateRange;
        this.addDefaultEventsLimit = addDefaultEventsLimit;
    }

    /**
     * Matches on the declared constant name, since toString is not overridden. An unknown name
     * returns null, and so does null input because equals(null) is false.
     */
    public static WidgetHolderType getByName(@NonNull String name) {
        for (WidgetHolderType v : values()) {
            if (v.toString().equals(name)) {
                return v;
            }
        }

        return null;
    }
}

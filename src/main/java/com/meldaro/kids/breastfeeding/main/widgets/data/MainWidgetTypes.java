/*
 * Pairs each main-screen widget type with an adapter view type and the layout resource inflated
 * for it. Three types share the base layout.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data;

import com.meldaro.kids.breastfeeding.R;

public enum MainWidgetTypes {

    WIDGET_EVENTS_CONTROLLER(0, R.layout.view_widget_base_controller),
    WIDGET_LAST_EVENTS(1, R.layout.view_widget_base),
    WIDGET_STATISTICS(2, R.layout.view_widget_base),
    WIDGET_HISTORY(3, R.layout.view_widget_base),
    WIDGET_ADD_NEW(4, R.layout.view_widget_add);

    public final int viewType;

    private final int layoutResId;

    MainWidgetTypes(int viewType, int layoutResId) {
        this.viewType = viewType;
        this.layoutResId = layoutResId;
    }

    /**
     * Returns the layout of the first type with a matching view type. An unknown view type gives
     * -1, which is not a layout resource.
     */
    public static int getLayoutResIdByViewType(int viewType) {
        for (MainWidgetTypes type : values()) {
            if (type.viewType == viewType) {
                return type.layoutResId;
            }
        }
        return -1;
    }

}

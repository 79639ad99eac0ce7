/*
 * Callback that receives a time in milliseconds whenever the widgets are told to refresh.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.provider;

public interface WidgetProviderEventsUpdateListener {

    void onWidgetUpdate(long timeUpdatedInMillis);

}

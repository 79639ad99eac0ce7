/*
 * Stores a spinner choice in the configuration dialog's widget as soon as the user picks it. The
 * dialog attaches one instance per spinner, type 0 for the date range and 1 for the events limit.
 * The list position is turned into a value and written into dialog.widget through
 * WidgetParametersParser, in memory only. Writing to the repository happens later, in the dialog's
 * save handler.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.support.config;

import android.view.View;
import android.widget.AdapterView;

import com.meldaro.kids.breastfeeding.features.statistics.range.DateRangeValues;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.EventsToShowLimits;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.utils.WidgetParametersParser;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    // 0: date range spinner, any other value: events limit spinner
    public final int type;

    public final WidgetConfiguratorDialog dialog;

    public SpinnerItemSelectedListener(WidgetConfiguratorDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (type) {
            case 0:
                DateRangeValues dateRange;
                // The range lookup also takes the dialog's injected settings, which onViewCreated
                // sets before it attaches this listener.
                dateRange = DateRangeValues.getDateRangeByPosition(position, dialog.breastFeedingSettings);
                WidgetParametersParser.putDateRange(dialog.widget, dateRange);
                break;
            default:
                EventsToShowLimits selectedValue = EventsToShowLimits.getValueByPosition(position);
                WidgetParametersParser.putEventsLimit(dialog.widget, selectedValue);
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // Clearing the selection leaves the widget's stored value as it was.
        switch (type) {
            case 0:
                break;
            default:
                break;
        }
    }
}

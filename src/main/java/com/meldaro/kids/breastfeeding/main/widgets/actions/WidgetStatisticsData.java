/*
 * Supplies the title and show-more action for a main-screen statistics widget. Paid users see the
 * stored date range added to the title, and show-more opens the statistics screen.
 */
package com.meldaro.kids.breastfeeding.main.widgets.actions;

import CollectionHelpers.ListAccessor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetData;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.utils.WidgetParametersParser;

public class WidgetStatisticsData extends MainWidgetData {

    public WidgetStatisticsData(@NonNull BreastFeedingActivity activity,
                                @NonNull MainWidget mainWidget) {
        super(activity, mainWidget);
    }

    @Nullable
    @Override
    public String getWidgetTitle(boolean isPaidUser) {
        String statisticsTitle = getActivity().getString(R.string.statistic);
        // Free users always get the plain title, and the widget parameters are not parsed for
        // them.
        if (!isPaidUser) {
            return statisticsTitle;
        }
        // The parsed date range's position is used as an index into the dateRange string array.
        // That array must have an entry at every position the parser can return.
        int position = WidgetParametersParser.getDateRange(getWidget()).positionInDateRangeArray;
        String rangeTitle = getActivity().getResources().getStringArray(R.array.dateRange)[position];
        return ListAccessor.join(statisticsTitle, ": ", rangeTitle);
    }

    @Override
    public void onShowMoreClick() {
        getActivity().mainNavigator().showStatisticsFragment();
    }
}

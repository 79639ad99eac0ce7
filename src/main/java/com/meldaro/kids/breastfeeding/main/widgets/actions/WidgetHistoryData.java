/*
 * Supplies the title and show-more action for a main-screen history widget, using a list of main
 * filters parsed from the widget's stored parameters. The constructor fills that list through
 * updateList, and both the title and the history screen opened by show-more read the same list.
 * Call updateList again whenever the widget's parameters change so that both keep in step.
 */
package com.meldaro.kids.breastfeeding.main.widgets.actions;

import CollectionHelpers.ListAccessor;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetData;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.utils.WidgetParametersParser;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import java.util.ArrayList;
import java.util.List;

public class WidgetHistoryData extends MainWidgetData {

    private final List<MainFilterWithATId> mainFilters = new ArrayList<>();

    private final DataRepository dataRepository;

    public WidgetHistoryData(@NonNull BreastFeedingActivity activity,
                             @NonNull MainWidget mainWidget,
                             @NonNull DataRepository dataRepository) {
        super(activity, mainWidget);
        this.dataRepository = dataRepository;
        updateList(mainWidget);
    }

    @Override
    public String getWidgetTitle(boolean isPaidUser) {
        String historyTitle = getActivity().getString(R.string.history);
        // A suffixed title appears only for exactly one filter and a paid user, giving the history
        // string, then ": ", then the filter name. Zero or several filters, or a free user, get
        // the plain history string.
        if (mainFilters.size() == 1 && isPaidUser) {
            MainFilterWithATId mainFilter = mainFilters.get(0);
            // Activity filters are named by the active activity type looked up by their id. Any
            // other filter uses its own title resource.
            String mainFilterTitle = mainFilter.mainFilter.isActivity()
                    ? dataRepository.getActiveActivityTypeById(mainFilter.activityTypeId).getName(getActivity())
                    : getActivity().getString(mainFilter.mainFilter.filterTitleResId);
            return ListAccessor.join(historyTitle, ": ", mainFilterTitle);
        } else {
            return historyTitle;
        }
    }

    @Override
    public void onShowMoreClick() {
        getActivity().openHistoryFromWidget(mainFilters);
    }

    @Override
    public void updateList(MainWidget mainWidgetEntity) {
        // The list is cleared first so that a re-parse replaces the previous filters instead of
        // appending to them.
        mainFilters.clear();
        mainFilters.addAll(WidgetParametersParser.getMainFilters(mainWidgetEntity));
    }
}

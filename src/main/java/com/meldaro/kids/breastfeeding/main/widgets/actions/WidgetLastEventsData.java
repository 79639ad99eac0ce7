/*
 * Supplies the title for a main-screen last-events widget, built from the activity types chosen in
 * the widget's parameters. It is built through the one-argument base constructor, so the base
 * keeps no widget and getWidget returns null here. The constructor stores the repository before
 * calling updateList, because updateList needs the repository to parse and resolve types.
 */
package com.meldaro.kids.breastfeeding.main.widgets.actions;

import CollectionHelpers.ListAccessor;

import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.RecordTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetData;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.utils.WidgetParametersParser;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import java.util.ArrayList;
import java.util.List;

public class WidgetLastEventsData extends MainWidgetData {

    private final List<ActivityType> activityTypes = new ArrayList<>();
    private final DataRepository dataRepository;

    public WidgetLastEventsData(BreastFeedingActivity activity,
                                MainWidget mainWidget,
                                DataRepository dataRepository) {
        super(activity);
        this.dataRepository = dataRepository;
        updateList(mainWidget);
    }

    @Override
    public boolean showMoreInfoAvailable() {
        // This widget offers no show-more action, and it leaves the base onShowMoreClick as a
        // no-op.
        return false;
    }

    @Nullable
    @Override
    public String getWidgetTitle(boolean isPaidUser) {
        String lastEventsTitle = getActivity().getString(R.string.last_events);
        // Only a single selected type for a paid user adds that type's name after ": ". Zero or
        // several types, or a free user, get the plain last-events string.
        if (activityTypes.size() == 1 && isPaidUser) {
            ActivityType type = activityTypes.get(0);
            // Custom activity types supply their own name. Built-in record types use the title
            // resource of their record type.
            String typeString = RecordType.isCustomActivity(type.recordType)
                    ? activityTypes.get(0).getName(getActivity())
                    : getActivity().getString(type.recordType.titleId);
            return ListAccessor.join(lastEventsTitle, ": ", typeString);
        } else {
            return lastEventsTitle;
        }
    }

    @Override
    public void updateList(MainWidget mainWidgetEntity) {
        // The list is cleared first so that a re-parse replaces the old types instead of adding to
        // them.
        activityTypes.clear();
        // Each parsed entry becomes one activity type, in parsed order. FEED and PUMP map to fixed
        // constants, and every other record type is fetched from the repository by its activity
        // type id.
        for (RecordTypeWithATId recordTypesString : WidgetParametersParser.getRecordTypes(mainWidgetEntity, dataRepository)) {
            switch (recordTypesString.recordType) {
                case FEED:
                    activityTypes.add(ActivityType.ACTIVITY_TYPE_FEED);
                    break;
                case PUMP:
                    activityTypes.add(ActivityType.ACTIVITY_TYPE_PUMP);
                    break;
                default:
                    activityTypes.add(dataRepository.getActiveActivityTypeById(recordTypesString.activityTypeId));
                    break;
            }
        }
    }
}

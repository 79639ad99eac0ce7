/*
 * Supplies the title and icon for the base event row from the current item, choosing the data path
 * by kind. Kind 0 treats the item as a MainFilterWithATId from a MainFiltersAdapter; any other
 * kind treats it as a RecordTypeWithATId from a RecordsAdapter, and a mismatch fails with
 * ClassCastException. For sleep and the three custom types, both name and icon come from the
 * activity type looked up by activityTypeId; every other type uses resource IDs held on its enum.
 * Both methods read the item field, so they only work once bind has stored it.
 */
package widgets.events;

import android.view.View;

import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.RecordTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.adapters.events.BaseEventsAdapter;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.adapters.events.MainFiltersAdapter;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.adapters.events.RecordsAdapter;

public final class TypedEventViewHolder extends EventViewHolder {
    // 0: items are MainFilterWithATId from a MainFiltersAdapter; otherwise RecordTypeWithATId from a RecordsAdapter
    public final int kind;
    /**
     * Same object as the inherited adapter, cast to the concrete adapter type that kind selects.
     */
    public final BaseEventsAdapter eventsAdapter;

    public TypedEventViewHolder(BaseEventsAdapter eventsAdapter, View view, int kind) {
        super(eventsAdapter, view);
        this.kind = kind;
        this.eventsAdapter = eventsAdapter;
    }

    @Override
    public final String getTitle() {
        switch (kind) {
            case 0: {
                // These four filters take their title from the user-defined activity type,
                // resolved with the adapter's context.
                if (((MainFilterWithATId) item).mainFilter.equals(MainFilter.SLEEP) || ((MainFilterWithATId) item).mainFilter.equals(MainFilter.CUSTOM_TEXT) || ((MainFilterWithATId) item).mainFilter.equals(MainFilter.CUSTOM_TIMER) || ((MainFilterWithATId) item).mainFilter.equals(MainFilter.CUSTOM_VALUE)) {
                    return ((MainFiltersAdapter) eventsAdapter).dataRepository.getActivityTypeById(((MainFilterWithATId) item).activityTypeId).getName(((MainFiltersAdapter) eventsAdapter).context);
                } else {
                    // All other filters show the fixed string resource of the filter.
                    return ((MainFiltersAdapter) eventsAdapter).context.getString(((MainFilterWithATId) item).mainFilter.filterTitleResId);
                }
            }
            default: {
                RecordType recordType = ((RecordTypeWithATId) item).recordType;
                // Mirrors the filter branch: sleep and custom record types are named by their
                // activity type, all others by their titleId resource.
                switch (recordType) {
                    case SLEEP:
                    case CUSTOM_TEXT:
                    case CUSTOM_TIMER:
                    case CUSTOM_VALUE:
                        return ((RecordsAdapter) eventsAdapter).dataRepository.getActivityTypeById(((RecordTypeWithATId) item).activityTypeId).getName(((RecordsAdapter) eventsAdapter).context);
                    default:
                        return ((RecordsAdapter) eventsAdapter).context.getResources().getString(((RecordTypeWithATId) item).recordType.titleId);
                }
            }
        }
    }

    @Override
    public final int getIconResId() {
        switch (kind) {
            case 0: {
                if (((MainFilterWithATId) item).mainFilter.equals(MainFilter.SLEEP) || ((MainFilterWithATId) item).mainFilter.equals(MainFilter.CUSTOM_TEXT) || ((MainFilterWithATId) item).mainFilter.equals(MainFilter.CUSTOM_TIMER) || ((MainFilterWithATId) item).mainFilter.equals(MainFilter.CUSTOM_VALUE)) {
                    // The activity type stores its icon as a name, so the drawable is looked up at
                    // runtime in the app package; getIdentifier returns 0 when no drawable has
                    // that name.
                    return ((MainFiltersAdapter) eventsAdapter).context.getResources().getIdentifier(((MainFiltersAdapter) eventsAdapter).dataRepository.getActivityTypeById(((MainFilterWithATId) item).activityTypeId).iconName,
                            "drawable", ((MainFiltersAdapter) eventsAdapter).context.getPackageName());
                } else {
                    // Fixed filters carry their icon resource directly.
                    return ((MainFilterWithATId) item).mainFilter.filterIconResId;
                }
            }
            default: {
                RecordType recordType = ((RecordTypeWithATId) item).recordType;
                switch (recordType) {
                    case SLEEP:
                    case CUSTOM_TEXT:
                    case CUSTOM_TIMER:
                    case CUSTOM_VALUE:
                        // Same name-based drawable lookup as for filters, using the activity type
                        // of the record.
                        return ((RecordsAdapter) eventsAdapter).context.getResources().getIdentifier(((RecordsAdapter) eventsAdapter).dataRepository.getActivityTypeById(((RecordTypeWithATId) item).activityTypeId).iconName,
                                "drawable", ((RecordsAdapter) eventsAdapter).context.getPackageName());
                    default:
                        // Other record types use the default icon stored on the enum.
                        return ((RecordTypeWithATId) item).recordType.defaultIconId;
                }
            }
        }
    }
}

/*
 * Defines the filters for the main record list and keeps the static MAIN_FILTERS list, with one
 * MainFilterWithATId and its on/off flag for each filter shown. init rebuilds that list from the
 * repository's active activity types and must run before the other helpers. updateMainFilterList
 * then adds or removes a single entry as an activity type is enabled or disabled, setFiltersActive
 * writes the flags and isFilterActive reads them. All of this is shared static state, so every
 * caller sees the same list.
 */
package com.meldaro.kids.breastfeeding.entities;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.library.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum MainFilter {
    FEEDS(RecordType.FEED, R.string.record_feeding, R.drawable.ic_record_feed_both),
    BOTTLE(RecordType.FEED, R.string.feed_title_bottle, R.drawable.ic_record_bottle),
    SOLID(RecordType.FEED, R.string.feed_title_solid, R.drawable.ic_record_solid),
    PUMPS(RecordType.PUMP, R.string.record_pumping, R.drawable.ic_record_pumps),
    SLEEP(RecordType.SLEEP, R.string.record_sleep, R.drawable.ic_record_sleep),
    MEASURE(RecordType.MEASURE, R.string.record_measure, R.drawable.ic_record_measure),
    DIAPER(RecordType.DIAPER, R.string.record_diaper, R.drawable.ic_record_diaper),
    COMMENT(RecordType.COMMENT, R.string.record_comment, R.drawable.ic_record_comment),

    /**
     * The custom filters carry -1 for both their title and icon resources, and isActivity returns
     * true for exactly these three.
     */
    CUSTOM_TIMER(RecordType.CUSTOM_TIMER, -1, -1),
    CUSTOM_VALUE(RecordType.CUSTOM_VALUE, -1, -1),
    CUSTOM_TEXT(RecordType.CUSTOM_TEXT, -1, -1);

    /**
     * Holds values() in declaration order. init relies on that order, because it takes the first
     * filter whose record type matches; a FEED activity type therefore always maps to FEEDS, never
     * to BOTTLE or SOLID.
     */
    public static final List<MainFilter> ALL = new ArrayList<>(Arrays.asList(values()));
    /**
     * Stays empty until init runs. init, setFiltersActive and updateMainFilterList all change this
     * list in place, so anyone holding the reference sees their changes.
     */
    public static final List<MainFilterWithATId> MAIN_FILTERS = new ArrayList<>();
    public final RecordType recordType;
    public final int filterIconResId;
    public final int filterTitleResId;

    MainFilter(@NonNull RecordType recordType, int filterTitleResId, int filterIconResId) {
        this.recordType = recordType;
        this.filterTitleResId = filterTitleResId;
        this.filterIconResId = filterIconResId;
    }

    /**
     * Compares the activity type id only, ignoring which filter the entry holds and its active
     * flag.
     */
    public static boolean matchesActivityType(ActivityType activityType, MainFilterWithATId filter) {
        return filter.activityTypeId == activityType.id;
    }

    public static boolean isInactive(MainFilterWithATId filter) {
        return !filter.active;
    }

    /**
     * Compares names with toString(), which for this enum is the constant's name, such as "PUMPS".
     * Unknown or differently cased names return null.
     */
    public static MainFilter getByName(@NonNull String name) {
        for (MainFilter mainFilter : MainFilter.values()) {
            if (mainFilter.toString().equals(name)) {
                return mainFilter;
            }
        }
        return null;
    }

    public static void init(@NonNull DataRepository dataRepository) {
        // Clearing first means a second call rebuilds the list instead of appending duplicates.
        MAIN_FILTERS.clear();
        // The four fixed filters use activity type id -1 and start active, so they appear whatever
        // the repository returns.
        MAIN_FILTERS.add(new MainFilterWithATId(FEEDS, -1, true));
        MAIN_FILTERS.add(new MainFilterWithATId(BOTTLE, -1, true));
        MAIN_FILTERS.add(new MainFilterWithATId(SOLID, -1, true));
        MAIN_FILTERS.add(new MainFilterWithATId(PUMPS, -1, true));

        List<ActivityType> activeActivityTypes = dataRepository.getActiveActivityTypes();
        // Each active type adds one entry for the first matching filter, and break stops the
        // search there. For example, a SLEEP type with id 7 adds (SLEEP, 7, true), and a FEED type
        // with id 3 adds (FEEDS, 3, true) next to the fixed (FEEDS, -1, true). A type with no
        // matching constant, such as PILLSTER, adds nothing.
        for (ActivityType activityType : activeActivityTypes) {
            for (MainFilter mainFilter : MainFilter.ALL) {
                if (mainFilter.recordType == activityType.recordType) {
                    MAIN_FILTERS.add(new MainFilterWithATId(mainFilter, activityType.id, true));
                    break;
                }
            }
        }
    }

    // True when at least one filter is switched off, i.e. the list is being filtered.
    public static boolean isFilterActive() {
        return AppUtils.findFirst(MAIN_FILTERS, MainFilter::isInactive) != null;
    }

    /**
     * Each entry takes the active flag of the argument that has the same filter and activity type
     * id. Entries named by no argument are switched off, so calling with no arguments turns every
     * filter off, and arguments that match no entry are ignored.
     */
    public static void setFiltersActive(@NonNull MainFilterWithATId... mainFilterIds) {
        for (MainFilterWithATId mainFilter : MAIN_FILTERS) {
            // Records whether a matching argument was found, not the resulting flag: a match that
            // carries active false still sets it to true.
            boolean isFilterActive = false;
            for (MainFilterWithATId mainFilterId : mainFilterIds) {
                if (mainFilter.equalWithoutActive(mainFilterId)) {
                    mainFilter.active = mainFilterId.active;
                    isFilterActive = true;
                    break;
                }
            }
            if (!isFilterActive) {
                mainFilter.active = false;
            }
        }
    }

    public static void updateMainFilterList(@NonNull ActivityType activityType) {
        // A disabled type removes only the first entry with its id. The break right after remove
        // stops the for-each loop before it can go on over the list it just changed, which would
        // throw ConcurrentModificationException.
        if (!activityType.enabled) {
            for (MainFilterWithATId mainFilterWithATId : MainFilter.MAIN_FILTERS) {
                if (mainFilterWithATId.activityTypeId != activityType.id) {
                    continue;
                }
                MainFilter.MAIN_FILTERS.remove(mainFilterWithATId);
                break;
            }
            return;
        }
        List<MainFilterWithATId> filters = MainFilter.MAIN_FILTERS;
        // An enabled type that already has an entry is left alone, so repeated calls never add
        // duplicates.
        if (AppUtils.contains(filters, filter -> matchesActivityType(activityType, filter))) {
            return;
        }
        MainFilter filter = null;
        // Uses the same mapping as init: FEED becomes FEEDS, never BOTTLE or SOLID. PILLSTER
        // leaves filter null, so nothing is added, and a record type with no case throws
        // IllegalArgumentException.
        switch (activityType.recordType) {
            case FEED:
                filter = FEEDS;
                break;
            case SLEEP:
                filter = SLEEP;
                break;
            case MEASURE:
                filter = MEASURE;
                break;
            case COMMENT:
                filter = COMMENT;
                break;
            case DIAPER:
                filter = DIAPER;
                break;
            case PUMP:
                filter = PUMPS;
                break;
            case PILLSTER:
                filter = null;
                break;
            case CUSTOM_TIMER:
                filter = CUSTOM_TIMER;
                break;
            case CUSTOM_VALUE:
                filter = CUSTOM_VALUE;
                break;
            case CUSTOM_TEXT:
                filter = CUSTOM_TEXT;
                break;
            default:
                throw new IllegalArgumentException("Filter doesn't support " + activityType.recordType);
        }
        if (filter != null) {
            // The new entry is appended active, after the fixed filters and all earlier entries.
            filters.add(new MainFilterWithATId(filter, activityType.id, true));
        }
    }

    public boolean isActivity() {
        return this == CUSTOM_TIMER || this == CUSTOM_TEXT || this == CUSTOM_VALUE;
    }
}

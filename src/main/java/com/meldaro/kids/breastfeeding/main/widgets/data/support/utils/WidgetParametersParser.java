/*
 * Reads and writes a widget's settings, which are kept as one JSON string in widget.parameters:
 * main filters, event limit, record types and date range, each under its own key. Every getter and
 * setter first parses the current string through getParametersFromWidget, so a setter changes one
 * key and keeps the others. Setters only assign widget.parameters; saving is left to the caller.
 * editWidgetsParameters ties these together when an activity type is added or deleted: for each
 * widget it reads the record types or history filters, edits them, writes them back and saves the
 * widget through the repository.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.support.utils;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.RecordTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRangeValues;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.EventsToShowLimits;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.library.common.utils.AppUtils;
import com.meldaro.library.common.utils.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetParametersParser {

    //region FILTERS

    @NonNull
    public static List<MainFilterWithATId> getMainFilters(@NonNull MainWidget widget) {
        List<MainFilterWithATId> filters = new ArrayList<>();
        try {
            JSONObject parameters = getParametersFromWidget(widget);
            // getJSONArray throws when the key is missing, so a widget that never had filters
            // stored ends in the catch and gets an empty list.
            JSONArray filtersArray = parameters.getJSONArray("main_filters");

            for (int i = 0; i < filtersArray.length(); i++) {
                JSONObject item = filtersArray.getJSONObject(i);
                // getInt also reads the decimal-string ids written by putMainFilters, because
                // org.json converts numeric strings.
                MainFilterWithATId filterWithATId = new MainFilterWithATId(
                        MainFilter.getByName(item.getString("json_object_filter")),
                        item.getInt("json_object_activity_id"),
                        true);

                // Feed, bottle, solid and pump filters are kept without further checks
                if (filterWithATId.mainFilter == MainFilter.FEEDS
                        || filterWithATId.mainFilter == MainFilter.BOTTLE
                        || filterWithATId.mainFilter == MainFilter.SOLID
                        || filterWithATId.mainFilter == MainFilter.PUMPS) {
                    filters.add(filterWithATId);
                    continue;
                }

                // Any other filter is kept only if some entry of MainFilter.MAIN_FILTERS equals it
                // without regard to the active flag; unmatched entries are dropped from the
                // result.
                boolean isFind = false;
                for (MainFilterWithATId filter : MainFilter.MAIN_FILTERS) {
                    if (filter.equalWithoutActive(filterWithATId)) {
                        isFind = true;
                        break;
                    }
                }
                if (isFind) filters.add(filterWithATId);
            }

            // The parsed object is written back unchanged. Entries dropped above stay in the
            // stored JSON until putMainFilters rewrites the array.
            widget.parameters = parameters.toString();
        } catch (JSONException e) {
            Logger.logError(e);
            // This list is empty but mutable, so callers may add or remove items after a parse
            // failure.
            filters = new ArrayList<>();
        }
        return filters;
    }

    @SuppressLint("DefaultLocale")
    public static void putMainFilters(@NonNull MainWidget widget, @NonNull List<MainFilterWithATId> filters) {
        try {
            JSONObject parameters = getParametersFromWidget(widget);
            JSONArray filtersArray = new JSONArray();

            for (MainFilterWithATId filterWithATId : filters) {
                JSONObject jsonFilter = new JSONObject();
                jsonFilter.put("json_object_filter", filterWithATId.mainFilter.toString());
                // The id is stored as a decimal string via %d with the default locale, which is
                // why the DefaultLocale lint warning is suppressed above.
                jsonFilter.put("json_object_activity_id", String.format("%d", filterWithATId.activityTypeId));
                filtersArray.put(jsonFilter);
            }

            // The whole array is replaced, so the list passed in becomes the complete set of
            // stored filters; an empty list stores an empty array.
            parameters.put("main_filters", filtersArray);
            widget.parameters = parameters.toString();
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }

    //endregion

    //region EVENTS LIMITS

    public static int getDataLimit(@NonNull MainWidget widget, int defaultLimit) {
        try {
            JSONObject parameters = getParametersFromWidget(widget);
            // A stored value such as 10 is returned as is. A missing or non-numeric key is logged
            // and defaultLimit is returned.
            return parameters.getInt("events_limit");
        } catch (JSONException e) {
            Logger.logError(e);
            return defaultLimit;
        }
    }

    public static void putEventsLimit(@NonNull MainWidget widget, @NonNull EventsToShowLimits eventsLimit) {
        try {
            JSONObject parameters = getParametersFromWidget(widget);
            parameters.put("events_limit", eventsLimit.value);
            widget.parameters = parameters.toString();
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }

    //endregion

    //region RECORD TYPES

    @NonNull
    public static List<RecordTypeWithATId> getRecordTypes(@NonNull MainWidget widget, @NonNull DataRepository repository) {
        List<RecordTypeWithATId> recordTypes = new ArrayList<>();
        recordTypes.clear();
        // These are (record type, activity id) pairs for all active activity types, built once and
        // used to check each stored custom entry.
        List<RecordTypeWithATId> activityRecordTypes = AppUtils.map(repository.getActiveActivityTypes(),
                WidgetParametersParser::toRecordTypeWithATId);
        try {
            JSONObject parameters = getParametersFromWidget(widget);
            JSONArray filtersArray = parameters.getJSONArray("record_types");

            for (int i = 0; i < filtersArray.length(); i++) {
                JSONObject item = filtersArray.getJSONObject(i);
                RecordTypeWithATId recordTypeWithATId = new RecordTypeWithATId(
                        RecordType.getByName(item.getString("json_object_record")),
                        item.getInt("json_object_activity_id"));

                // Feed and pump record types are kept without further checks
                if (recordTypeWithATId.recordType == RecordType.FEED
                        || recordTypeWithATId.recordType == RecordType.PUMP) {
                    recordTypes.add(recordTypeWithATId);
                    continue;
                }

                // Pillster entries are always dropped, even when stored.
                if (recordTypeWithATId.recordType == RecordType.PILLSTER) {
                    continue;
                }

                // Any other entry is kept only if it equals a pair from an active activity type,
                // so entries for inactive or unknown activity types disappear from the result.
                for (RecordTypeWithATId atId : activityRecordTypes) {
                    if (recordTypeWithATId.equals(atId)) {
                        recordTypes.add(recordTypeWithATId);
                    }
                }
            }

        } catch (JSONException e) {
            Logger.logError(e);
        }
        return recordTypes;
    }

    @SuppressLint("DefaultLocale")
    public static void putRecordTypes(@NonNull MainWidget widget, @NonNull List<RecordTypeWithATId> recordTypes) {
        try {
            JSONObject parameters = getParametersFromWidget(widget);
            JSONArray filtersArray = new JSONArray();

            for (RecordTypeWithATId filterRecordType : recordTypes) {
                JSONObject jsonFilter = new JSONObject();
                jsonFilter.put("json_object_record", filterRecordType.recordType.toString());
                jsonFilter.put("json_object_activity_id", String.format("%d", filterRecordType.activityTypeId));
                filtersArray.put(jsonFilter);
            }

            // The full array is replaced, as in putMainFilters, so the given list becomes the
            // complete stored set.
            parameters.put("record_types", filtersArray);
            widget.parameters = parameters.toString();
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }

    //endregion

    //region DATE RANGE

    @NonNull
    public static DateRangeValues getDateRange(@NonNull MainWidget widget) {
        try {
            JSONObject parameters = getParametersFromWidget(widget);
            // Converting the stored name is left to DateRangeValues.getValueFromString. A missing
            // key is logged and yields ALL.
            return DateRangeValues.getValueFromString(parameters.getString("date_range"));
        } catch (JSONException e) {
            Logger.logError(e);
            return DateRangeValues.ALL;
        }
    }

    public static void putDateRange(@NonNull MainWidget widget, @NonNull DateRangeValues dateRange) {
        try {
            JSONObject parameters = getParametersFromWidget(widget);
            parameters.put("date_range", dateRange.toString());
            widget.parameters = parameters.toString();
        } catch (JSONException e) {
            Logger.logError(e);
        }
    }

    //endregion

    @NonNull
    public static List<ActivityType> getCustomActivityTypes(@NonNull MainWidget widget, @NonNull DataRepository repository) {
        // Activity types are looked up in the order of the widget's record types, skipping ids of
        // -1: stored ids [-1, 7] give only the type with id 7.
        List<RecordTypeWithATId> recordTypesWithATIds = getRecordTypes(widget, repository);
        List<ActivityType> activityTypes = new ArrayList<>();
        for (RecordTypeWithATId recordTypesWithAtId : recordTypesWithATIds) {
            int activityTypeId = recordTypesWithAtId.activityTypeId;
            if (activityTypeId != -1) {
                activityTypes.add(repository.getActivityTypeById(activityTypeId));
            }
        }
        return activityTypes;
    }

    public static void editWidgetsParameters(@NonNull ActivityType activityType,
                                             boolean isDelete,
                                             @NonNull DataRepository repository,
                                             @NonNull List<MainWidgetTypes> widgetTypes) {
        // Each widget is read, edited, written back and saved separately; without the save the new
        // JSON would stay only in the in-memory widget.
        List<MainWidget> widgets = repository.getAllSortedWidgets();
        for (MainWidget widget : widgets) {
            // Widgets whose type is in widgetTypes have their record types edited. Otherwise a
            // history widget has its main filters edited, and any other widget is left untouched.
            if (widgetTypes.contains(widget.widgetType)) {
                List<RecordTypeWithATId> typesWithATIds = getRecordTypes(widget, repository);
                if (isDelete) {
                    // Deletion removes the first entry that is an activity record type carrying
                    // this activity's id.
                    typesWithATIds.remove(AppUtils.findFirst(typesWithATIds,
                            types -> isActivityRecordType(activityType, types)));
                } else if (!AppUtils.contains(typesWithATIds, types -> isActivityRecordType(activityType, types))) {
                    typesWithATIds.add(toRecordTypeWithATId(activityType));
                }

                // Because the whole list is rewritten, entries getRecordTypes filtered out, such
                // as pillster or inactive types, also vanish from storage.
                putRecordTypes(widget, typesWithATIds);
                repository.saveMainWidget(widget);
            } else if (widget.widgetType.equals(MainWidgetTypes.WIDGET_HISTORY)) {
                List<MainFilterWithATId> filtersWithATIds = getMainFilters(widget);
                if (isDelete) {
                    // The break right after remove keeps the for-each iterator from advancing over
                    // a changed list, which would throw ConcurrentModificationException.
                    for (MainFilterWithATId filterWithATId : filtersWithATIds) {
                        if (matchesActivityMainFilter(activityType, filterWithATId)) {
                            filtersWithATIds.remove(filterWithATId);
                            break;
                        }
                    }
                } else if (!AppUtils.contains(filtersWithATIds, filter -> matchesActivityMainFilter(activityType, filter))) {
                    MainFilter mainFilter;
                    // Maps the activity's record type to its history filter. Pillster gets no
                    // filter, and any other unlisted type throws IllegalArgumentException, which
                    // stops the loop; widgets earlier in the list have already been saved.
                    switch (activityType.recordType) {
                        case FEED:
                            mainFilter = MainFilter.FEEDS;
                            break;
                        case PUMP:
                            mainFilter = MainFilter.PUMPS;
                            break;
                        case SLEEP:
                            mainFilter = MainFilter.SLEEP;
                            break;
                        case DIAPER:
                            mainFilter = MainFilter.DIAPER;
                            break;
                        case MEASURE:
                            mainFilter = MainFilter.MEASURE;
                            break;
                        case COMMENT:
                            mainFilter = MainFilter.COMMENT;
                            break;
                        case CUSTOM_TIMER:
                            mainFilter = MainFilter.CUSTOM_TIMER;
                            break;
                        case CUSTOM_VALUE:
                            mainFilter = MainFilter.CUSTOM_VALUE;
                            break;
                        case CUSTOM_TEXT:
                            mainFilter = MainFilter.CUSTOM_TEXT;
                            break;
                        case PILLSTER:
                            mainFilter = null;
                            break;
                        default:
                            throw new IllegalArgumentException("Filter doesn't support " + activityType.recordType);
                    }

                    if (mainFilter != null) {
                        filtersWithATIds.add(new MainFilterWithATId(mainFilter, activityType.id, true));
                    }
                }
                // As with record types, the full filter array is rewritten, so entries
                // getMainFilters dropped are removed from storage too.
                putMainFilters(widget, filtersWithATIds);
                repository.saveMainWidget(widget);
            }
        }
    }

    private static boolean matchesActivityMainFilter(ActivityType activityType, MainFilterWithATId filterWithATId) {
        // Only activity filters carrying this exact activity id match; other filters never do,
        // even with an equal id.
        return filterWithATId.mainFilter.isActivity() && filterWithATId.activityTypeId == activityType.id;
    }

    private static RecordTypeWithATId toRecordTypeWithATId(ActivityType activityType) {
        return new RecordTypeWithATId(activityType.recordType, activityType.id);
    }

    private static boolean isActivityRecordType(ActivityType activityType, RecordTypeWithATId recordTypeWithATId) {
        // Here an activity entry is one whose record type RecordType.isActivity accepts and whose
        // id equals the activity's id.
        return RecordType.isActivity(recordTypeWithATId.recordType)
                && recordTypeWithATId.activityTypeId == activityType.id;
    }

    public static JSONObject getParametersFromWidget(@NonNull MainWidget widget) {
        try {
            // Null or empty parameters, or text that is not valid JSON, yield a new empty object.
            // A setter then stores only its own key, replacing the unreadable text.
            if (TextUtils.isNotEmpty(widget.parameters)) {
                return new JSONObject(widget.parameters);
            }
        } catch (JSONException e) {
            Logger.logError(e);
        }
        return new JSONObject();
    }
}

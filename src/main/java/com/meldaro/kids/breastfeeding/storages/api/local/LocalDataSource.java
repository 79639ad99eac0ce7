/*
 * Declares the contract for the app's on-device store: babies, feeds, sleeps, diapers, measures,
 * comments, custom timers and values, reminders, activity types, main-screen widgets, event items
 * and service data. Single items are fetched by integer id or baby id and returned directly. Large
 * record reads instead push batches into a PortionLoadTarget callback. Several statistics queries
 * hand back raw Cursors that getCursorToRecord and getCursorToRecordInfo map to objects. The store
 * also hands out a BackupProvider and an EventsGenerator, so backup and event work reach storage
 * through this same interface.
 */
package com.meldaro.kids.breastfeeding.storages.api.local;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.CustomTimerStatisticsEntity;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.RecentDateEntity;
import com.meldaro.kids.breastfeeding.entities.RecordInfo;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.CustomValueOption;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.EventItem;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.Reminder;
import com.meldaro.kids.breastfeeding.entities.db.ReminderTime;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.db.SolidFoodTypeDB;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.statistics.graphics.daybased.withouttable.BreastTabFragment;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRange;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRangeValues;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.BackupProvider;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.BackupProviderTarget;
import com.meldaro.kids.breastfeeding.storages.api.local.events.EventsGenerator;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The contract has no generic entity type; each kind of entity gets its own create, update,
 * get-by-id and delete methods, so adding a new kind means adding a matching set here.
 */
public interface LocalDataSource {
    /**
     * Paired with createDefaultMainWidgets and createDefaultBaby further down, these create
     * starting data; reminders take a babyId because they belong to one baby.
     */
    void createDefaultReminders(int babyId);

    List<Reminder> getAllActiveReminders();

    <T> Baby getBabyByField(@NonNull String field, @NonNull T value);

    /**
     * One of the per-baby delete methods, each clearing a single kind of data for the given baby
     * id; deleteBabyById is a separate method.
     */
    void deleteDiapersForBaby(int babyId);

    void deleteRemindersForBaby(int babyId);

    void updateDiaper(@NonNull Diaper diaper);

    void deleteCommentsForBaby(int babyId);

    void deleteDiaperById(int diaperId);

    void updateSleep(@NonNull Sleep sleep);

    void updateComment(@NonNull Comment comment);

    void createCustomTimer(@NonNull CustomTimer customTimer);

    CustomTimer getCustomTimerById(int detailedCustomTimerActivityId);

    void updateCustomTimer(@NonNull CustomTimer customTimerFromDb);

    void createCustomValue(@NonNull CustomValue customValue);

    void deleteMeasureById(int measureId);

    List<SolidFoodTypeEnum> getSolidFoodTypesForFeed(@NonNull Feed feed);

    void createReminderTime(@NonNull ReminderTime reminderTime);

    void createDiaper(@NonNull Diaper diaper);

    /**
     * Returns nothing; the deleted records are delivered through loadTarget, possibly over several
     * portionLoaded calls, or error is called.
     */
    void getDeletedRecords(@NonNull PortionLoadTarget<Record> loadTarget);

    Reminder getReminderById(int reminderId);

    void createFeed(@NonNull Feed feed);

    void createBaby(@NonNull Baby baby);

    void createRecord(@NonNull Record record);

    /**
     * Selects records of one RecordType for a baby within dateRange;
     * getCustomRecordsByIdForStatistics adds an activityTypeId to narrow custom types further.
     */
    List<Record> getRecordsByIdForStatistic(int babyId, @NonNull DateRange dateRange, @NonNull RecordType recordType);

    void deleteCustomValuesForBaby(int babyId);

    Diaper getDiaperById(int id);

    void deleteSleepsForBaby(int activeBabyId);

    List<CustomValueOption> getValueOptionsForCustomValue(int customValueId);

    boolean isActiveActivityType(@NonNull RecordType recordType);

    Sleep getSleepById(int sleepActivityId);

    void destroy();

    int getBabiesCount();

    List<Baby> getAllBabies();

    Baby getBabyById(int babyId);

    void createSleep(@NonNull Sleep sleep);

    void deleteCommentById(int commentId);

    Measure getMeasureById(int measureId);

    List<MainWidget> getAllWidgets();

    void saveSolidFoodType(@NonNull SolidFoodTypeDB solidFoodType);

    void updateMainWidget(@NonNull MainWidget mainWidget);

    void deleteSleepById(int sleepActivityId);

    /**
     * With both overloads present, a call such as getRecordCount(5) binds to this one and not to
     * the varargs form below with an empty array, because Java tries non-varargs matches first.
     */
    long getRecordCount(int babyId);

    Diaper getLastDiaperByBabyId(int babyId);

    Comment getCommentById(int id);

    void createComment(@NonNull Comment comment);

    /**
     * Counts how often the option text valueOption was recorded for the given activity type within
     * dateRange.
     */
    long getAmountOfValueOption(int id, @NonNull String valueOption, @NonNull DateRange dateRange, int activityTypeId);

    /**
     * Takes a Context and returns a String rather than a number, so the interval comes back as
     * ready-made text, not a value for further arithmetic.
     */
    String getAverageIntervalForRecordType(@NonNull Context context, @NonNull DateRange dateRange, int babyId, @NonNull RecordType recordType);

    void deleteCustomValueById(int customValueId);

    CustomValue getCustomValueById(int customValueId);

    /**
     * Both the list of field names and the map named updateExcept are required, even when a caller
     * has nothing to list in them.
     */
    void eraseRecordFields(@NonNull List<String> fields, @NonNull Map<String, String> updateExcept);

    void deleteBabyById(int babyId);

    /**
     * Along with getFeedDataByRecord below, reads the details linked to a generic Record, so
     * callers holding a Record need not look up the specific entity themselves.
     */
    Diaper.DiaperType getDiaperTypeByRecord(@NonNull Record record);

    BreastTabFragment.FeedData getFeedDataByRecord(@NonNull Record record);

    void updateBaby(@NonNull Baby baby);

    void deleteFeedsForBaby(int activeBabyId);

    void createDefaultMainWidgets();

    void updateFeed(@NonNull Feed feed);

    /**
     * withRequiredGroups, the feedId and the mainFilters list all narrow which feed counts as the
     * last one for the baby.
     */
    Feed getLastFeedEvent(int babyId, boolean withRequiredGroups, int feedId, @NonNull List<MainFilter> mainFilters);

    void setEventItemEnabled(@NonNull ButtonType type, int babyId, boolean enabled);

    void updateActivityType(@NonNull ActivityType activityType);

    void createMainWidget(@NonNull MainWidget mainWidget);

    void getRecordsForBaby(@NonNull Baby baby, @NonNull PortionLoadTarget<Record> loadTarget);

    Comment getLastCommentByBabyId(int babyId);

    /**
     * Builds a widget from its parts rather than from a ready MainWidget; the record types,
     * filters and date range may each be null.
     */
    void createMainWidget(@NonNull MainWidgetTypes type, @Nullable List<RecordType> recordTypes,
                          @Nullable List<MainFilter> mainFilters, @Nullable DateRangeValues dateRange, int babyId);

    void createDefaultBaby();

    /**
     * getMeasuresCountByBabyId takes the same baby, range and measure type, so the count can be
     * checked before the list is loaded.
     */
    List<Measure> getMeasuresByBabyId(int babyId, @NonNull DateRange dateRange, @NonNull Measure.MeasureType measureType);

    void deleteMeasuresForBaby(int babyId);

    void deleteCustomTimerById(int customTimerId);

    ButtonType getLastFeedTypeForBaby(int babyId, boolean withRequiredGroups);

    void updateMeasure(@NonNull Measure measure);

    <T> void getRecordsByField(int babyId, @NonNull String fieldName, @NonNull T value, @NonNull PortionLoadTarget<Record> loadTarget);

    ActivityType getActiveActivityTypeById(int id);

    List<Record> getCustomRecordsByIdForStatistics(int babyId, @NonNull DateRange dateRange, @NonNull RecordType recordType, int activityTypeId);

    /**
     * Overloaded with the RecordType form further down: this one selects by a specific
     * ActivityType, the other by a broad record type.
     */
    Record getLastRecordOfType(@NonNull ActivityType activityType, int babyId);

    String getBabyNameById(int babyId);

    Record getLastRecordByExternalId(int externalId, int babyId);

    long getRecordCount(int babyId, @NonNull RecordType... recordTypes);

    long getMeasuresCountByBabyId(int babyId, DateRange dateRange, Measure.MeasureType measureType);

    /**
     * filters is a list of integer ids that narrows which earlier record of the type qualifies.
     */
    Record getPreviousRecordOfType(@NonNull RecordType recordType, int babyId, List<Integer> filters);

    Record getRecordById(int recordId);

    List<Reminder> getRemindersForBabyId(int babyId);

    /**
     * An Android Cursor holds database resources until it is closed, so whoever receives one from
     * this or the other Cursor methods must close it.
     */
    Cursor getFeedsStatCursor(@NonNull DateRange dateRange, int activeBabyId, @NonNull RecordType recordType);

    long getActiveRemindersCount();

    List<ActivityType> getAllActivityTypes();

    List<RecentDateEntity> getRecentDates(int babyId, int limit);

    Measure getLastMeasureByBabyId(int babyId);

    List<ActivityType> getActiveCustomActivityTypes();

    /**
     * The varargs parameter is marked nullable, so callers may pass null instead of a list of
     * types.
     */
    List<ActivityType> getActiveActivityTypesOfRecordType(@Nullable RecordType... recordTypes);

    Date getFirstRecordDate();

    void resetActivityTypeCache();

    /**
     * Paged by offset and limit; with getRecordsForStatisticsExport's count at 250 and a limit of
     * 100, callers read at offsets 0, 100 and 200, and the last page holds 50.
     */
    List<Record> getRecordsForStatisticsExport(int babyId, @NonNull DateRange dateRange, long offset, long limit);

    Date getLastRecordDate();

    MainWidget getMainWidgetById(int widgetId);

    int getFirstBabyId();

    String getAverageCustomTimerInterval(@NonNull DateRange dateRange, int babyId, int activityTypeId);

    Record getNextRecordOfTheSameType(@NonNull Record record, int babyId);

    void updateRecord(@NonNull Record record);

    void updateCustomValue(@NonNull CustomValue customValue);

    long getNumberOfRecordsSince(@NonNull Date opportunityStartDate);

    void updateReminder(@NonNull Reminder reminder);

    /**
     * dateRangeType may be null, the filter list pairs main filters with activity type ids, and
     * orderMode is a plain int code for the sort order.
     */
    Cursor getAllFeedsCursor(@Nullable DateRange dateRangeType, int babyId, @NonNull List<MainFilterWithATId> mainFilterIds, int orderMode);

    void updateEventItem(@NonNull EventItem eventItem);

    List<EventItem> getAllSelectedEventItems(boolean withRequiredGroups);

    List<EventItem> getAllEventItems(boolean withRequiredGroups);

    /**
     * The date range is nullable here, unlike the statistics queries where it is required.
     */
    void deleteRecords(@Nullable DateRange dateRangeType, int activeBabyId);

    List<ServiceData> getServiceData();

    <T> Record getRecordByField(@NonNull String fieldName, @NonNull T value);

    void createReminder(@NonNull Reminder reminder);

    List<CustomTimerStatisticsEntity> getCustomTimerStatisticsEntities(@NonNull DateRange dateRange, int babyId, @NonNull List<ActivityType> types);

    List<Record> getRecordsForBaby(int babyId, DateRange dateRange);

    void saveServiceData(@NonNull ServiceData serviceData);

    void deleteCustomTimersForBaby(int babyId);

    long getRecordsForStatisticsCount(int babyId, @NonNull DateRange dateRange);

    List<ActivityType> getActiveActivityTypes();

    List<Feed> getFeedsByIds(List<Integer> recordExternalIds);

    void deleteMainWidgetById(int mainWidgetId);

    /**
     * Finds service data by record type, external record id, activity type id and baby id
     * together.
     */
    ServiceData getServiceDataByATID(RecordType type, int externalID, int atid, int babyID);

    List<ServiceData> getCustomServiceDataList(int babyId);

    int serviceDataCount();

    void deleteServiceData(int id);

    List<String> getSolidTypesForAutoComplete(@NonNull ButtonType buttonType, @NonNull List<SolidFoodTypeEnum> solidFoodTypeEnums);

    void deleteRecordsForBaby(int activeBabyId);

    ActivityType getActivityTypeById(int groupId);

    void updateReminderTime(@NonNull ReminderTime reminderTime);

    void deleteReminderTimesForBaby(int activeBabyId);

    /**
     * Maps the cursor's current row, so the cursor must already be positioned on a row.
     */
    Record getCursorToRecord(@NonNull Cursor cursor);

    Feed getFeedById(int feedActivityId);

    Record getRecordByExternalId(RecordType type, int externalRecordId);

    RecordInfo getCursorToRecordInfo(@NonNull Cursor cursor);

    void deleteFeedById(int id);

    int getFeedsCount();

    Cursor getDiapersStatCursor(@NonNull DateRange dateRange, int babyId);

    ServiceData getServiceDataByRecordType(RecordType type, int activeBabyId);

    void createMeasure(@NonNull Measure measure);

    List<ServiceData> getServiceDataByBabyId(int babyId);

    int getMainWidgetsCount();

    /**
     * Takes a list of feed type ids and returns one feed, the latest that matches any of them.
     */
    Feed getLastFeedOfType(@NonNull List<Integer> feedTypeId);

    CustomTimer getLastCustomTimerForBabyId(int externalRecordId, int babyId);

    CustomValue getLastCustomValueForBabyId(int externalRecordId, int babyId);

    List<ServiceData> getServiceDataListByRecordTypeExceptSpecific(ServiceData currentServiceData, RecordType type, int babyId);

    /**
     * Hands out an int for a service-data notification, separate from saveServiceData, so the id
     * can be set on the data before it is saved.
     */
    int prepareServiceDataNotificationId();

    float getMaxFeedsVolume(int activeBabyId, @NonNull DateRange dateRange, boolean onlyRequiredGroups);

    ButtonType getLastFeedType(boolean onlyRequiredGroups);

    void removeSolidTypesForFeed(@NonNull Feed feedEntity);

    ReminderTime getReminderTimeForReminder(int reminderId);

    Record getLastRecordOfType(@NonNull RecordType recordType, int babyId);

    /**
     * Each call takes a BackupProviderTarget, so the provider is tied to the target it was made
     * for.
     */
    BackupProvider backupProvider(@NonNull BackupProviderTarget target);

    EventsGenerator eventsGenerator();

    /**
     * Callback for portioned loads: each batch arrives in portionLoaded, whose boolean answer goes
     * back to the loader.
     */
    interface PortionLoadTarget<T> {
        boolean portionLoaded(@NonNull List<T> portion);

        /**
         * Reports a failed load; it carries no exception or details.
         */
        void error();
    }
}

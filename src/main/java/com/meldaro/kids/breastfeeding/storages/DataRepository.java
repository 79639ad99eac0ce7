/*
 * Coordinates reads and writes of the app's baby-tracking data between the on-device
 * LocalDataSource and the signed-in RemoteDataSource. Saving an entity writes its row and then a
 * companion Record row that indexes it by type, date, baby and external id. When the user is
 * signed in and online, the Record is then marked IN_SYNC and a background push task is started.
 * Deletes either remove rows outright or, for data the remote side already knows by remoteId or
 * additionalId, mark them deleted and hand them to a sync task. Remote changes come back through
 * live-data subscriptions, toggled by resume and pause, and through SyncWorker lambdas that pull
 * remote babies and records and push local ones. Most other public methods pass straight through
 * to LocalDataSource.
 */
package com.meldaro.kids.breastfeeding.storages;

import app.sync.BabySyncLoadTarget;
import app.sync.FullSyncTask;
import app.sync.ExternalIdUpdateTarget;
import app.sync.MainWidgetsLoadTask;
import app.sync.RecordPushTarget;
import app.sync.RecordPushTask;
import app.sync.RemoteSyncTask;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.CustomTimerStatisticsEntity;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.RecentDateEntity;
import com.meldaro.kids.breastfeeding.entities.RecordInfo;
import com.meldaro.kids.breastfeeding.entities.RecordTypeWithATId;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.CustomValueOption;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.EventItem;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.IdEntity;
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
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.api.local.LocalDataSource;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.BackupProvider;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.BackupProviderTarget;
import com.meldaro.kids.breastfeeding.storages.api.local.events.EventsGenerator;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSource;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSourceActionTarget;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSourceState;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSourceStateTarget;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RecordWithData;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteDataSourceDataStatus;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteEntity;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteEntitySyncState;
import com.meldaro.kids.breastfeeding.storages.api.remote.livedata.LiveDataResponseTarget;
import com.meldaro.kids.breastfeeding.storages.sync.workers.SyncWorker;
import com.meldaro.kids.breastfeeding.storages.sync.workers.SyncWorkerProgressTarget;
import com.meldaro.kids.breastfeeding.storages.sync.workers.SyncWorkerResult;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * Registers a log-out listener when constructed and keeps it until unsubscribeFromLogOut is
 * called. destroy releases both data sources but leaves that listener registered, so callers that
 * drop the repository need both calls.
 */
public class DataRepository {

    public final LocalDataSource localDataSource;
    public final RemoteDataSource remoteDataSource;

    public final RemoteDataSourceAuth remoteDataSourceAuth;

    public final BreastFeedingSettings breastFeedingSettings;

    /**
     * Listeners told about live-data changes through babyRefreshed, babyDeleted and
     * recordsRefreshed. subscribeForLiveData ignores a target that is already in the list, so each
     * target is notified at most once per event.
     */
    private final List<LiveDataResponseTarget> liveDataTargets = new ArrayList<>();

    /**
     * On log-out, removes every local baby owned by a different remote user, which covers babies
     * shared with the user who is signing out. Babies with a null owner have never been tied to a
     * remote account and are kept.
     */
    private final RemoteDataSourceAuth.RemoteDataSourceAuthLogOutTarget logOutTarget = remoteUserId -> {
        List<Baby> babies = getAllBabies();

        for (Baby baby : babies) {
            // Example: the signing-out user is "u1". A baby owned by "u2" is deleted, a baby owned
            // by "u1" is kept, and a baby whose owner is null is kept.
            if (baby.ownerRemoteId != null && !baby.ownerRemoteId.equals(remoteUserId)) {
                // localOnly is false here, so deleteBaby still checks isLogIn(). If sign-in is
                // still reported when this callback runs, a baby with remote ids is only marked
                // deleted instead of being removed.
                deleteBaby(baby, false);
            }
        }
    };

    /**
     * Needed only to restore baby photos from an image blob, in handleBabyLiveData and
     * restoreBaby.
     */
    final Context context;

    /**
     * Tracks whether live data is on. compareAndSet in enableLiveData and disableLiveData means
     * repeated resume or pause calls subscribe or unsubscribe only on a real change. The handlers
     * also drop any event that arrives once the flag is false.
     */
    private final AtomicBoolean isLiveDataEnabled = new AtomicBoolean();

    @Inject
    public DataRepository(@NonNull Context context,
                          @NonNull LocalDataSource localDataSource,
                          @NonNull RemoteDataSource remoteDataSource,
                          @NonNull RemoteDataSourceAuth remoteDataSourceAuth,
                          @NonNull BreastFeedingSettings settings) {
        this.context = context;
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
        this.remoteDataSourceAuth = remoteDataSourceAuth;
        this.breastFeedingSettings = settings;

        // Paired with unsubscribeFromLogOut, which removes this same listener instance.
        remoteDataSourceAuth.subscribeForLogOut(logOutTarget);
    }

    public BackupProvider backupProvider(@NonNull BackupProviderTarget target) {
        return localDataSource.backupProvider(target);
    }

    public void createDefaultBaby() {
        localDataSource.createDefaultBaby();
    }

    public void createDefaultMainWidgets() {
        localDataSource.createDefaultMainWidgets();
    }

    public void createMainWidget(@NonNull MainWidgetTypes widgetType,
                                 @Nullable List<RecordType> recordTypes,
                                 @Nullable List<MainFilter> filters,
                                 @Nullable DateRangeValues dateRangeValues,
                                 int numberOfWidgets) {
        localDataSource.createMainWidget(widgetType, recordTypes, filters, dateRangeValues, numberOfWidgets);
    }

    public Record cursorToRecord(Cursor cursor) {
        return localDataSource.getCursorToRecord(cursor);
    }

    public RecordInfo cursorToRecordInfo(Cursor cursor) {
        return localDataSource.getCursorToRecordInfo(cursor);
    }

    /**
     * Removes a baby and all of its data. Every child table is cleared first; the baby row is then
     * either deleted or only marked deleted. With localOnly true, or when no user is signed in,
     * the row is always removed outright and nothing is sent to the remote side.
     */
    public void deleteBaby(@NonNull Baby baby, boolean localOnly) {
        // The child rows are deleted unconditionally, before the branch that decides the baby
        // row's fate, so even a soft-deleted baby keeps none of its records locally.
        localDataSource.deleteRecordsForBaby(baby.id);
        localDataSource.deleteFeedsForBaby(baby.id);
        localDataSource.deleteSleepsForBaby(baby.id);
        localDataSource.deleteDiapersForBaby(baby.id);
        localDataSource.deleteMeasuresForBaby(baby.id);
        localDataSource.deleteCommentsForBaby(baby.id);
        localDataSource.deleteCustomTimersForBaby(baby.id);
        localDataSource.deleteCustomValuesForBaby(baby.id);
        localDataSource.deleteRemindersForBaby(baby.id);
        localDataSource.deleteReminderTimesForBaby(baby.id);

        if (!localOnly && remoteDataSourceAuth.isLogIn()) {
            // A baby with neither remoteId nor additionalId has never been uploaded, so nothing
            // remote needs the deletion and the row is removed directly.
            if (baby.remoteId == null && baby.additionalId == null) {
                localDataSource.deleteBabyById(baby.id);
            } else {
                // A baby known remotely is kept as a row flagged isDeleted, so the deletion can
                // still be carried to the remote side.
                baby.isDeleted = true;

                localDataSource.updateBaby(baby);
                // The task starts only if the baby is not already IN_SYNC and the device is
                // online. When offline, the baby simply stays flagged deleted in the local table.
                if (baby.syncState != RemoteEntitySyncState.IN_SYNC && BreastFeedingApplication.isOnline()) {
                    AppUtils.executeTask(new MainWidgetsLoadTask(DataRepository.this, baby), new Void[0]);
                }
            }
        } else {
            // Covers both localOnly deletions, such as live-data DELETED events, and every
            // deletion made while no user is signed in.
            localDataSource.deleteBabyById(baby.id);
        }
    }

    public void deleteComment(@NonNull Comment comment) {
        // If no COMMENT record points at this comment id, deleteRecordWithBaseEntity receives null
        // and deletes nothing, so the comment row remains.
        Record record = getRecordOfTypeWithExternalId(RecordType.COMMENT, comment.id);

        deleteRecordWithBaseEntity(record, comment);
    }

    public void deleteCustomTimer(@NonNull CustomTimer customTimer) {
        Record record = getRecordOfTypeWithExternalId(RecordType.CUSTOM_TIMER, customTimer.id);

        deleteRecordWithBaseEntity(record, customTimer);
    }

    public void deleteCustomValue(@NonNull CustomValue customValue) {
        Record record = getRecordOfTypeWithExternalId(RecordType.CUSTOM_VALUE, customValue.id);

        deleteRecordWithBaseEntity(record, customValue);
    }

    public void deleteDiaper(@NonNull Diaper diaper) {
        Record record = getRecordOfTypeWithExternalId(RecordType.DIAPER, diaper.id);

        deleteRecordWithBaseEntity(record, diaper);
    }

    public void deleteFeed(@NonNull Feed feed) {
        // Feeds and pumps share the Feed entity, so the record has to be looked up under the type
        // that matches isPump. Looking up a pump under FEED would find nothing, and nothing would
        // be deleted.
        RecordType typeOfFeed = feed.isPump ? RecordType.PUMP : RecordType.FEED;
        Record record = localDataSource.getRecordByExternalId(typeOfFeed, feed.id);

        deleteRecordWithBaseEntity(record, feed);
    }

    public void deleteMainWidget(@NonNull MainWidget mainWidget) {
        localDataSource.deleteMainWidgetById(mainWidget.id);
    }

    public void deleteMeasure(@NonNull Measure measure) {
        Record record = getRecordOfTypeWithExternalId(RecordType.MEASURE, measure.id);

        deleteRecordWithBaseEntity(record, measure);
    }

    /**
     * Deletes the baby's records in the range locally first. A null dateRange is passed through to
     * both sources unchanged.
     */
    public void deleteRecords(@NonNull Baby baby, @Nullable DateRange dateRange) {
        localDataSource.deleteRecords(dateRange, baby.id);

        // The remote delete runs only when signed in and the remote state is AVAILABLE or IN_SYNC.
        // In any other state, only the local rows are removed and this call sends nothing remote.
        if (remoteDataSourceAuth.isLogIn() && remoteDataSourceIsAvailableOrSync()) {
            remoteDataSource.deleteRecords(baby.remoteId, dateRange);
        }
    }

    public void deleteServiceData(@NonNull ServiceData serviceData) {
        localDataSource.deleteServiceData(serviceData.id);
    }

    public void deleteSleep(@NonNull Sleep sleep) {
        Record record = localDataSource.getRecordByExternalId(RecordType.SLEEP, sleep.id);

        deleteRecordWithBaseEntity(record, sleep);
    }

    /**
     * Shared delete path for the seven entity kinds that have a Record. A null record means no
     * index row was found, and nothing happens. When signed out, or when the record was never
     * uploaded, the entity row is deleted outright. Otherwise both rows are soft-deleted and a
     * sync is attempted.
     */
    private void deleteRecordWithBaseEntity(@Nullable Record record, @NonNull BaseEntity baseEntity) {
        if (record != null) {
            if (remoteDataSourceAuth.isLogIn()) {
                // No remoteId and no additionalId means the record never reached the remote side,
                // so it can be removed without leaving a deletion marker. Record types outside the
                // listed cases are left untouched in every branch of this method.
                if (record.remoteId == null && record.additionalId == null) {
                    switch (record.recordType) {
                        case FEED:
                        case PUMP:
                            localDataSource.deleteFeedById(baseEntity.id);
                            break;
                        case SLEEP:
                            localDataSource.deleteSleepById(baseEntity.id);
                            break;
                        case DIAPER:
                            localDataSource.deleteDiaperById(baseEntity.id);
                            break;
                        case MEASURE:
                            localDataSource.deleteMeasureById(baseEntity.id);
                            break;
                        case COMMENT:
                            localDataSource.deleteCommentById(baseEntity.id);
                            break;
                        case CUSTOM_VALUE:
                            localDataSource.deleteCustomValueById(baseEntity.id);
                            break;
                        case CUSTOM_TIMER:
                            localDataSource.deleteCustomTimerById(baseEntity.id);
                            break;
                    }
                } else {
                    // Records known to the remote side are only marked as deleted so the removal can be synced
                    baseEntity.isDeleted = true;
                    record.isDeleted = true;

                    // The record is written first, then the entity through its type-specific
                    // update. The casts rely on record.recordType matching the entity class; for
                    // example, a PUMP record must come with a Feed.
                    localDataSource.updateRecord(record);
                    switch (record.recordType) {
                        case FEED:
                        case PUMP:
                            localDataSource.updateFeed((Feed) baseEntity);
                            break;
                        case SLEEP:
                            localDataSource.updateSleep((Sleep) baseEntity);
                            break;
                        case DIAPER:
                            localDataSource.updateDiaper((Diaper) baseEntity);
                            break;
                        case MEASURE:
                            localDataSource.updateMeasure((Measure) baseEntity);
                            break;
                        case COMMENT:
                            localDataSource.updateComment((Comment) baseEntity);
                            break;
                        case CUSTOM_VALUE:
                            localDataSource.updateCustomValue((CustomValue) baseEntity);
                            break;
                        case CUSTOM_TIMER:
                            localDataSource.updateCustomTimer((CustomTimer) baseEntity);
                            break;
                    }

                    // RemoteSyncTask receives the record and entity only when the record is not
                    // already IN_SYNC and the device is online. Otherwise the soft-deleted rows
                    // stay as they are locally.
                    if (record.syncState != RemoteEntitySyncState.IN_SYNC) {
                        if (BreastFeedingApplication.isOnline()) {
                            AppUtils.executeTask(new RemoteSyncTask(DataRepository.this, record, baseEntity), new Void[0]);
                        }
                    }
                }
            } else {
                // Signed out: the entity is deleted outright, whatever remote ids the record
                // carries.
                switch (record.recordType) {
                    case FEED:
                    case PUMP:
                        localDataSource.deleteFeedById(baseEntity.id);
                        break;
                    case SLEEP:
                        localDataSource.deleteSleepById(baseEntity.id);
                        break;
                    case DIAPER:
                        localDataSource.deleteDiaperById(baseEntity.id);
                        break;
                    case MEASURE:
                        localDataSource.deleteMeasureById(baseEntity.id);
                        break;
                    case COMMENT:
                        localDataSource.deleteCommentById(baseEntity.id);
                        break;
                    case CUSTOM_VALUE:
                        localDataSource.deleteCustomValueById(baseEntity.id);
                        break;
                    case CUSTOM_TIMER:
                        localDataSource.deleteCustomTimerById(baseEntity.id);
                        break;
                }
            }
        }
    }

    /**
     * Tears down both sources. The log-out listener registered in the constructor is removed only
     * by unsubscribeFromLogOut.
     */
    public void destroy() {
        localDataSource.destroy();
        remoteDataSource.destroy();
    }

    public void disableLiveData() {
        // Only the true-to-false transition unsubscribes, so calling pause twice does not
        // unsubscribe twice.
        if (isLiveDataEnabled.compareAndSet(true, false)) {
            remoteDataSource.unsubscribeFromLiveDataForBaby();
            remoteDataSource.unsubscribeFromLiveDataForRecord();
            remoteDataSource.unsubscribeFromLiveDataForServiceData();
        }
    }

    public void enableLiveData() {
        if (isLiveDataEnabled.compareAndSet(false, true)) {
            // The baby and record feeds are subscribed only when the settings report shared
            // babies. The flag becomes true either way, so a later call does nothing until
            // disableLiveData resets the flag.
            if (breastFeedingSettings.hasSharedBabies()) {
                remoteDataSource.subscribeLiveDataForBaby((dataStatus, baby) -> handleBabyLiveData(dataStatus, baby));

                remoteDataSource.subscribeLiveDataForRecord((dataStatus, data) -> handleRecordLiveData(dataStatus, data));
            }
        }
    }

    public void eraseRemoteDataSourceParameters() {
        // Clears these six columns and sets sync_state to LOCAL through eraseRecordFields.
        // Afterwards the data looks as if it had never been uploaded, and a later sync treats it
        // as new.
        eraseRemoteFieldsInTable(Arrays.asList("remote_id",
                "owner_remote_id",
                "remote_baby_id",
                "last_editor",
                "last_sync_date",
                "additional_id"));
    }

    /**
     * Detaches one baby from the remote side in memory. updateBabyLocally sets syncState to LOCAL
     * again and persists the result.
     */
    public void eraseRemoteFieldsForBaby(@NonNull Baby baby) {
        baby.remoteId = null;
        baby.ownerRemoteId = null;
        baby.syncState = RemoteEntitySyncState.LOCAL;
        baby.additionalId = null;
        baby.lastSyncDate = null;

        updateBabyLocally(baby);
    }

    public EventsGenerator eventsGenerator() {
        return localDataSource.eventsGenerator();
    }

    public void exportUserData(@NonNull UserDataExportTarget target) {
        // Runs the export as a background task. The outcome reaches the caller only through
        // target.exported or target.error.
        AppUtils.executeTask(new DataExportTask(this, target), new Void[0]);
    }

    public ActivityType getActiveActivityTypeById(int typeId) {
        return localDataSource.getActiveActivityTypeById(typeId);
    }

    public List<ActivityType> getActiveActivityTypes() {
        List<ActivityType> activityTypes = localDataSource.getActiveActivityTypes();

        // Passes the fetched list through removePillsterIfNeeded, which may drop one entry from it
        // in place.
        return removePillsterIfNeeded(activityTypes);
    }

    public List<ActivityType> getActiveActivityTypesOfRecordType(RecordType... types) {
        List<ActivityType> activityTypes = localDataSource.getActiveActivityTypesOfRecordType(types);

        return removePillsterIfNeeded(activityTypes);
    }

    public List<ActivityType> getActiveCustomActivityTypes() {
        return localDataSource.getActiveCustomActivityTypes();
    }

    public long getActiveRemindersCount() {
        return localDataSource.getActiveRemindersCount();
    }

    public ActivityType getActivityTypeById(int typeId) {
        return localDataSource.getActivityTypeById(typeId);
    }

    public List<Reminder> getAllActiveReminders() {
        return localDataSource.getAllActiveReminders();
    }

    public List<ActivityType> getAllActivityTypes() {
        List<ActivityType> activityTypes = localDataSource.getAllActivityTypes();

        return removePillsterIfNeeded(activityTypes);
    }

    public List<Baby> getAllBabies() {
        return localDataSource.getAllBabies();
    }

    public List<EventItem> getAllEventItems(boolean includeLegacy) {
        return localDataSource.getAllEventItems(includeLegacy);
    }

    public Cursor getAllFeedsCursor(@Nullable DateRange dateRange,
                                    int babyId,
                                    @NonNull List<MainFilterWithATId> filters) {
        // Delegates with limit -1. The four-argument overload hands the limit to LocalDataSource
        // unchanged.
        return getAllFeedsCursor(dateRange, babyId, filters, -1);
    }

    public Cursor getAllFeedsCursor(@Nullable DateRange dateRange,
                                    int babyId,
                                    @NonNull List<MainFilterWithATId> filters,
                                    int limit) {
        return localDataSource.getAllFeedsCursor(dateRange, babyId, filters, limit);
    }

    public List<Record> getAllRecordsForAllStatistic(int id, DateRange dates) {
        return localDataSource.getRecordsForBaby(id, dates);
    }

    public List<EventItem> getAllSelectedEventItems(boolean includeLegacy) {
        return localDataSource.getAllSelectedEventItems(includeLegacy);
    }

    public List<MainWidget> getAllSortedWidgets() {
        return localDataSource.getAllWidgets();
    }

    public long getAmountOfValueOption(int babyId, String valueName, DateRange dateRange, int valueId) {
        return localDataSource.getAmountOfValueOption(babyId, valueName, dateRange, valueId);
    }

    public String getAverageCustomTimerInterval(DateRange dateRange, int babyId, int typeId) {
        return localDataSource.getAverageCustomTimerInterval(dateRange, babyId, typeId);
    }

    public String getAverageIntervalForRecordType(Context context, DateRange dateRange, int babyId, RecordType recordType) {
        return localDataSource.getAverageIntervalForRecordType(context, dateRange, babyId, recordType);
    }

    public Baby getBabyById(int babyId) {
        // -1 is handled here as "no baby" without querying. For example, getBabyById(-1) returns
        // null, and putRecordToRemoteDataSource then skips the push for an entity whose babyId is
        // -1.
        if (babyId == -1) {
            return null;
        }

        return localDataSource.getBabyById(babyId);
    }

    public String getBabyNameById(int babyId) {
        return localDataSource.getBabyNameById(babyId);
    }

    public Comment getCommentById(int id) {
        return localDataSource.getCommentById(id);
    }

    public List<Record> getCustomRecordsByIdForStatistics(int babyId, DateRange dates, RecordType recordType, int typeId) {
        return localDataSource.getCustomRecordsByIdForStatistics(babyId, dates, recordType, typeId);
    }

    public List<ServiceData> getCustomServiceDataList(int babyId) {
        return localDataSource.getCustomServiceDataList(babyId);
    }

    public CustomTimer getCustomTimerById(int id) {
        return localDataSource.getCustomTimerById(id);
    }

    public List<CustomTimerStatisticsEntity> getCustomTimerStatisticsEntities(DateRange dateRange,
                                                                              int babyId,
                                                                              List<ActivityType> activityTypes) {
        return localDataSource.getCustomTimerStatisticsEntities(dateRange, babyId, activityTypes);
    }

    public CustomValue getCustomValueById(int id) {
        return localDataSource.getCustomValueById(id);
    }

    public Diaper getDiaperById(int id) {
        return localDataSource.getDiaperById(id);
    }

    public Diaper.DiaperType getDiaperTypeByRecord(Record record) {
        return localDataSource.getDiaperTypeByRecord(record);
    }

    public Cursor getDiapersStatCursor(DateRange dateRange, int babyId) {
        return localDataSource.getDiapersStatCursor(dateRange, babyId);
    }

    @Nullable
    public BaseEntity getEventBaseOfRecordType(@NonNull Record record) {
        // Resolves a Record to the entity it indexes by looking up record.externalId in the table
        // for its type. Returns null for a missing row or for any record type not listed, so
        // callers such as deleteRemoteRecord must handle null.
        BaseEntity baseEntity = null;

        int externalIdForRecord = record.externalId;

        switch (record.recordType) {
            case FEED:
            case PUMP:
                baseEntity = localDataSource.getFeedById(externalIdForRecord);
                break;
            case SLEEP:
                baseEntity = localDataSource.getSleepById(externalIdForRecord);
                break;
            case DIAPER:
                baseEntity = localDataSource.getDiaperById(externalIdForRecord);
                break;
            case MEASURE:
                baseEntity = localDataSource.getMeasureById(externalIdForRecord);
                break;
            case COMMENT:
                baseEntity = localDataSource.getCommentById(externalIdForRecord);
                break;
            case CUSTOM_VALUE:
                baseEntity = localDataSource.getCustomValueById(externalIdForRecord);
                break;
            case CUSTOM_TIMER:
                baseEntity = localDataSource.getCustomTimerById(externalIdForRecord);
                break;
        }

        return baseEntity;
    }

    public Feed getFeedById(int id) {
        return localDataSource.getFeedById(id);
    }

    public BreastTabFragment.FeedData getFeedDataByRecord(@NonNull Record record) {
        return localDataSource.getFeedDataByRecord(record);
    }

    public List<Feed> getFeedsByIds(List<Integer> ids) {
        return localDataSource.getFeedsByIds(ids);
    }

    public Cursor getFeedsStatCursor(DateRange dateRange, int babyId, RecordType feedType) {
        return localDataSource.getFeedsStatCursor(dateRange, babyId, feedType);
    }

    public int getFirstBabyId() {
        return localDataSource.getFirstBabyId();
    }

    @Nullable
    public Date getFirstRecordDate() {
        return localDataSource.getFirstRecordDate();
    }

    public Comment getLastCommentByBabyId(int babyId) {
        return localDataSource.getLastCommentByBabyId(babyId);
    }

    public CustomTimer getLastCustomTimerForBabyId(int babyId, int typeId) {
        return localDataSource.getLastCustomTimerForBabyId(babyId, typeId);
    }

    public CustomValue getLastCustomValueForBabyId(int babyId, int typeId) {
        return localDataSource.getLastCustomValueForBabyId(babyId, typeId);
    }

    public Diaper getLastDiaperByBabyId(int babyId) {
        return localDataSource.getLastDiaperByBabyId(babyId);
    }

    public Feed getLastFeedEvent(int babyId, boolean isPump, int no, List<MainFilter> filters) {
        return localDataSource.getLastFeedEvent(babyId, isPump, no, filters);
    }

    public Feed getLastFeedOfType(@NonNull List<Integer> types) {
        return localDataSource.getLastFeedOfType(types);
    }

    public ButtonType getLastFeedOfTypeForBaby(int babyId, boolean isPump) {
        return localDataSource.getLastFeedTypeForBaby(babyId, isPump);
    }

    public ButtonType getLastFeedType(boolean isPump) {
        return localDataSource.getLastFeedType(isPump);
    }

    public Measure getLastMeasureByBabyId(int babyId) {
        return localDataSource.getLastMeasureByBabyId(babyId);
    }

    public Record getLastRecordByExternalId(int babyId, int externalId) {
        return localDataSource.getLastRecordByExternalId(babyId, externalId);
    }

    @Nullable
    public Date getLastRecordDate() {
        return localDataSource.getLastRecordDate();
    }

    public Record getLastRecordOfType(@NonNull ActivityType activityType, int babyId) {
        return localDataSource.getLastRecordOfType(activityType, babyId);
    }

    public Record getLastRecordOfType(@NonNull RecordType recordType,
                                      int customActivityTypeId) {
        return localDataSource.getLastRecordOfType(recordType, customActivityTypeId);
    }

    public MainWidget getMainWidgetById(int id) {
        return localDataSource.getMainWidgetById(id);
    }

    public float getMaxFeedsVolume(int babyId, DateRange dates) {
        // The maximum is requested in the unit chosen in the settings, ounces when inOz() is true,
        // so the figure matches what the user sees.
        return localDataSource.getMaxFeedsVolume(babyId, dates, breastFeedingSettings.inOz());
    }

    public Measure getMeasureById(int id) {
        return localDataSource.getMeasureById(id);
    }

    public List<Measure> getMeasuresByBabyId(int babyId, DateRange dates, Measure.MeasureType type) {
        return localDataSource.getMeasuresByBabyId(babyId, dates, type);
    }

    public long getMeasuresCountByBabyId(int babyId, DateRange dateRange, Measure.MeasureType measureType) {
        return localDataSource.getMeasuresCountByBabyId(babyId, dateRange, measureType);
    }

    public Record getNextRecordOfTheSameType(Record record, int typeId) {
        return localDataSource.getNextRecordOfTheSameType(record, typeId);
    }

    public long getNumberOfBabies() {
        return localDataSource.getBabiesCount();
    }

    public long getNumberOfFeedings() {
        return localDataSource.getFeedsCount();
    }

    public long getNumberOfRecordsSince(Date date) {
        return localDataSource.getNumberOfRecordsSince(date);
    }

    public Record getPreviousRecordOfType(@NonNull RecordType type, int customActivityTypeId, List<Integer> previousRecordIds) {
        return localDataSource.getPreviousRecordOfType(type, customActivityTypeId, previousRecordIds);
    }

    @WorkerThread
    public void getRecentDates(QueryCallback<List<RecentDateEntity>> queryCallback) {
        // The query runs on a thread started by runInNewThread, and queryCallback.onResult is
        // called on that thread, not on the caller's. The current baby and group delay are read
        // from the settings when the thread runs.
        AppUtils.runInNewThread(() -> {
            List<RecentDateEntity> entityList = localDataSource.getRecentDates(breastFeedingSettings.getCurrentBabyId(),
                    breastFeedingSettings.getGroupDelay());

            queryCallback.onResult(entityList);
        });
    }

    public long getRecordCount(int babyId, RecordType... types) {
        return localDataSource.getRecordCount(babyId, types);
    }

    public Record getRecordOfTypeWithExternalId(RecordType recordType, int externalId) {
        return localDataSource.getRecordByExternalId(recordType, externalId);
    }

    @NonNull
    public List<RecordTypeWithATId> getRecordTypesForMainWidget(boolean forStatistic) {
        // forStatistic picks which set of record types is allowed; the active activity types are
        // then filtered against that set.
        List<RecordTypeWithATId> availableRecordTypes = forStatistic ? RecordType.getRecordTypesForStatistics()
                : RecordType.getRecordTypesWithATId();

        List<RecordTypeWithATId> recordTypes = new ArrayList<>();
        // FEED and PUMP, with -1 as the activity type id, always head the list whatever is active
        // or allowed.
        recordTypes.add(new RecordTypeWithATId(RecordType.FEED, -1));
        recordTypes.add(new RecordTypeWithATId(RecordType.PUMP, -1));

        // Reads the active types straight from LocalDataSource, so removePillsterIfNeeded is not
        // applied here, unlike in getActiveActivityTypes.
        List<ActivityType> activeActivityTypes = localDataSource.getActiveActivityTypes();

        for (RecordTypeWithATId recordTypeWithATId : com.meldaro.library.common.utils.AppUtils.map(activeActivityTypes,
                DataRepository::createRecordTypeWithAtId)) {
            for (RecordTypeWithATId recordType : availableRecordTypes) {
                // An active type is kept if its record type appears anywhere in the allowed list.
                // break stops the inner scan so each active type is added at most once. Example:
                // active SLEEP with id 3 plus a type absent from the allowed list gives [FEED -1,
                // PUMP -1, SLEEP 3].
                if (recordTypeWithATId.recordType.equals(recordType.recordType)) {
                    recordTypes.add(recordTypeWithATId);

                    break;
                }
            }
        }

        return recordTypes;
    }

    public List<? extends Record> getRecordsByIdForStatistic(int babyId, DateRange dateRange, RecordType recordType) {
        return localDataSource.getRecordsByIdForStatistic(babyId, dateRange, recordType);
    }

    public long getRecordsForStatisticsCount(int babyId, @NonNull DateRange dateRange) {
        return localDataSource.getRecordsForStatisticsCount(babyId, dateRange);
    }

    public Collection<Record> getRecordsForStatisticsExport(int babyId,
                                                            DateRange dateRange,
                                                            int offset,
                                                            int limit) {
        return localDataSource.getRecordsForStatisticsExport(babyId, dateRange, offset, limit);
    }

    public Reminder getReminderById(int id) {
        return localDataSource.getReminderById(id);
    }

    public ReminderTime getReminderTime(int id) {
        return localDataSource.getReminderTimeForReminder(id);
    }

    public List<Reminder> getRemindersForBabyId(int babyId) {
        return localDataSource.getRemindersForBabyId(babyId);
    }

    public List<ServiceData> getServiceData() {
        return localDataSource.getServiceData();
    }

    public ServiceData getServiceDataByATID(@NonNull RecordType recordType,
                                            int babyId,
                                            int customActivityTypeId,
                                            int customTypeId) {
        return localDataSource.getServiceDataByATID(recordType, babyId, customActivityTypeId, customTypeId);
    }

    public List<ServiceData> getServiceDataByBabyId(int babyId) {
        return localDataSource.getServiceDataByBabyId(babyId);
    }

    public ServiceData getServiceDataByRecordType(@NonNull RecordType recordType, int babyId) {
        return localDataSource.getServiceDataByRecordType(recordType, babyId);
    }

    public List<ServiceData> getServiceDataListByRecordTypeExceptSpecific(@NonNull ServiceData serviceData,
                                                                          @NonNull RecordType recordType,
                                                                          int babyId) {
        return localDataSource.getServiceDataListByRecordTypeExceptSpecific(serviceData, recordType, babyId);
    }

    public Sleep getSleepById(int id) {
        return localDataSource.getSleepById(id);
    }

    public List<SolidFoodTypeEnum> getSolidFoodTypesForFeed(@NonNull Feed feed) {
        return localDataSource.getSolidFoodTypesForFeed(feed);
    }

    public List<String> getSolidTypesForAutoComplete(@NonNull ButtonType buttonType, @NonNull List<SolidFoodTypeEnum> dominantTypes) {
        return localDataSource.getSolidTypesForAutoComplete(buttonType, dominantTypes);
    }

    public List<CustomValueOption> getValueOptionsForCustomValue(int customValueId) {
        return localDataSource.getValueOptionsForCustomValue(customValueId);
    }

    public int getWidgetsCount() {
        return localDataSource.getMainWidgetsCount();
    }

    public boolean isActiveActivityType(@NonNull RecordType recordType) {
        return localDataSource.isActiveActivityType(recordType);
    }

    public boolean isBabiesAreShared() {
        // Stops at the first baby flagged isShared. With no babies at all, the result is false.
        for (Baby baby : getAllBabies()) {
            if (baby.isShared) {
                return true;
            }
        }

        return false;
    }

    public boolean isServiceRunning(@NonNull RecordType recordType) {
        boolean serviceRunning = false;

        // True as soon as any stored ServiceData row has the given record type. With no
        // ServiceData rows, the result is false.
        for (ServiceData serviceData : getServiceData()) {
            if (recordType == serviceData.recordType) {
                serviceRunning = true;
                break;
            }
        }

        return serviceRunning;
    }

    public void notifyAboutOffline() {
        remoteDataSource.handleOfflineNetworkState();
    }

    public void notifyAboutOnline() {
        remoteDataSource.handleOnlineNetworkState();
    }

    public void pause() {
        // Live data is turned off before the remote source pauses, so handlers stop accepting
        // events first. resume only re-enables live data and does not call any resume method on
        // the remote source.
        disableLiveData();

        remoteDataSource.pause();
    }

    public void pauseServiceData(@NonNull ServiceData serviceData) {
        localDataSource.saveServiceData(serviceData);
    }

    public int prepareServiceDataNotificationId() {
        return localDataSource.prepareServiceDataNotificationId();
    }

    public boolean remoteDataSourceIsAvailableOrSync() {
        // Reports true only when signed in and the remote state is AVAILABLE or IN_SYNC. When
        // signed out, the remote source is not queried at all.
        if (remoteDataSourceAuth.isLogIn()) {
            RemoteDataSourceState remoteDataSourceState = remoteDataSource.remoteDataSourceState();

            return remoteDataSourceState == RemoteDataSourceState.AVAILABLE ||
                    remoteDataSourceState == RemoteDataSourceState.IN_SYNC;
        }

        return false;
    }

    public boolean remoteDataSourceIsInSync() {
        // The && short-circuits, so when signed out remoteDataSourceState() is never called and
        // the result is false.
        return remoteDataSourceAuth.isLogIn() && remoteDataSource.remoteDataSourceState() == RemoteDataSourceState.IN_SYNC;
    }

    public boolean remoteDataSourceIsInitialized() {
        if (remoteDataSourceAuth.isLogIn()) {
            return remoteDataSource.isInitialized();
        }

        return false;
    }

    public RemoteDataSourceState remoteDataSourceState() {
        // Signed out always reports UNAVAILABLE, whatever state the remote source holds
        // internally.
        if (remoteDataSourceAuth.isLogIn()) {
            return remoteDataSource.remoteDataSourceState();
        }

        return RemoteDataSourceState.UNAVAILABLE;
    }

    public void resetActivityTypeCache() {
        localDataSource.resetActivityTypeCache();
    }

    public void resume() {
        enableLiveData();
    }

    public void saveBaby(@NonNull Baby baby, boolean localOnly) {
        // isNew() chooses between insert and update. The remote push runs afterwards only when
        // localOnly is false.
        if (baby.isNew()) {
            localDataSource.createBaby(baby);
        } else {
            localDataSource.updateBaby(baby);
        }

        if (!localOnly) {
            saveBabyToRemoteDataSource(baby);
        }
    }

    public void saveComment(@NonNull Comment comment) {
        if (comment.isNew()) {
            localDataSource.createComment(comment);
        } else {
            localDataSource.updateComment(comment);
        }

        // Comments have no duration, so 0 is stored. The same type is passed for the lookup and as
        // the value written, because a comment cannot change type.
        Record record = createRecordForRecordType(RecordType.COMMENT, comment.start, comment.id, comment.babyId, RecordType.COMMENT, 0);

        putRecordToRemoteDataSource(comment, record, remoteDataSourceAuth.currentRemoteUser());
    }

    public void saveCustomTimer(@NonNull CustomTimer customTimer) {
        if (customTimer.isNew()) {
            localDataSource.createCustomTimer(customTimer);
        } else {
            localDataSource.updateCustomTimer(customTimer);
        }

        // Custom types go through createRecordForCustomType. That method forces syncState to
        // LOCAL, so an edited custom timer is pushed again even if its record was IN_SYNC.
        Record record = createRecordForCustomType(RecordType.CUSTOM_TIMER, customTimer.start, customTimer.id, customTimer.babyId, customTimer.activityTypeId, RecordType.CUSTOM_TIMER, customTimer.duration);

        putRecordToRemoteDataSource(customTimer, record, remoteDataSourceAuth.currentRemoteUser());
    }

    public void saveCustomTimerFromService(@NonNull CustomTimer customTimer, @NonNull ServiceData serviceData) {
        if (customTimer.isNew()) {
            localDataSource.createCustomTimer(customTimer);
        } else {
            localDataSource.updateCustomTimer(customTimer);
        }

        Record record = createRecordForCustomType(RecordType.CUSTOM_TIMER, customTimer.start, customTimer.id, customTimer.babyId, customTimer.activityTypeId, RecordType.CUSTOM_TIMER, customTimer.duration);
        // Links the local record to the remote record id saved in the ServiceData, and persists it
        // before the push. The record was already saved once inside createRecordForCustomType.
        record.remoteId = serviceData.remoteRecordId;

        localDataSource.updateRecord(record);

        putRecordToRemoteDataSource(customTimer, record, remoteDataSourceAuth.currentRemoteUser());
    }

    public void saveCustomValue(@NonNull CustomValue customValue) {
        if (customValue.isNew()) {
            localDataSource.createCustomValue(customValue);
        } else {
            localDataSource.updateCustomValue(customValue);
        }

        // Custom values carry no duration, so 0 is stored on their record.
        Record record = createRecordForCustomType(RecordType.CUSTOM_VALUE, customValue.start, customValue.id, customValue.babyId, customValue.activityTypeId, RecordType.CUSTOM_VALUE, 0);

        putRecordToRemoteDataSource(customValue, record, remoteDataSourceAuth.currentRemoteUser());
    }

    public void saveDiaper(@NonNull Diaper diaper) {
        if (diaper.isNew()) {
            localDataSource.createDiaper(diaper);
        } else {
            localDataSource.updateDiaper(diaper);
        }

        Record record = createRecordForRecordType(RecordType.DIAPER, diaper.start, diaper.id, diaper.babyId, RecordType.DIAPER, 0);

        putRecordToRemoteDataSource(diaper, record, remoteDataSourceAuth.currentRemoteUser());
    }

    /**
     * Saves a feed or pump and its solid food types, then keeps the Record in step. An edit can
     * switch a feed between pump and breast/bottle feeding, so the stored copy is consulted to
     * find the existing record under its old type.
     */
    public void saveFeed(@NonNull Feed feed) {
        Record record;

        if (feed.isNew()) {
            localDataSource.createFeed(feed);

            RecordType recordType = feed.isPump ? RecordType.PUMP : RecordType.FEED;

            record = createRecordForRecordType(recordType, feed.start, feed.id, feed.babyId, recordType, feed.duration);
        } else {
            // Existing solid-type rows are removed before the update, because the full list is
            // written again from feed.solidFoodTypes below.
            localDataSource.removeSolidTypesForFeed(feed);

            // The stored copy is read before updateFeed overwrites it; only that copy still holds
            // the old isPump value.
            Feed sourceFeed = localDataSource.getFeedById(feed.id);
            if (sourceFeed != null) {
                localDataSource.updateFeed(feed);

                RecordType recordType = feed.isPump ? RecordType.PUMP : RecordType.FEED;
                RecordType sourceRecordType = sourceFeed.isPump ? RecordType.PUMP : RecordType.FEED;

                // Example: the stored feed has isPump true and the edited one false. The lookup
                // finds the PUMP record for feed.id and rewrites it with recordType FEED, instead
                // of creating a second record.
                record = createRecordForRecordType(recordType, feed.start, feed.id, feed.babyId, sourceRecordType, feed.duration);
            } else {
                // No stored row exists for this id, so id is reset to -1 before createFeed and the
                // feed is inserted as a new row with a new record.
                feed.id = -1;

                localDataSource.createFeed(feed);

                RecordType recordType = feed.isPump ? RecordType.PUMP : RecordType.FEED;

                record = createRecordForRecordType(recordType, feed.start, feed.id, feed.babyId, recordType, feed.duration);
            }
        }

        List<SolidFoodTypeEnum> foodTypes = feed.solidFoodTypes;
        // A null solidFoodTypes list saves no solid types. The rows removed above for an existing
        // feed stay removed.
        if (foodTypes != null) {
            for (SolidFoodTypeEnum foodType : foodTypes) {
                localDataSource.saveSolidFoodType(new SolidFoodTypeDB(feed.id, foodType));
            }
        }

        putRecordToRemoteDataSource(feed, record, remoteDataSourceAuth.currentRemoteUser());
    }

    public void saveFeedFromService(@NonNull Feed feed, @NonNull ServiceData serviceData) {
        Record record;

        if (feed.isNew()) {
            localDataSource.createFeed(feed);

            RecordType recordType = feed.isPump ? RecordType.PUMP : RecordType.FEED;

            record = createRecordForRecordType(recordType, feed.start, feed.id, feed.babyId, recordType, feed.duration);
        } else {
            localDataSource.removeSolidTypesForFeed(feed);

            Feed sourceFeed = localDataSource.getFeedById(feed.id);
            if (sourceFeed != null) {
                // isPump is copied before updateFeed, so the old type is still used to look up the
                // existing record.
                boolean sourceFeedIsPump = sourceFeed.isPump;

                localDataSource.updateFeed(feed);

                RecordType recordType = feed.isPump ? RecordType.PUMP : RecordType.FEED;
                RecordType sourceRecordType = sourceFeedIsPump ? RecordType.PUMP : RecordType.FEED;

                record = createRecordForRecordType(recordType, feed.start, feed.id, feed.babyId, sourceRecordType, feed.duration);
            } else {
                feed.id = -1;

                localDataSource.createFeed(feed);

                RecordType recordType = feed.isPump ? RecordType.PUMP : RecordType.FEED;

                record = createRecordForRecordType(recordType, feed.start, feed.id, feed.babyId, recordType, feed.duration);
            }
        }

        // Unlike saveFeed, solidFoodTypes is iterated without a null check, so a feed passed here
        // must carry a non-null list.
        for (SolidFoodTypeEnum foodType : feed.solidFoodTypes) {
            localDataSource.saveSolidFoodType(new SolidFoodTypeDB(feed.id, foodType));
        }

        // Points the record at the remote record id kept in the ServiceData, and saves it before
        // the push decides what to do with the record.
        record.remoteId = serviceData.remoteRecordId;

        localDataSource.updateRecord(record);

        putRecordToRemoteDataSource(feed, record, remoteDataSourceAuth.currentRemoteUser());
    }

    public void saveMainWidget(@NonNull MainWidget mainWidget) {
        if (mainWidget.isNew()) {
            localDataSource.createMainWidget(mainWidget);
        } else {
            localDataSource.updateMainWidget(mainWidget);
        }
    }

    public void saveMeasure(@NonNull Measure measure) {
        if (measure.isNew()) {
            localDataSource.createMeasure(measure);
        } else {
            localDataSource.updateMeasure(measure);
        }

        Record record = createRecordForRecordType(RecordType.MEASURE, measure.start, measure.id, measure.babyId, RecordType.MEASURE, 0);

        // Adds a sign-in check before the push; putRecordToRemoteDataSource performs its own
        // checks as well.
        if (remoteDataSourceAuth.isLogIn()) {
            putRecordToRemoteDataSource(measure, record, remoteDataSourceAuth.currentRemoteUser());
        }
    }

    public void saveReminder(@NonNull Reminder reminder) {
        if (reminder.isNew()) {
            localDataSource.createReminder(reminder);
        } else {
            localDataSource.updateReminder(reminder);
        }
    }

    public void saveReminderTime(@NonNull ReminderTime reminderTime) {
        if (reminderTime.isNew()) {
            localDataSource.createReminderTime(reminderTime);
        } else {
            localDataSource.updateReminderTime(reminderTime);
        }
    }

    public void saveServiceData(@NonNull ServiceData serviceData) {
        localDataSource.saveServiceData(serviceData);
    }

    public void saveSleep(@NonNull Sleep sleep) {
        if (sleep.isNew()) {
            localDataSource.createSleep(sleep);
        } else {
            localDataSource.updateSleep(sleep);
        }

        Record record = createRecordForRecordType(RecordType.SLEEP, sleep.start, sleep.id, sleep.babyId, RecordType.SLEEP, sleep.duration);

        putRecordToRemoteDataSource(sleep, record, remoteDataSourceAuth.currentRemoteUser());
    }

    public void saveSleepFromService(@NonNull Sleep sleep, @NonNull ServiceData serviceData) {
        if (sleep.isNew()) {
            localDataSource.createSleep(sleep);
        } else {
            localDataSource.updateSleep(sleep);
        }

        Record record = createRecordForRecordType(RecordType.SLEEP, sleep.start, sleep.id, sleep.babyId, RecordType.SLEEP, sleep.duration);

        // As with feeds and timers started from a service, the record takes the remote record id
        // kept in the ServiceData and is saved before the push.
        record.remoteId = serviceData.remoteRecordId;

        localDataSource.updateRecord(record);

        putRecordToRemoteDataSource(sleep, record, remoteDataSourceAuth.currentRemoteUser());
    }

    public int serviceDataCount() {
        return localDataSource.serviceDataCount();
    }

    public void setEventItemEnabled(ButtonType buttonType, int externalId, boolean enabled) {
        localDataSource.setEventItemEnabled(buttonType, externalId, enabled);
    }

    public int sharedBabiesCount(@NonNull RemoteUser remoteUser) {
        // Counts babies owned by someone other than remoteUser. Example: owners "u1", "u2", "u2"
        // and null, counted for user "u1", give 2.
        int sharedBabiesCount = 0;

        for (Baby baby : getAllBabies()) {
            if (baby.ownerRemoteId != null && !baby.ownerRemoteId.equals(remoteUser.remoteUserId())) {
                sharedBabiesCount++;
            }
        }

        return sharedBabiesCount;
    }

    public void subscribeForLiveData(@NonNull LiveDataResponseTarget target) {
        // A target that is already subscribed is not added again, so it never receives the same
        // event twice.
        if (!liveDataTargets.contains(target)) {
            liveDataTargets.add(target);
        }
    }

    public void subscribeForRemoteDataSourceInit(@NonNull RemoteDataSourceActionTarget target) {
        // If the remote source is already initialized, the target is refreshed immediately instead
        // of waiting for an init event that has already happened.
        if (!remoteDataSource.isInitialized()) {
            remoteDataSource.subscribeForInit(target);
        } else {
            target.refresh();
        }
    }

    public void subscribeForRemoteDataSourceStateChanging(@NonNull RemoteDataSourceStateTarget target) {
        remoteDataSource.subscribeForStateChanging(target);
    }

    public void syncWithRemoteDataSource(@NonNull EntitiesNotification notification, boolean fromNetwork) {
        // Online and signed in: FullSyncTask runs in the background. Offline:
        // notification.onEntitiesUpdate(false) is called at once. Online but signed out: neither
        // happens, and the notification is never called.
        if (BreastFeedingApplication.isOnline()) {
            if (remoteDataSourceAuth.isLogIn()) {
                AppUtils.executeTask(new FullSyncTask(this, notification, fromNetwork), new Void[0]);
            }
        } else {
            notification.onEntitiesUpdate(false);
        }
    }

    public SyncWorker syncWorkerForBabyInviteAccept(@NonNull String babyId) {
        // Imports one shared baby after an invite is accepted. Every path closes the
        // notifyBeforeLargeOperation bracket with notifyAfterLargeOperation before returning.
        return (t) -> {
            remoteDataSource.notifyBeforeLargeOperation();

            Baby baby = remoteDataSource.getBabyById(babyId);
            // The remote source has no baby with this id, so the worker closes the bracket and
            // reports ERROR without touching local data.
            if (baby == null) {
                remoteDataSource.notifyAfterLargeOperation();

                return SyncWorkerResult.ERROR;
            } else {
                restoreBaby(baby);

                // restoreBaby runs first, so the baby has its local id before its records are
                // written against it.
                boolean isSuccess = restoreRemoteRecordsForBaby(baby, t);

                remoteDataSource.notifyAfterLargeOperation();

                return isSuccess ? SyncWorkerResult.DONE : SyncWorkerResult.ERROR;
            }
        };
    }

    public SyncWorker syncWorkerForLoginInApp() {
        // Login sync in two phases. First, every remote baby and its records are restored locally.
        // Then local babies that have no remoteId are uploaded, and each baby's records still in
        // LOCAL state are pushed. Every exit closes the notifyBeforeLargeOperation bracket first.
        return t -> {
            remoteDataSource.notifyBeforeLargeOperation();

            List<Baby> remoteBabies = remoteDataSource.getAllBabies();
            // A null remote list skips the pull phase entirely. The first baby whose record
            // restore fails stops the worker with ERROR.
            if (remoteBabies != null) {
                for (int i = 0; i < remoteBabies.size(); i++) {
                    Baby baby = remoteBabies.get(i);

                    restoreBaby(baby);

                    if (!restoreRemoteRecordsForBaby(baby, t)) {
                        remoteDataSource.notifyAfterLargeOperation();

                        return SyncWorkerResult.ERROR;
                    }
                }
            }

            // Local babies are read again after the pull, so the list includes those just
            // restored; restored babies have a remoteId and skip the upload below.
            final List<Baby> localBabies = localDataSource.getAllBabies();

            ArrayList pushedRecords = new ArrayList<>();
            for (int i = 0; i < localBabies.size(); i++) {
                Baby baby = localBabies.get(i);

                if (baby.remoteId == null) {
                    if (baby.additionalId == null) {
                        // The additionalId is assigned and saved before putBaby. If the upload
                        // fails, the baby keeps the same id, and restoreBaby can later match the
                        // remote copy by its additional_id.
                        baby.additionalId = generateAdditionalIdForEntity();
                    }
                    localDataSource.updateBaby(baby);

                    RemoteEntity remoteEntity = remoteDataSource.putBaby(baby);

                    // A null RemoteEntity means the upload failed. The worker stops with ERROR,
                    // and the baby stays local without a remoteId.
                    if (remoteEntity == null) {
                        remoteDataSource.notifyAfterLargeOperation();

                        return SyncWorkerResult.ERROR;
                    } else {
                        baby.remoteId = remoteEntity.remoteId;
                        baby.ownerRemoteId = remoteEntity.ownerRemoteId;
                        // On success, the baby takes the remote and owner ids and is marked BOTH,
                        // so later saves can push its records.
                        baby.syncState = RemoteEntitySyncState.BOTH;

                        localDataSource.updateBaby(baby);
                    }
                } else if (breastFeedingSettings.isSyncIsBroken()) {
                    // For a baby already uploaded while the sync-broken flag is set, its remote
                    // records are loaded into ExternalIdUpdateTarget, which receives the baby's
                    // index in localBabies.
                    remoteDataSource.loadRecordsForBabyId(baby.remoteId, new ExternalIdUpdateTarget(DataRepository.this, i, localBabies));
                }

                // Single-element arrays act as mutable holders that the callback targets can
                // change, since locals captured by lambdas and inner objects must be effectively
                // final.
                final boolean[] valid = new boolean[]{true};

                int localRecordsCount = (int) localDataSource.getRecordCount(baby.id);

                final int[] processedCount = new int[]{0};
                // Reports progress as 0 of the baby's local record count before pushing starts.
                t.workUpdate(baby, localRecordsCount, processedCount[0]);

                // Pushes only records whose sync_state is LOCAL. pushedRecords is created once
                // outside the loop and shared by every baby's RecordPushTarget.
                localDataSource.getRecordsByField(baby.id, "sync_state", RemoteEntitySyncState.LOCAL,
                        new RecordPushTarget(DataRepository.this, pushedRecords, baby, processedCount, t, localRecordsCount, valid));

                // valid[0] is read as soon as getRecordsByField returns, so only failures reported
                // by then count. A failure sets the sync-broken flag, which makes the next login
                // sync run ExternalIdUpdateTarget for uploaded babies.
                if (!valid[0]) {
                    remoteDataSource.notifyAfterLargeOperation();
                    breastFeedingSettings.setSyncIsBroken(true);
                    return SyncWorkerResult.ERROR;
                }
            }

            remoteDataSource.notifyAfterLargeOperation();

            // Example: remote list null and no local babies gives NOTHING. An empty but non-null
            // remote list gives DONE, even when there are no local babies.
            return remoteBabies != null || !localBabies.isEmpty() ? SyncWorkerResult.DONE : SyncWorkerResult.NOTHING;
        };
    }

    public void unsubscribeFromLiveData(@NonNull LiveDataResponseTarget target) {
        liveDataTargets.remove(target);
    }

    public void unsubscribeFromLogOut() {
        remoteDataSourceAuth.unsubscribeForLogOut(logOutTarget);
    }

    public void unsubscribeFromRemoteDataSourceStateChanging(@NonNull RemoteDataSourceStateTarget target) {
        remoteDataSource.unsubscribeFromStateChanging(target);
    }

    public void updateActivityType(@NonNull ActivityType activityType) {
        localDataSource.updateActivityType(activityType);
    }

    public void updateEventItem(@NonNull EventItem eventItem) {
        localDataSource.updateEventItem(eventItem);
    }

    private Baby getBabyByRemoteId(@NonNull String remoteId) {
        // Both lookups match a single column against the remote id string through the generic
        // by-field queries.
        return localDataSource.getBabyByField("remote_id", remoteId);
    }

    private Record getRecordByRemoteId(@NonNull String remoteId) {
        return localDataSource.getRecordByField("remote_id", remoteId);
    }

    private void handleBabyLiveData(RemoteDataSourceDataStatus dataStatus, Baby baby) {
        // Applies a remote baby change only while live data is on and the baby is already stored
        // locally; events for unknown babies are dropped.
        if (isLiveDataEnabled.get()) {
            Baby localBaby = getBabyByRemoteId(baby.remoteId);
            if (localBaby != null) {
                switch (dataStatus) {
                    case SYNCHRONIZED:
                        // The incoming baby takes the local row id and last sync date, so the
                        // update overwrites the existing row instead of inserting a new one.
                        baby.id = localBaby.id;
                        baby.lastSyncDate = localBaby.lastSyncDate;

                        if (baby.imageBlob != null) {
                            baby.restoreBabyPhoto(context);
                        }

                        // updateBabyLocally stores the remote version with syncState LOCAL.
                        updateBabyLocally(baby);

                        for (LiveDataResponseTarget target : liveDataTargets) {
                            target.babyRefreshed();
                        }
                        break;
                    case DELETED:
                        // localOnly true removes the baby and its data outright, without writing a
                        // deletion back to the remote side. Targets receive the local copy that
                        // was deleted.
                        deleteBaby(localBaby, true);

                        for (LiveDataResponseTarget target : liveDataTargets) {
                            target.babyDeleted(localBaby);
                        }
                        break;
                }
            }
        }
    }

    private void handleRecordLiveData(RemoteDataSourceDataStatus dataStatus, RecordWithData recordWithData) {
        if (isLiveDataEnabled.get()) {
            RemoteUser remoteUser = remoteDataSourceAuth.currentRemoteUser();
            // Records last edited by the current user are skipped, so this device's own pushes are
            // not applied a second time. With no signed-in user, every record event is ignored.
            if (remoteUser != null && !remoteUser.remoteUserId().equals(recordWithData.record.lastEditor)) {
                switch (dataStatus) {
                    case SYNCHRONIZED:
                        Baby baby = getBabyByRemoteId(recordWithData.record.remoteBabyId);
                        // If the record's remote baby is not stored locally, nothing is restored,
                        // but targets are still told that records were refreshed.
                        if (baby != null) {
                            restoreRemoteRecord(baby, recordWithData, remoteUser);
                        }

                        for (LiveDataResponseTarget target : liveDataTargets) {
                            target.recordsRefreshed();
                        }
                        break;
                    case DELETED:
                        deleteRemoteRecord(recordWithData);
                        break;
                }
            }
        }
    }

    /**
     * Finds or creates the Record for a custom timer or value. recordType is the type used for the
     * lookup and cachedRecordType the type written; the activity type comes from typeId, and
     * syncState is forced to LOCAL before saving.
     */
    @NonNull
    private Record createRecordForCustomType(@NonNull RecordType cachedRecordType,
                                             @NonNull Date start,
                                             int id,
                                             int babyId,
                                             int typeId, @NonNull RecordType recordType,
                                             long duration) {
        Record record = localDataSource.getRecordByExternalId(recordType, id);
        if (record == null) {
            record = new Record();
        }

        record.duration = duration;

        record.recordType = cachedRecordType;
        record.date = start;
        record.externalId = id;
        record.babyId = babyId;

        // typeId is resolved through getActivityTypeById and stored on the record.
        ActivityType activityType = getActivityTypeById(typeId);

        record.activityType = activityType;

        // Forcing LOCAL here means saveRecord no longer keeps an IN_SYNC state, so
        // putRecordToRemoteDataSource will push this record again.
        record.syncState = RemoteEntitySyncState.LOCAL;

        saveRecord(record);

        return record;
    }

    @NonNull
    public final String generateAdditionalIdForEntity() {
        // A random type-4 UUID string of 36 characters, used as additionalId so a baby or record
        // can be matched across devices before it has a remoteId.
        return UUID.randomUUID().toString();
    }

    private static RecordTypeWithATId createRecordTypeWithAtId(ActivityType activityType) {
        return new RecordTypeWithATId(activityType.recordType, activityType.id);
    }

    /**
     * Finds the Record indexing the entity with this id under recordType, or starts a new one, and
     * fills in the type, date, external id, baby and duration. The two type parameters differ only
     * when a feed switches between pump and feed.
     */
    @NonNull
    private Record createRecordForRecordType(@NonNull RecordType cachedRecordType,
                                             @NonNull Date start,
                                             int id,
                                             int babyId,
                                             @NonNull RecordType recordType,
                                             long duration) {
        // The lookup uses recordType while cachedRecordType is what gets written. syncState is not
        // set here, so saveRecord decides it for existing records.
        Record record = localDataSource.getRecordByExternalId(recordType, id);
        if (record == null) {
            record = new Record();
        }

        record.duration = duration;

        record.recordType = cachedRecordType;
        record.date = start;
        record.externalId = id;
        record.babyId = babyId;

        saveRecord(record);

        return record;
    }

    @Nullable
    public final BaseEntity dataForRecord(@NonNull Record record) {
        // Handles only the five built-in types; CUSTOM_VALUE, CUSTOM_TIMER and any other type
        // return null.
        switch (record.recordType) {
            case FEED:
            case PUMP:
                return localDataSource.getFeedById(record.externalId);
            case SLEEP:
                return localDataSource.getSleepById(record.externalId);
            case DIAPER:
                return localDataSource.getDiaperById(record.externalId);
            case MEASURE:
                return localDataSource.getMeasureById(record.externalId);
            case COMMENT:
                return localDataSource.getCommentById(record.externalId);
        }

        return null;
    }

    public final void deleteRecordFromRemoteSource(@NonNull RecordWithData recordWithData) {
        // Deletes the local entity behind a remotely deleted record, for the five built-in types.
        // The Record row and the live-data targets are not touched by this method.
        Record record = getRecordByRemoteId(recordWithData.record.remoteId);
        if (record != null) {
            IdEntity eventIdEntity = getEventBaseOfRecordType(getRecordByRemoteId(record.remoteId));
            if (eventIdEntity != null) {
                switch (record.recordType) {
                    case FEED:
                    case PUMP:
                        localDataSource.deleteFeedById((eventIdEntity).id);
                        break;
                    case SLEEP:
                        localDataSource.deleteSleepById(eventIdEntity.id);
                        break;
                    case DIAPER:
                        localDataSource.deleteDiaperById(eventIdEntity.id);
                        break;
                    case MEASURE:
                        localDataSource.deleteMeasureById(eventIdEntity.id);
                        break;
                    case COMMENT:
                        localDataSource.deleteCommentById(eventIdEntity.id);
                        break;
                }
            }
        }
    }

    public final void deleteRemoteRecord(@NonNull RecordWithData recordWithData) {
        // Finds the local record by remote id and deletes its entity outright. Targets are
        // notified only when both the record and its entity were found.
        Record record = localDataSource.getRecordByField("remote_id", recordWithData.record.remoteId);
        if (record != null) {
            BaseEntity baseEntity = getEventBaseOfRecordType(record);
            if (baseEntity != null) {
                deleteWithRemoteRecord(record, baseEntity);

                for (LiveDataResponseTarget target : liveDataTargets) {
                    target.recordsRefreshed();
                }
            }
        }
    }

    /**
     * Hard-deletes the entity for any of the seven handled types, whatever the sign-in state;
     * other types are left untouched.
     */
    public final void deleteWithRemoteRecord(@NonNull Record record, @NonNull BaseEntity baseEntity) {
        switch (record.recordType) {
            case FEED:
            case PUMP:
                localDataSource.deleteFeedById(baseEntity.id);
                break;
            case SLEEP:
                localDataSource.deleteSleepById(baseEntity.id);
                break;
            case DIAPER:
                localDataSource.deleteDiaperById(baseEntity.id);
                break;
            case MEASURE:
                localDataSource.deleteMeasureById(baseEntity.id);
                break;
            case COMMENT:
                localDataSource.deleteCommentById(baseEntity.id);
                break;
            case CUSTOM_VALUE:
                localDataSource.deleteCustomValueById(baseEntity.id);
                break;
            case CUSTOM_TIMER:
                localDataSource.deleteCustomTimerById(baseEntity.id);
                break;
        }
    }

    private void eraseRemoteFieldsInTable(List<String> fieldsToRemove) {
        // The single-entry map sets sync_state to LOCAL in the same call that clears the listed
        // columns.
        localDataSource.eraseRecordFields(fieldsToRemove, Collections.singletonMap("sync_state", RemoteEntitySyncState.LOCAL.toString()));
    }

    /**
     * Loads one baby's remote records into BabySyncLoadTarget and reports progress against the
     * remote record count, starting at 0.
     */
    private boolean restoreRemoteRecordsForBaby(@NonNull Baby baby, @NonNull SyncWorkerProgressTarget target) {
        final boolean[] valid = new boolean[]{true};

        int recordsForBaby = remoteDataSource.recordsCountForBaby(baby);

        final int[] processedCount = new int[]{0};
        target.workUpdate(baby, recordsForBaby, processedCount[0]);

        remoteDataSource.loadRecordsForBabyId(baby.remoteId, new BabySyncLoadTarget(DataRepository.this, baby, processedCount,
                target, recordsForBaby, valid));

        // Reflects only failures that BabySyncLoadTarget recorded before loadRecordsForBabyId
        // returned.
        return valid[0];
    }

    public final void restoreBaby(@NonNull Baby baby) {
        // Matches the incoming baby to a local one by remoteId, falling back to additionalId for a
        // baby uploaded from this device before its remoteId was saved.
        Baby localBaby = getBabyByRemoteId(baby.remoteId);
        if (localBaby == null && baby.additionalId != null) {
            localBaby = localDataSource.getBabyByField("additional_id", baby.additionalId);
        }

        if (localBaby != null) {
            // Taking over the local id makes isNew() false, so the update below replaces the
            // matched row instead of adding a duplicate.
            baby.id = localBaby.id;
            baby.lastSyncDate = localBaby.lastSyncDate;
        }

        // BOTH marks the baby as present locally and remotely.
        baby.syncState = RemoteEntitySyncState.BOTH;

        if (baby.isNew()) {
            localDataSource.createBaby(baby);
        } else {
            localDataSource.updateBaby(baby);
        }

        if (baby.imageBlob != null) {
            // The baby is saved a second time after restoreBabyPhoto, so whatever that call
            // changes on the object reaches the database.
            baby.restoreBabyPhoto(context);

            localDataSource.updateBaby(baby);
        }
    }

    /**
     * Writes a remote record and its entity locally, reusing local row ids when a matching record
     * exists by remoteId or additionalId. The Record is stored last with state BOTH and the
     * entity's id as its externalId.
     */
    public final void restoreRemoteRecord(@NonNull Baby baby, @NonNull RecordWithData recordWithData, @NonNull RemoteUser remoteUser) {
        BaseEntity remoteEntity = recordWithData.recordData;

        // Remote data carries its own baby reference, so the entity is re-pointed at the local
        // baby id.
        remoteEntity.babyId = baby.id;

        Record localRecord = getRecordByRemoteId(recordWithData.record.remoteId);
        if (localRecord == null && recordWithData.record.additionalId != null) {
            localRecord = localDataSource.getRecordByField("additional_id", recordWithData.record.additionalId);
        }

        // The only skipped case is a local record that exists, was last edited by this user and is
        // flagged deleted, so a pending local deletion is not undone. Example: a deleted local
        // record edited by "u1", while "u1" is signed in, is left alone.
        if (localRecord == null || !remoteUser.remoteUserId().equals(localRecord.lastEditor) || !localRecord.isDeleted) {
            switch (recordWithData.record.recordType) {
                case FEED:
                case PUMP:
                    Feed feed = (Feed) remoteEntity;

                    // Each branch follows the same pattern: with a local record, the entity takes
                    // the local entity's id and is updated; without one, it is created.
                    if (localRecord != null) {
                        IdEntity localEntity = getFeedById(localRecord.externalId);
                        if (localEntity == null) {
                            // The local record points at a missing entity, so the method returns
                            // before writing the Record.
                            return;
                        } else {
                            feed.id = localEntity.id;

                            localDataSource.updateFeed(feed);
                        }
                    } else {
                        localDataSource.createFeed(feed);
                    }

                    // Solid types are rewritten from the remote feed after the feed row itself is
                    // saved.
                    localDataSource.removeSolidTypesForFeed(feed);

                    for (SolidFoodTypeEnum solidFoodType : feed.solidFoodTypes) {
                        localDataSource.saveSolidFoodType(new SolidFoodTypeDB(feed.id, solidFoodType));
                    }
                    break;
                case SLEEP:
                    if (localRecord != null) {
                        IdEntity localEntity = getSleepById(localRecord.externalId);
                        if (localEntity == null) {
                            return;
                        } else {
                            remoteEntity.id = localEntity.id;

                            localDataSource.updateSleep((Sleep) remoteEntity);
                        }
                    } else {
                        localDataSource.createSleep((Sleep) remoteEntity);
                    }
                    break;
                case DIAPER:
                    if (localRecord != null) {
                        IdEntity localEntity = getDiaperById(localRecord.externalId);
                        if (localEntity == null) {
                            return;
                        } else {
                            remoteEntity.id = localEntity.id;

                            localDataSource.updateDiaper((Diaper) remoteEntity);
                        }
                    } else {
                        localDataSource.createDiaper((Diaper) remoteEntity);
                    }
                    break;
                case MEASURE:
                    if (localRecord != null) {
                        IdEntity localEntity = getMeasureById(localRecord.externalId);
                        if (localEntity == null) {
                            return;
                        } else {
                            remoteEntity.id = localEntity.id;

                            localDataSource.updateMeasure((Measure) remoteEntity);
                        }
                    } else {
                        localDataSource.createMeasure((Measure) remoteEntity);
                    }
                    break;
                case COMMENT:
                    if (localRecord != null) {
                        IdEntity localEntity = getCommentById(localRecord.externalId);
                        if (localEntity == null) {
                            return;
                        } else {
                            remoteEntity.id = localEntity.id;

                            localDataSource.updateComment((Comment) remoteEntity);
                        }
                    } else {
                        localDataSource.createComment((Comment) remoteEntity);
                    }
                    break;
                case CUSTOM_VALUE:
                    CustomValue customValue = (CustomValue) remoteEntity;

                    if (localRecord != null) {
                        IdEntity localEntity = getCustomValueById(localRecord.externalId);
                        if (localEntity == null) {
                            return;
                        } else {
                            customValue.id = localEntity.id;

                            localDataSource.updateCustomValue(customValue);
                        }
                    } else {
                        localDataSource.createCustomValue(customValue);
                    }

                    // Custom entities also set the incoming record's activity type from their
                    // activityTypeId before the record is stored.
                    recordWithData.record.activityType = getActivityTypeById(customValue.activityTypeId);
                    break;
                case CUSTOM_TIMER:
                    CustomTimer customTimer = (CustomTimer) remoteEntity;

                    if (localRecord != null) {
                        IdEntity localEntity = getCustomTimerById(localRecord.externalId);
                        if (localEntity == null) {
                            return;
                        } else {
                            customTimer.id = localEntity.id;

                            localDataSource.updateCustomTimer(customTimer);
                        }
                    } else {
                        localDataSource.createCustomTimer(customTimer);
                    }

                    recordWithData.record.activityType = getActivityTypeById(customTimer.activityTypeId);
                    break;
                default:
                    // Record types outside the seven handled ones cannot be restored and raise a
                    // RuntimeException.
                    throw new RuntimeException("Cannot restore entity from remote repository!");
            }

            Record newRecord = recordWithData.record;
            newRecord.babyId = baby.id;
            newRecord.syncState = RemoteEntitySyncState.BOTH;
            // externalId is read after the create or update call, so it carries whatever id the
            // entity holds at that point.
            newRecord.externalId = remoteEntity.id;

            if (localRecord != null) {
                newRecord.id = localRecord.id;

                localDataSource.updateRecord(newRecord);
            } else {
                localDataSource.createRecord(newRecord);
            }
        }
    }

    private void saveRecord(@NonNull Record record) {
        // New records are inserted as they are. For existing ones, any state other than IN_SYNC
        // becomes LOCAL, marking the record as needing a push.
        if (record.isNew()) {
            localDataSource.createRecord(record);
        } else {
            // An IN_SYNC record keeps its state here, so putRecordToRemoteDataSource will not
            // start a second push for it.
            if (record.syncState != RemoteEntitySyncState.IN_SYNC) {
                record.syncState = RemoteEntitySyncState.LOCAL;
            }

            localDataSource.updateRecord(record);
        }
    }

    private void updateBabyLocally(@NonNull Baby baby) {
        // Any baby passed here is stored with syncState LOCAL, whatever state it arrived with.
        baby.syncState = RemoteEntitySyncState.LOCAL;

        localDataSource.updateBaby(baby);
    }

    /**
     * Starts a background push of one record and its entity. The push needs a user, an entity, a
     * local baby with a remoteId, sign-in, an initialized remote source, a record not already
     * IN_SYNC and a network connection; if any is missing, nothing changes.
     */
    public final void putRecordToRemoteDataSource(@Nullable BaseEntity baseEntity,
                                                  @NonNull Record record,
                                                  @Nullable RemoteUser remoteUser) {
        if (remoteUser != null && baseEntity != null) {
            Baby baby = getBabyById(baseEntity.babyId);
            if (baby != null) {
                if (baby.remoteId != null && remoteDataSourceAuth.isLogIn() && remoteDataSource.isInitialized()) {
                    if (record.syncState != RemoteEntitySyncState.IN_SYNC) {
                        if (BreastFeedingApplication.isOnline()) {
                            // The editor id set here is what handleRecordLiveData compares against
                            // to ignore this device's own changes when they come back.
                            record.lastEditor = remoteUser.remoteUserId();
                            record.syncState = RemoteEntitySyncState.IN_SYNC;

                            // additionalId is assigned once and kept on later pushes, giving the
                            // record a stable id before any remoteId exists.
                            if (record.additionalId == null) {
                                record.additionalId = generateAdditionalIdForEntity();
                            }

                            // The record is saved as IN_SYNC before the task starts, so a save
                            // made while the push is running does not start another push.
                            localDataSource.updateRecord(record);

                            // Flags unsynced data in settings before the push task is started.
                            breastFeedingSettings.setHasUnsyncedData(true);

                            if (BreastFeedingApplication.isOnline()) {
                                AppUtils.executeTask(new RecordPushTask(DataRepository.this, baby, record, baseEntity), new Void[0]);
                            }
                        }
                    }
                }
            }
        }
    }

    public final void saveBabyToRemoteDataSource(@NonNull Baby baby) {
        // Uploads a baby only when signed in, online and not already IN_SYNC. Offline, the baby
        // keeps its current state and no task starts.
        if (remoteDataSourceAuth.isLogIn()) {
            if (baby.syncState != RemoteEntitySyncState.IN_SYNC) {
                if (BreastFeedingApplication.isOnline()) {
                    if (baby.additionalId == null) {
                        baby.additionalId = generateAdditionalIdForEntity();
                    }
                    baby.syncState = RemoteEntitySyncState.IN_SYNC;

                    localDataSource.updateBaby(baby);

                    breastFeedingSettings.setHasUnsyncedData(true);

                    AppUtils.executeTask(new RemoteSyncTask(DataRepository.this, baby), new Void[0]);
                }
            }
        }
    }

    // Removes the first Pillster activity type when the app runs in Japan
    private List<ActivityType> removePillsterIfNeeded(List<ActivityType> activityTypes) {
        if (AppUtils.isJapan()) {
            for (ActivityType activityType : activityTypes) {
                if (activityType.recordType.equals(RecordType.PILLSTER)) {
                    // Returning right after the removal keeps the for-each loop from advancing
                    // over a list it has just changed, and it also means at most one entry is
                    // removed.
                    activityTypes.remove(activityType);
                    return activityTypes;
                }
            }
        }

        return activityTypes;
    }

    /**
     * Receives the result of an asynchronous query; getRecentDates calls it on its own worker
     * thread.
     */
    public interface QueryCallback<T> {

        void onResult(T t);
    }

    /**
     * Reports the result of exportUserData: exported with the written file's path, or error.
     */
    public interface UserDataExportTarget {

        void error();

        void exported(@NonNull String dataFilePath);
    }
}

/*
 * Pushes a single record with its data to the remote source in the background and reconciles the
 * local copy with the reply. A DELETED reply removes the record through the repository. A
 * SYNCHRONIZED reply copies the remote ids, owner, editor and sync date onto the stored local
 * record, then compares the remote data with the local entity to mark the record BOTH or LOCAL.
 * onPostExecute sets the unsynced-data setting from the result and, on a mismatch, pushes the
 * record again.
 */
package app.sync;

import android.os.AsyncTask;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.CustomTimer;
import com.meldaro.kids.breastfeeding.entities.db.CustomValue;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RecordWithData;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteEntitySyncState;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.util.Collections;
import java.util.List;

public final class RecordPushTask extends AsyncTask<Void, Void, Boolean> {
    public final DataRepository repository;
    public final Baby baby;
    public final BaseEntity entity;
    public final Record record;

    /**
     * Filled in doInBackground and read in onPostExecute; stays null unless the reply was
     * SYNCHRONIZED and the record still exists locally.
     */
    public Record localRecord;
    /**
     * The local entity loaded for comparison; it is what onPostExecute pushes again on a mismatch.
     */
    public BaseEntity localEntity;

    public RecordPushTask(DataRepository repository,
                          Baby baby,
                          Record record,
                          BaseEntity entity) {
        this.repository = repository;
        this.baby = baby;
        this.record = record;
        this.entity = entity;
    }

    @Override
    public Boolean doInBackground(Void... nothing) {
        // Starts true, so a null or empty reply, a DELETED reply or a missing local record all
        // count as success.
        boolean result = true;

        // The record is sent as a one-element list, so only the first reply element is read.
        List<RecordWithData> list = repository.remoteDataSource.putRecords(baby, Collections.singletonList(new RecordWithData(record, entity)));
        if (list != null && !list.isEmpty()) {
            RecordWithData recordWithData = list.get(0);
            switch (recordWithData.status) {
                // The remote source reports the record as deleted, so it is removed through the
                // repository.
                case DELETED:
                    repository.deleteRecordFromRemoteSource(recordWithData);
                    break;
                case SYNCHRONIZED:
                    // The record is reloaded by local id, so the remote fields are copied onto the
                    // stored row rather than onto the record given to the constructor.
                    localRecord = repository.localDataSource.getRecordById(record.id);
                    if (localRecord != null) {
                        localRecord.remoteId = recordWithData.record.remoteId;
                        localRecord.remoteBabyId = recordWithData.record.remoteBabyId;
                        localRecord.ownerRemoteId = recordWithData.record.ownerRemoteId;
                        localRecord.lastEditor = recordWithData.record.lastEditor;
                        localRecord.lastSyncDate = recordWithData.record.lastSyncDate;

                        // Data is compared only when the record types match and the remote
                        // activity type is null or equal. For example, a FEED record answered as
                        // PUMP skips the comparison and ends LOCAL.
                        if (recordWithData.record.recordType == localRecord.recordType
                                && (recordWithData.record.activityType == null || recordWithData.record.activityType.equals(localRecord.activityType))) {

                            // Each case loads the local entity by externalId and compares it with
                            // the remote data using equals.
                            switch (localRecord.recordType) {
                                case FEED:
                                case PUMP:
                                    Feed feed = (Feed) recordWithData.recordData;
                                    localEntity = repository.localDataSource.getFeedById(localRecord.externalId);
                                    ((Feed) localEntity).solidFoodTypes.addAll(repository.localDataSource.getSolidFoodTypesForFeed((Feed) localEntity));
                                    // The feed's solid food types are loaded separately and added
                                    // to the fetched feed before the comparison, so equals sees
                                    // them.
                                    result = feed.equals((Feed)localEntity);
                                    break;
                                case SLEEP:
                                    Sleep sleep = (Sleep) recordWithData.recordData;
                                    localEntity = repository.localDataSource.getSleepById(localRecord.externalId);
                                    result = sleep.equals((Sleep)localEntity);
                                    break;
                                case DIAPER:
                                    Diaper diaper = (Diaper) recordWithData.recordData;
                                    localEntity = repository.localDataSource.getDiaperById(localRecord.externalId);
                                    result = diaper.equals((Diaper)localEntity);
                                    break;
                                case MEASURE:
                                    Measure measure = (Measure) recordWithData.recordData;
                                    localEntity = repository.localDataSource.getMeasureById(localRecord.externalId);
                                    result = measure.equals((Measure)localEntity);
                                    break;
                                case COMMENT:
                                    Comment comment = (Comment) recordWithData.recordData;
                                    localEntity = repository.localDataSource.getCommentById(localRecord.externalId);
                                    result = comment.equals((Comment)localEntity);
                                    break;
                                case CUSTOM_VALUE:
                                    CustomValue customValue = (CustomValue) recordWithData.recordData;
                                    localEntity = repository.localDataSource.getCustomValueById(localRecord.externalId);
                                    result = customValue.equals((CustomValue)localEntity);
                                    break;
                                case CUSTOM_TIMER:
                                    CustomTimer customTimer = (CustomTimer) recordWithData.recordData;
                                    localEntity = repository.localDataSource.getCustomTimerById(localRecord.externalId);
                                    result = customTimer.equals((CustomTimer)localEntity);
                                    break;
                                // Record types without a case here cannot be compared and are
                                // marked LOCAL.
                                default:
                                    result = false;
                                    break;
                            }
                        } else {
                            result = false;
                        }

                        // Matching data marks the record BOTH. A mismatch marks it LOCAL, and
                        // onPostExecute then pushes it again.
                        if (result) {
                            localRecord.syncState = RemoteEntitySyncState.BOTH;
                        } else {
                            localRecord.syncState = RemoteEntitySyncState.LOCAL;
                        }
                        repository.localDataSource.updateRecord(localRecord);
                    } else {
                        // The record no longer exists locally, so its remote copy is removed.
                        repository.deleteRecordFromRemoteSource(recordWithData);
                    }
                    break;
            }
        }

        return result;
    }

    @Override
    public void onPostExecute(Boolean success) {
        // Unsynced data is flagged exactly when doInBackground returned false.
        repository.breastFeedingSettings.setHasUnsyncedData(!success);

        // A false result only comes from a comparison, so localRecord is set here. Deleted records
        // go to RemoteSyncTask with the original entity, and others are put again with the
        // reloaded entity and the current user.
        if (!success) {
            if (localRecord != null) {
                if (localRecord.isDeleted) {
                    AppUtils.executeTask(new RemoteSyncTask(repository, localRecord, entity));
                } else {
                    repository.putRecordToRemoteDataSource(localEntity, localRecord, repository.remoteDataSourceAuth.currentRemoteUser());
                }
            }
        }
    }
}

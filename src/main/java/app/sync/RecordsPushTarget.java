/*
 * Pushes every record of a baby that was never synced, one portion at a time, during a full sync.
 * Each portion is rebuilt in the shared list, sent with putRecords, and the records in the reply
 * are saved locally. The sync date from the portion is passed back through lastSyncDateRef, and a
 * load error clears the caller's flag.
 */
package app.sync;

import CollectionHelpers.ListAccessor;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.storages.api.local.LocalDataSource;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RecordWithData;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteEntitySyncState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class RecordsPushTarget implements LocalDataSource.PortionLoadTarget {
    public final FullSyncTask syncTask;
    public final List<RecordWithData> records;
    public final Baby baby;
    public final AtomicReference<Date> lastSyncDateRef;
    /**
     * A one-element array shared with FullSyncTask, which starts it at true and stops the sync
     * with false once error clears it.
     */
    public final boolean[] successFlag;

    public RecordsPushTarget(FullSyncTask syncTask, ArrayList<RecordWithData> records, Baby baby, AtomicReference<Date> lastSyncDateRef, boolean[] successFlag) {
        this.syncTask = syncTask;
        this.records = records;
        this.baby = baby;
        this.lastSyncDateRef = lastSyncDateRef;
        this.successFlag = successFlag;
    }

    @Override
    public boolean portionLoaded(List entities) {
        // The list is shared across portions and cleared first, so each putRecords call sends only
        // the current portion.
        records.clear();
        for (Record record : (List<Record>) entities) {
            BaseEntity baseEntity = syncTask.repository.dataForRecord(record);
            // Every record is marked LOCAL before the push, including records that are then
            // skipped for lacking data.
            record.syncState = RemoteEntitySyncState.LOCAL;
            if (baseEntity != null) {
                records.add(new RecordWithData(record, baseEntity));
            }
        }

        List<RecordWithData> recordWithData = syncTask.repository.remoteDataSource.putRecords(baby, records);
        boolean success = null != recordWithData;
        if (success) {
            for (RecordWithData recorData : recordWithData) {
                syncTask.repository.localDataSource.updateRecord(recorData.record);
            }

            // Only a non-empty portion updates lastSyncDateRef, so an empty portion keeps the date
            // from the previous one. The date is read from the pushed list, not from the reply.
            if (!records.isEmpty()) {
                Date lastSyncDate = ((RecordWithData) ListAccessor.getFromEnd(1, records)).record.lastSyncDate;
                lastSyncDateRef.set(lastSyncDate);
            }
        }

        return success;
    }

    @Override
    public void error() {
        // Signals a failed load to FullSyncTask, which then notifies the remote source and returns
        // false.
        successFlag[0] = false;
    }
}

/*
 * Pushes a baby's local records to the remote source one portion at a time: each record gets an
 * additional ID if it lacks one, is paired with its data entity and queued, and the queue is sent
 * with putRecords. On success the saved records are written back locally, the shared counter and
 * progress are advanced, the baby's last sync date is updated and the queue is emptied. The
 * boolean result reports whether the put succeeded.
 */
package app.sync;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.local.LocalDataSource;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RecordWithData;
import com.meldaro.kids.breastfeeding.storages.sync.workers.SyncWorkerProgressTarget;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class RecordPushTarget implements LocalDataSource.PortionLoadTarget {

    public final DataRepository repository;
    /**
     * Queue shared with the caller; it is cleared only after a successful, non-empty put, so
     * entries left by a failed put remain queued for any later put.
     */
    public final List pendingRecords;
    public final Baby baby;
    public final int[] counters;
    public final SyncWorkerProgressTarget progressTarget;
    public final int progressIndex;
    public final boolean[] successFlags;

    public RecordPushTarget(DataRepository repository, ArrayList pendingRecords, Baby baby, int[] counters, SyncWorkerProgressTarget workerProgressTarget, int progressIndex, boolean[] successFlags) {
        this.repository = repository;
        this.pendingRecords = pendingRecords;
        this.baby = baby;
        this.counters = counters;
        this.progressTarget = workerProgressTarget;
        this.progressIndex = progressIndex;
        this.successFlags = successFlags;
    }

    @Override
    public final void error() {
        this.successFlags[0] = false;
    }

    @Override
    public final boolean portionLoaded(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Record next = (Record) it.next();
            if (next.additionalId == null) {
                // Saved locally before the push, so the local row and the pushed copy carry the
                // same additional ID.
                next.additionalId = repository.generateAdditionalIdForEntity();
                repository.localDataSource.updateRecord(next);
            }
            BaseEntity e = repository.dataForRecord(next);
            // Records with no data entity are not pushed, but they were still given an ID.
            if (e != null) {
                pendingRecords.add(new RecordWithData(next, e));
            }
        }
        List<RecordWithData> savedRecords = repository.remoteDataSource.putRecords(baby, pendingRecords);
        boolean success = savedRecords != null;
        if (success) {
            Iterator<RecordWithData> it2 = savedRecords.iterator();
            while (it2.hasNext()) {
                repository.localDataSource.updateRecord(it2.next().record);
            }
            // Counts queued entries, not saved ones; e.g. 10 already done plus 5 queued reports
            // 15.
            counters[0] = counters[0] + pendingRecords.size();
            progressTarget.workUpdate(baby, this.progressIndex, counters[0]);
            if (!pendingRecords.isEmpty()) {
                Date date = ((RecordWithData) CollectionHelpers.ListAccessor.getFromEnd(1, pendingRecords)).record.lastSyncDate;
                if (date != null) {
                    baby.lastSyncDate = date;
                    repository.localDataSource.updateBaby(baby);
                }
                pendingRecords.clear();
            }
        }
        return success;
    }
}

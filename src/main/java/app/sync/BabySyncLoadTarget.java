/*
 * Receives portions of a baby's records loaded from the remote source and applies each one locally
 * through DataRepository: records whose status ordinal is 0 are restored under the current remote
 * user, ordinal 2 are deleted, and others are skipped. After each portion the shared counter grows
 * and progress is reported. complete stamps the baby's last sync date and sets the shared success
 * flag, while error or a missing remote user clears it.
 */
package app.sync;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSource;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RecordWithData;
import com.meldaro.kids.breastfeeding.storages.sync.workers.SyncWorkerProgressTarget;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * A target that is used to receive portions of a baby's records from remote.
 * Loaded records are restored or deleted locally and the progress is reported.
 */
public final class BabySyncLoadTarget implements RemoteDataSource.RecordPortionLoadTarget {

    public final DataRepository repository;
    public final Baby baby;
    /**
     * Single-slot array shared with the caller so the running count of handled records survives
     * across portions; only index 0 is used.
     */
    public final int[] counters;
    public final SyncWorkerProgressTarget progressTarget;
    public final int progressIndex;
    /**
     * Single-slot out flag read by the caller after loading; index 0 is set true by complete and
     * false by error.
     */
    public final boolean[] successFlags;

    public BabySyncLoadTarget(DataRepository dataRepository, Baby baby, int[] counters, SyncWorkerProgressTarget workerProgressTarget, int progressIndex, boolean[] successFlags) {
        this.repository = dataRepository;
        this.baby = baby;
        this.counters = counters;
        this.progressTarget = workerProgressTarget;
        this.progressIndex = progressIndex;
        this.successFlags = successFlags;
    }

    @Override
    public final void complete(Date date) {
        this.baby.lastSyncDate = date;
        // Persists the new sync date before success is signalled.
        this.repository.localDataSource.updateBaby(this.baby);
        this.successFlags[0] = true;
    }

    @Override
    public final void error() {
        this.successFlags[0] = false;
    }

    @Override
    public final void portionLoaded(List list) {
        boolean noRemoteUser = false;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            RecordWithData r = (RecordWithData) it.next();
            int ordinal = r.status.ordinal();
            DataRepository dataRepository = repository;
            if (ordinal != 0) {
                if (ordinal == 2) {
                    dataRepository.deleteRecordFromRemoteSource(r);
                }
            } else {
                RemoteUser user = dataRepository.remoteDataSourceAuth.currentRemoteUser();
                if (user != null) {
                    dataRepository.restoreRemoteRecord(baby, r, user);
                } else {
                    // Restoring needs a user, so this record is left unrestored and the whole
                    // portion is reported as failed after the loop; the remaining records are
                    // still processed.
                    noRemoteUser = true;
                }
            }
        }
        if (!noRemoteUser) {
            // The whole portion size is added, e.g. a counter of 40 and a portion of 20 reports
            // 60.
            counters[0] = counters[0] + list.size();
            progressTarget.workUpdate(baby, progressIndex, counters[0]);
        } else {
            error();
        }
    }
}

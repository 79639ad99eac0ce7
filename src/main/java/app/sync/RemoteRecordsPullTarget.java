/*
 * Applies remote record changes for one baby during a full sync. In each pulled portion, entries
 * marked DELETED are removed locally and entries marked SYNCHRONIZED are restored. On completion
 * the new sync date is stored on the baby and the shared success flag is set.
 */
package app.sync;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSource;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RecordWithData;

import java.util.Date;
import java.util.List;

public final class RemoteRecordsPullTarget implements RemoteDataSource.RecordPortionLoadTarget {
    public final FullSyncTask syncTask;
    public final Baby baby;
    public final RemoteUser remoteUser;
    public final boolean[] successFlag;

    public RemoteRecordsPullTarget(FullSyncTask syncTask, Baby baby, RemoteUser remoteUser, boolean[] successFlag) {
        this.syncTask = syncTask;
        this.baby = baby;
        this.remoteUser = remoteUser;
        this.successFlag = successFlag;
    }

    @Override
    public void portionLoaded(List<RecordWithData> portion) {
        for (RecordWithData recorDataEntry : portion) {
            // Entries with any other status are ignored.
            switch (recorDataEntry.status) {
                case DELETED:
                    syncTask.repository.deleteRemoteRecord(recorDataEntry);
                    break;
                case SYNCHRONIZED:
                    syncTask.repository.restoreRemoteRecord(baby, recorDataEntry, remoteUser);
                    break;
            }
        }
    }

    @Override
    public void complete(Date lastSyncDate) {
        // FullSyncTask passes this stored date to loadUpdatedRecordsForBaby, so the next sync only
        // asks for records changed after it.
        baby.lastSyncDate = lastSyncDate;
        syncTask.repository.localDataSource.updateBaby(baby);

        // Only a completed load marks the sync as successful; error leaves the shared flag as it
        // was.
        successFlag[0] = true;
    }

    @Override
    public void error() {
        // do nothing, baby was not synced, nothing to do
    }
}

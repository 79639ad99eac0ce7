/*
 * Receives portions of locally deleted records during a full sync and asks the remote source to
 * delete each one by its remote id.
 */
package app.sync;

import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.storages.api.local.LocalDataSource;

import java.util.List;

public final class DeletedRecordsPushTarget implements LocalDataSource.PortionLoadTarget {
    public final FullSyncTask syncTask;

    public DeletedRecordsPushTarget(FullSyncTask syncTask) {
        this.syncTask = syncTask;
    }

    @Override
    public boolean portionLoaded(List records) {
        for (Record deletedRecord : (List<Record>) records) {
            syncTask.repository.remoteDataSource.deleteRecord(deletedRecord.remoteId);
        }

        // Returns true whatever each remote delete does, since no result from deleteRecord is
        // read, so loading always goes on.
        return true;
    }

    @Override
    public void error() {
    }
}

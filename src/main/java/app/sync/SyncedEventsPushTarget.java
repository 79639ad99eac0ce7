/*
 * Pushes a baby's records already marked IN_SYNC to the remote source again. FullSyncTask uses it
 * only when not in pushOnly mode. Each portion is paired with its event data, sent in one
 * putRecords call, and the returned records are written back locally.
 */
package app.sync;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.storages.api.local.LocalDataSource;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RecordWithData;

import java.util.ArrayList;
import java.util.List;

public final class SyncedEventsPushTarget implements LocalDataSource.PortionLoadTarget {
    public final FullSyncTask syncTask;
    public final Baby baby;

    public SyncedEventsPushTarget(FullSyncTask syncTask, Baby baby) {
        this.syncTask = syncTask;
        this.baby = baby;
    }

    @Override
    public boolean portionLoaded(List records) {
        List<RecordWithData> recordsWithData = new ArrayList<>();

        for (Record record : (List<Record>) records) {
            BaseEntity baseEntity = syncTask.repository.getEventBaseOfRecordType(record);
            // Records whose event data cannot be found are skipped and left untouched locally.
            if (baseEntity != null) {
                recordsWithData.add(new RecordWithData(record, baseEntity));
            }
        }

        List<RecordWithData> formerSyncedRecords = syncTask.repository.remoteDataSource.putRecords(baby, recordsWithData);
        // A null reply marks the portion as failed, and nothing is written back locally.
        boolean success = null != formerSyncedRecords;
        if (success) {
            for (RecordWithData recordWithDatum : formerSyncedRecords) {
                syncTask.repository.localDataSource.updateRecord(recordWithDatum.record);
            }
        }

        return success;
    }

    @Override
    public void error() {
    }
}

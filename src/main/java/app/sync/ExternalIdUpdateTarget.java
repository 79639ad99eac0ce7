/*
 * Copies the external IDs that the remote source assigned back onto local records, matching each
 * returned record to a local one by its additional ID; records with no local match are skipped.
 * Completing when lastIndex is the last index of records also clears the sync-broken setting.
 */
package app.sync;

import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSource;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RecordWithData;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * A target that is used to store external records IDs that was assigned in remote source
 */
public final class ExternalIdUpdateTarget implements RemoteDataSource.RecordPortionLoadTarget {
    public final int lastIndex;

    public final DataRepository repository;
    public final List records;

    public ExternalIdUpdateTarget(DataRepository dataRepository, int lastIndex, List records) {
        this.repository = dataRepository;
        this.lastIndex = lastIndex;
        this.records = records;
    }

    @Override
    public final void complete(Date date) {
        // With three records, lastIndex 2 clears the flag, while 0 or 1 leave it unchanged.
        if (lastIndex == records.size() - 1) {
            repository.breastFeedingSettings.setSyncIsBroken(false);
        }
    }

    @Override
    public final void error() {
    }

    @Override
    public final void portionLoaded(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            RecordWithData rd = (RecordWithData) it.next();
            // The additional ID is the only link between a remote reply and its local row here.
            Record localRecord = repository.localDataSource.getRecordByField("additional_id", rd.record.additionalId);
            if (localRecord != null) {
                localRecord.externalId = rd.record.externalId;
                repository.localDataSource.updateRecord(localRecord);
            }
        }
    }
}

/*
 * Routes two callback interfaces to static DataRepository methods for one captured repository. As
 * a LiveDataTarget it sends fetched data to the record or the baby live-data method, depending on
 * kind. As a SyncWorker it always runs the login sync and ignores kind.
 */
package app.sync;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RecordWithData;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteDataSourceDataStatus;
import com.meldaro.kids.breastfeeding.storages.api.remote.livedata.LiveDataTarget;
import com.meldaro.kids.breastfeeding.storages.sync.workers.SyncWorker;
import com.meldaro.kids.breastfeeding.storages.sync.workers.SyncWorkerProgressTarget;
import com.meldaro.kids.breastfeeding.storages.sync.workers.SyncWorkerResult;

public final class DataRepositorySyncTarget implements SyncWorker, LiveDataTarget {

    public final int kind;
    public final DataRepository repository;

    public DataRepositorySyncTarget(final DataRepository repository, final int kind) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public void onSyncComplete(final RemoteDataSourceDataStatus status, final Object data) {
        // Kind 1 casts data to Baby; any other kind, 0 included, casts it to RecordWithData. The
        // data type must therefore match the kind chosen at construction.
        switch (kind) {
            default:
                DataRepository.dispatchRecordLiveData(repository, status, (RecordWithData) data);
                return;
            case 1:
                DataRepository.dispatchBabyLiveData(repository, status, (Baby) data);
        }
    }

    @Override
    public SyncWorkerResult work(final SyncWorkerProgressTarget target) {
        return DataRepository.runLoginInAppSync(repository, target);
    }
}

package app.sync;

import android.os.AsyncTask;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.EntitiesNotification;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RecordWithData;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteEntity;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteEntitySyncState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/*
    First pushes local babies that were never synced, together with their records, to the
    remote source. Then every local baby is matched with its remote copy: babies deleted
    remotely are deleted locally, locally changed babies are pushed, remote records are
    loaded and local, deleted and (unless "pushOnly") in-sync records are pushed.
*/
public final class FullSyncTask extends AsyncTask<Void, Void, Boolean> {
    public final DataRepository repository;
    public final EntitiesNotification listener;
    public final boolean pushOnly;

    public FullSyncTask(DataRepository repository, EntitiesNotification listener, boolean pushOnly) {
        this.repository = repository;
        this.listener = listener;
        this.pushOnly = pushOnly;
    }

    @Override
    public void onPreExecute() {
        // Paired with notifyAfterLargeOperation in onPostExecute.
        repository.remoteDataSource.notifyBeforeLargeOperation();
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        // Shared with the pull targets. The task returns true only if a completed record pull or a
        // remote baby deletion set it.
        final boolean[] successFlag = { false };
        if (repository.remoteDataSource.isInitialized()) {
            RemoteUser user = repository.remoteDataSourceAuth.currentRemoteUser();
            if (user != null) {
                final List<Baby> localBabies = repository.localDataSource.getAllBabies();

                for (Baby localBaby : localBabies) {
                    // in "pushOnly" mode babies which are already in sync are not pushed again
                    if (localBaby.remoteId == null && pushOnly && localBaby.syncState == RemoteEntitySyncState.IN_SYNC) {
                        continue;
                    }

                    // if local entity doesn't have external id, it never was synced before
                    // so lets sync it
                    if (localBaby.remoteId == null) {
                        localBaby.ownerRemoteId = user.remoteUserId();
                        // The baby is saved as IN_SYNC with an additional id before the remote
                        // put. If the put fails it keeps that state and the task returns FALSE.
                        localBaby.syncState = RemoteEntitySyncState.IN_SYNC;

                        if (localBaby.additionalId == null) {
                            localBaby.additionalId = repository.generateAdditionalIdForEntity();
                        }
                        repository.localDataSource.updateBaby(localBaby);

                        RemoteEntity entity = repository.remoteDataSource.putBaby(localBaby);
                        if (entity != null) {
                            localBaby.remoteId = entity.remoteId;
                            localBaby.syncState = RemoteEntitySyncState.BOTH;
                            repository.localDataSource.updateBaby(localBaby);
                        } else {
                            return Boolean.FALSE;
                        }

                        // put all records to remote DB
                        final ArrayList<RecordWithData> portion = new ArrayList<>();
                        final AtomicReference<Date> lastSyncDateRef = new AtomicReference<>();
                        // Starts true. Only RecordsPushTarget.error sets it to false.
                        final boolean[] localChangedFlag = { true };
                        repository.localDataSource.getRecordsForBaby(localBaby, new RecordsPushTarget(this, portion, localBaby, lastSyncDateRef, localChangedFlag));
                        if (localChangedFlag[0]) {
                            // Still null when no portion sent any record, so the baby keeps its
                            // old lastSyncDate.
                            if (lastSyncDateRef.get() != null) {
                                localBaby.lastSyncDate = lastSyncDateRef.get();
                                repository.localDataSource.updateBaby(localBaby);
                            }

                            // The baby now has a remoteId, so it is matched again in the second
                            // loop below.
                            continue;
                        } else {
                            repository.remoteDataSource.notifyAfterLargeOperation();
                            return Boolean.FALSE;
                        }
                    }
                }

                List<Baby> remoteBabies = repository.remoteDataSource.getAllBabies();
                if (remoteBabies != null) {
                    for (Baby localBaby : localBabies) {
                        // find the remote copy of the local baby
                        Baby remoteMatch = null;
                        for (Baby remoteBaby : remoteBabies) {
                            // A local baby without a remoteId never matches here.
                            if (remoteBaby.remoteId.equals(localBaby.remoteId)) {
                                remoteMatch = remoteBaby;
                                break;
                            }
                        }

                        if (remoteMatch == null && localBaby.remoteId != null) { // case 1: locally exists, remotely does not exist
                            // the baby is gone from the remote source,
                            // we need to delete it locally as per case 1
                            repository.deleteBaby(localBaby, true);
                            // Counts as success even if no pull completes for any other baby.
                            successFlag[0] = true;
                            continue;
                        } else if (remoteMatch != null) {
                            boolean entityEdited = false;
                            // only the owner pushes local changes of the baby
                            if (user.remoteUserId().equals(remoteMatch.ownerRemoteId) && localBaby.remoteId != null && !pushOnly) {
                                // Any state other than BOTH counts as a local edit.
                                entityEdited = localBaby.syncState != RemoteEntitySyncState.BOTH;
                                if (entityEdited) { // user edited the entity
                                    // exists in both locations - need to sync them
                                    remoteMatch = repository.remoteDataSource.putBaby(localBaby);
                                    if (remoteMatch != null) {
                                        localBaby.syncState = RemoteEntitySyncState.BOTH;
                                        repository.localDataSource.updateBaby(localBaby);
                                    } else {
                                        return Boolean.FALSE;
                                    }
                                }
                            }

                            // restore the baby from the remote source if the local one is synced
                            if (!entityEdited && localBaby.syncState == RemoteEntitySyncState.BOTH) {
                                repository.restoreBaby(remoteMatch);
                            }

                            // load remote records changed since the last sync and push local changes
                            if (localBaby.remoteId != null) {
                                // The pull runs before local records are pushed. Only its
                                // completion sets successFlag for a matched baby.
                                repository.remoteDataSource.loadUpdatedRecordsForBaby(localBaby.remoteId, localBaby.lastSyncDate, new RemoteRecordsPullTarget(this, localBaby, user, successFlag));

                                // Records are selected by remoteMatch.id, not by localBaby.id.
                                repository.localDataSource.getRecordsByField(remoteMatch.id, "sync_state", RemoteEntitySyncState.LOCAL, new EventsPushTarget(this, remoteMatch));
                                // Not limited to this baby, so it runs once for every matched
                                // baby.
                                repository.localDataSource.getDeletedRecords(new DeletedRecordsPushTarget(this));
                                if (!pushOnly) {
                                    repository.localDataSource.getRecordsByField(remoteMatch.id, "sync_state", RemoteEntitySyncState.IN_SYNC, new SyncedEventsPushTarget(this, remoteMatch));
                                }
                            }
                        }
                    }
                }
            }
        }

        // False when the source is not initialized, there is no user, the remote baby list is
        // null, or no pull or deletion set the flag.
        return successFlag[0];
    }

    @Override
    public void onPostExecute(Boolean success) {
        listener.onEntitiesUpdate(success);
        repository.remoteDataSource.notifyAfterLargeOperation();
        // The unsynced-data flag is cleared whatever the result.
        repository.breastFeedingSettings.setHasUnsyncedData(false);

        // The shared-babies flag is recomputed from the local babies after the sync.
        List<Baby> babies = repository.localDataSource.getAllBabies();
        boolean hasShared = false;
        for (Baby baby : babies) {
            if (baby.isShared) {
                hasShared = true;
                break;
            }
        }
        repository.breastFeedingSettings.setHasSharedBabies(hasShared);
    }
}

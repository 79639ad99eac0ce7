/*
 * Runs one of two remote sync jobs in the background, chosen by constructor: saving a baby or
 * deleting a record. Saving ensures an additional ID, uploads the baby, re-reads the local copy,
 * copies the remote ID onto it and marks it synced both ways. A result of false sets the
 * unsynced-data flag and, if a local copy was found, either deletes the baby remotely when it is
 * marked deleted or starts another save. Deleting removes the record remotely and then locally
 * with its data entity.
 */
package app.sync;

import android.os.AsyncTask;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.IdEntity;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteEntity;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteEntitySyncState;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

public final class RemoteSyncTask extends AsyncTask {
    // 0: saves a baby remotely, 1: deletes a record remotely
    public final int type;

    public final DataRepository repository;
    public final RemoteEntity entity;
    /**
     * For saving, this is filled in during the background step with the freshly read local baby;
     * for deleting, it is the record's data entity from the constructor.
     */
    public IdEntity localEntity;

    public RemoteSyncTask(DataRepository dataRepository, Baby baby) {
        this.type = 0;
        this.repository = dataRepository;
        this.entity = baby;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.type) {
            case 0:
                Baby baby = (Baby) this.entity;
                if (baby.additionalId == null) {
                    baby.additionalId = this.repository.generateAdditionalIdForEntity();
                    this.repository.localDataSource.updateBaby(baby);
                }
                Baby putBaby = this.repository.remoteDataSource.putBaby(baby);
                if (putBaby == null) {
                    return Boolean.FALSE;
                }
                // The baby is read again rather than reusing the uploaded object, so edits made
                // during the upload are seen by the comparison below.
                this.localEntity = this.repository.localDataSource.getBabyById(baby.id);
                Baby localBaby = (Baby) this.localEntity;
                if (localBaby == null) {
                    return Boolean.FALSE;
                }
                localBaby.remoteId = putBaby.remoteId;
                ((Baby) this.localEntity).syncState = RemoteEntitySyncState.BOTH;
                this.repository.localDataSource.updateBaby((Baby) this.localEntity);
                // False when the uploaded result differs from the current local copy, which
                // onPostExecute treats as a need to save again.
                return Boolean.valueOf(putBaby.equals((Baby) this.localEntity));
            default:
                return this.repository.remoteDataSource.deleteRecord(((Record) this.entity).remoteId);
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.type) {
            case 0:
                Boolean bool = (Boolean) obj;
                this.repository.breastFeedingSettings.setHasUnsyncedData(!bool.booleanValue());
                // localEntity is non-null only when the upload succeeded and the local baby still
                // existed, so failed uploads are not retried here.
                if (!bool.booleanValue() && ((Baby) this.localEntity) != null) {
                    Baby localBaby = (Baby) this.localEntity;
                    if (localBaby.isDeleted) {
                        AppUtils.executeTask(new MainWidgetsLoadTask(this.repository, localBaby), new Void[0]);
                        return;
                    } else {
                        this.repository.saveBabyToRemoteDataSource(localBaby);
                        return;
                    }
                } else {
                    return;
                }
            default:
                Boolean bool2 = (Boolean) obj;
                this.repository.breastFeedingSettings.setHasUnsyncedData(!bool2.booleanValue());
                if (bool2.booleanValue()) {
                    this.repository.deleteWithRemoteRecord((Record) this.entity, (BaseEntity) this.localEntity);
                    return;
                }
                return;
        }
    }

    public RemoteSyncTask(DataRepository dataRepository, Record record, BaseEntity baseEntity) {
        this.type = 1;
        this.repository = dataRepository;
        this.entity = record;
        this.localEntity = baseEntity;
    }
}

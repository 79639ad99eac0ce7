/*
 * Pairs a Record with its BaseEntity data and a remote status, which starts as SYNCHRONIZED on
 * every new instance.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.entities;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.entities.db.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.db.Record;

public class RecordWithData {

    public Record record;
    public BaseEntity recordData;
    public RemoteDataSourceDataStatus status = RemoteDataSourceDataStatus.SYNCHRONIZED;

    /**
     * Leaves record and recordData null; the other constructor sets both and keeps the
     * SYNCHRONIZED default.
     */
    public RecordWithData() {
    }

    public RecordWithData(@NonNull Record record, @NonNull BaseEntity recordData) {
        this.record = record;
        this.recordData = recordData;
    }
}

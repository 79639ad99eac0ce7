/*
 * Abstract base for locally stored entities that also carry remote identifiers and sync metadata,
 * mapped to OrmLite columns. The column names are public constants so queries elsewhere can refer
 * to the same names the annotations use.
 */
package com.meldaro.kids.breastfeeding.storages.api.remote.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.meldaro.kids.breastfeeding.entities.db.IdEntity;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.config.OrmLiteOnlyDigitsDateType;

import java.util.Date;

public abstract class RemoteEntity extends IdEntity {

    public static final String COLUMN_REMOTE_ID = "remote_id";
    public static final String COLUMN_OWNER_REMOTE_ID = "owner_remote_id";
    public static final String COLUMN_REMOTE_BABY_ID = "remote_baby_id";
    public static final String COLUMN_REMOTE_ADDITIONAL_ID = "additional_id";
    public static final String COLUMN_SYNC_STATE = "sync_state";
    public static final String COLUMN_LAST_SYNC_DATE = "last_sync_date";
    public static final String COLUMN_LAST_EDITOR = "last_editor";

    /**
     * remoteId and additionalId are the two indexed columns, so lookups by either avoid a full
     * table scan.
     */
    @DatabaseField(columnName = COLUMN_REMOTE_ID, index = true)
    public String remoteId;

    @DatabaseField(columnName = COLUMN_OWNER_REMOTE_ID)
    public String ownerRemoteId;

    @DatabaseField(columnName = COLUMN_REMOTE_BABY_ID)
    public String remoteBabyId;

    @DatabaseField(columnName = COLUMN_REMOTE_ADDITIONAL_ID, index = true)
    public String additionalId;

    /**
     * The column default and the field initializer are both LOCAL, so rows inserted without this
     * column and newly built objects start in the same state; stored as the enum's name string.
     */
    @DatabaseField(columnName = COLUMN_SYNC_STATE, dataType = DataType.ENUM_STRING, defaultValue = "LOCAL")
    public RemoteEntitySyncState syncState = RemoteEntitySyncState.LOCAL;

    /**
     * Written through OrmLiteOnlyDigitsDateType using the given millisecond-precision pattern with
     * a literal Z suffix.
     */
    @DatabaseField(columnName = COLUMN_LAST_SYNC_DATE, dataType = DataType.DATE,  format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", persisterClass = OrmLiteOnlyDigitsDateType.class)
    public Date lastSyncDate;

    @DatabaseField(columnName = COLUMN_LAST_EDITOR)
    public String lastEditor;
}

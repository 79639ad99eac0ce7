/*
 * Maps a row of the records table: a dated event of some RecordType for a baby, with its duration,
 * an external id and an optional link to an ActivityType. The type, external id and date columns
 * are indexed. The two helpers give fallbacks when no activity type is linked: id -1 and white.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import android.content.Context;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteEntity;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.config.OrmLiteOnlyDigitsDateType;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.Date;

@DatabaseTable(tableName = Record.TABLE_RECORDS)
public class Record extends RemoteEntity {
    //================= Tables ====================
    public static final String TABLE_RECORDS = "records";

    //================= Columns ====================
    public static final String COLUMN_RECORD_TYPE = "type";
    public static final String COLUMN_ACTIVITY_TYPE_ID = "activity_type_id";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_EXTERNAL_ID = "external_id";
    public static final String COLUMN_BABY_ID = "baby_id";

    @DatabaseField(columnName = COLUMN_EXTERNAL_ID, index = true)
    public int externalId;

    /**
     * Must not be null. A stored name that matches no RecordType is read back as FEED.
     */
    @DatabaseField(canBeNull = false, columnName = COLUMN_RECORD_TYPE, dataType = DataType.ENUM_STRING, unknownEnumName = "FEED", index = true)
    public RecordType recordType;

    /**
     * The column holds the ActivityType's id. foreignAutoRefresh makes ORMLite load the full
     * ActivityType when the record is read.
     */
    @DatabaseField(columnName = COLUMN_ACTIVITY_TYPE_ID, foreign = true, foreignAutoRefresh = true)
    public ActivityType activityType;

    @DatabaseField(columnName = COLUMN_DURATION)
    public long duration;

    /**
     * Written through OrmLiteOnlyDigitsDateType using the seconds-precision pattern given in
     * format.
     */
    @DatabaseField(columnName = COLUMN_DATE, persisterClass = OrmLiteOnlyDigitsDateType.class, format = "yyyy-MM-dd HH:mm:ss", index = true)
    public Date date;

    @DatabaseField(columnName = COLUMN_BABY_ID)
    public int babyId;

    public int getActivityTypeId() {
        return activityType == null ? -1 : activityType.id;
    }

    public int getActivityTypeColor(@NonNull Context context) {
        return activityType == null ? UIUtils.colorWhite(context) : activityType.getColor(context);
    }
}

/*
 * Persists the state of one running, paused or stopped timer, keyed by record type, activity type,
 * baby and the position of the button that started it. getInstanceOrNull looks up the stored row
 * for a timer button through the data repository, or builds a fresh one. getState turns the two
 * Boolean flags into a single state. equals and hashCode use only the four key fields, so rows for
 * the same timer compare equal whatever their dates, counter or flags.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteDataSourceDataStatus;
import com.meldaro.kids.breastfeeding.storages.api.remote.entities.RemoteEntity;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.config.OrmLiteOnlyDigitsDateType;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

@DatabaseTable(tableName = ServiceData.TABLE_SERVICE_DATA)
public class ServiceData extends RemoteEntity {
    public ServiceData() {
        sourcePosition = 0;
        babyId = 0;
        notificationId = -1;
    }

    @Nullable
    public static ServiceData getInstanceOrNull(@NonNull ButtonType buttonType, int activityTypeId, int babyId, @NonNull DataRepository dataRepository) {
        switch (buttonType) {
            case LEFT:
            case RIGHT:
            case SOLID:
            case BOTTLE:
            case PUMP_LEFT:
            case PUMP_RIGHT:
            case PUMP_BOTH:
            case SLEEP:
            case CUSTOM_TIMER:
                RecordType recordType = RecordType.getTypeForButton(buttonType);
                ServiceData data = dataRepository.getServiceDataByATID(recordType, activityTypeId, buttonType.position, babyId);
                if (data != null) {
                    return data;
                } else {
                    return new ServiceData(recordType, activityTypeId, babyId, buttonType.position, -1);
                }
            default:
                return null;
        }
    }

    @NonNull
    public static ServiceData parseServiceData(@NonNull String remoteRecordId) {
        ServiceData serviceData = new ServiceData();
        serviceData.remoteRecordId = remoteRecordId;
        return serviceData;
    }

    public static final String TABLE_SERVICE_DATA = "service_data";
    public static final String COLUMN_SOURCE = "button_type";

    public static final String COLUMN_TYPE = "record_type";
    public static final String COLUMN_ACTIVITY_TYPE_ID = "activity_type_id";
    public static final String COLUMN_START_DATE = "start_date";
    public static final String COLUMN_INTERMEDIATE_DATE = "intermediate_date";
    public static final String COLUMN_COUNTER = "counter";
    public static final String COLUMN_IS_RUNNING = "is_running";
    public static final String COLUMN_IS_PAUSED = "is_paused";
    public static final String COLUMN_BABY_ID = "baby_id";
    public static final String COLUMN_NOTIFICATION_ID = "notification_id";
    public static final String COLUMN_REMOTE_RECORD_ID = "remote_record_id";
    public static final int NOTIFICATION_FOREGROUND_ID = 424242;
    public static final String COLUMN_COMPLETED_BY_TIME_LIMIT = "completed_by_time_limit";
    public static final String COLUMN_TIME_LIMIT = "time_limit";

    /**
     * Holds the button's position, not the button itself; buttonType maps it back.
     */
    @DatabaseField(columnName = COLUMN_SOURCE)
    public int sourcePosition = 0;

    @DatabaseField(columnName = COLUMN_TYPE, dataType = DataType.ENUM_STRING)
    public RecordType recordType;
    @DatabaseField(columnName = COLUMN_ACTIVITY_TYPE_ID)
    public int activityTypeId;
    /**
     * Defaults to the moment the object is created. ORMLite overwrites it when a row is loaded.
     */
    @DatabaseField(columnName = COLUMN_START_DATE, format = "yyyy-MM-dd HH:mm:ss", index = true, persisterClass = OrmLiteOnlyDigitsDateType.class)
    public Date startDate = Calendar.getInstance().getTime();
    @DatabaseField(columnName = COLUMN_INTERMEDIATE_DATE, format = "yyyy-MM-dd HH:mm:ss", index = true, persisterClass = OrmLiteOnlyDigitsDateType.class)
    public Date intermediateDate = null;
    @DatabaseField(columnName = COLUMN_COUNTER)
    public long counter = 0;
    @DatabaseField(columnName = COLUMN_REMOTE_RECORD_ID)
    public String remoteRecordId;
    @DatabaseField(columnName = COLUMN_IS_RUNNING, dataType = DataType.BOOLEAN_OBJ)
    public Boolean isRunning = Boolean.FALSE;
    @DatabaseField(columnName = COLUMN_IS_PAUSED, dataType = DataType.BOOLEAN_OBJ)
    public Boolean isPaused = Boolean.FALSE;
    @DatabaseField(columnName = COLUMN_BABY_ID)
    public int babyId;
    /**
     * -1 is the value used by the no-argument constructor and by getInstanceOrNull for new rows.
     */
    @DatabaseField(columnName = COLUMN_NOTIFICATION_ID)
    public int notificationId = -1;
    @DatabaseField(columnName = COLUMN_COMPLETED_BY_TIME_LIMIT, dataType = DataType.BOOLEAN)
    public boolean isCompletedByTimeLimit;
    @DatabaseField(columnName = COLUMN_TIME_LIMIT)
    public int timeLimit;

    /**
     * Not annotated as a column, so it is never stored and is not restored when the row is loaded.
     */
    public RemoteDataSourceDataStatus status;

    public ServiceData(@NonNull RecordType recordType, int activityTypeId, int babyId, int sourcePosition, int notificationId) {
        this.recordType = recordType;
        this.activityTypeId = activityTypeId;
        this.babyId = babyId;
        this.sourcePosition = sourcePosition;
        startDate = Calendar.getInstance().getTime();
        this.notificationId = notificationId;
    }

    /**
     * Adds the paused and running flags to the key-field comparison done by equals.
     */
    public boolean equalWithExtraParams(@Nullable Object o) {
        if (!(o instanceof ServiceData)) {
            return false;
        } else {
            ServiceData serviceData = (ServiceData) o;
            return this.equals(serviceData) && this.isPaused == serviceData.isPaused && this.isRunning == serviceData.isRunning;
        }
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof ServiceData)) {
            return false;
        } else {
            ServiceData serviceData = (ServiceData) o;
            return this.recordType == serviceData.recordType
                    && this.sourcePosition == serviceData.sourcePosition
                    && this.activityTypeId == serviceData.activityTypeId
                    && this.babyId == serviceData.babyId;
        }
    }

    public RecordType getRecordType() {
        return this.recordType;
    }

    /**
     * Null when the timer isn't running, so it only names the button of an active timer.
     */
    public ButtonType buttonType() {
        return isRunning() ? ButtonType.getByPosition(this.sourcePosition) : null;
    }

    /**
     * True for the other side of the same timer: the same activity type, record type and baby but
     * a different button position, such as left and right.
     */
    public boolean hasPairRecordType(@NonNull ServiceData serviceData) {
        return this.sourcePosition != serviceData.sourcePosition &&
                this.activityTypeId == serviceData.activityTypeId &&
                this.recordType == serviceData.recordType &&
                this.babyId == serviceData.babyId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.sourcePosition, this.recordType, this.activityTypeId, this.babyId);
    }

    /**
     * Paused takes precedence over running. Both flags are unboxed here, so neither may be null.
     */
    public ServiceDataState getState() {
        if (this.isPaused) {
            return ServiceDataState.PAUSE;
        }
        return this.isRunning ? ServiceDataState.RUN : ServiceDataState.STOP;
    }

    public boolean isPaused() {
        return isPaused;
    }

    /**
     * Treats a null flag as not running, unlike getState, which unboxes it.
     */
    public boolean isRunning() {
        return Boolean.TRUE.equals(this.isRunning);
    }

    @SuppressLint("DefaultLocale")
    @NonNull
    @Override
    public String toString() {
        return String.format("ServiceData { recordType: %s, activityTypeId: %d, sourcePosition: %d, isRunning: %s, counter: %d }", recordType, activityTypeId, sourcePosition, isRunning, counter);
    }

    public enum ServiceDataState {
        RUN,
        PAUSE,
        STOP,
    }
}

/*
 * Maps a row of the reminders table: a reminder's record type, baby, regime, kind, schedule, sound
 * and toggles, plus a link to a ReminderTime row. Enum fields are stored by constant name.
 * nearTime carries no DatabaseField, so it is kept only in memory.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderDaysCountType;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderRegime;
import com.meldaro.kids.breastfeeding.features.reminders.sound.SoundType;

import java.io.Serializable;
import java.util.Date;

@DatabaseTable(tableName = Reminder.TABLE_REMINDERS)
public class Reminder extends IdEntity {

    //================= Tables ====================
    public static final String TABLE_REMINDERS = "reminders";

    //================= Columns ====================
    public static final String COLUMN_RECORD_TYPE = "type";
    public static final String COLUMN_REGIME = "reminder_regime";
    public static final String COLUMN_TYPE = "diaper_type";
    public static final String COLUMN_TIME_ID = "reminder_time_id";
    public static final String COLUMN_SOUND_TYPE = "sound_type";
    public static final String COLUMN_CUSTOM_SOUND_PATH = "custom_sound_path";
    public static final String COLUMN_IS_ENABLE = "is_enable";
    public static final String COLUMN_START_DATE = "start_date";
    public static final String COLUMN_DAYS_OF_WEEK = "days_of_week";
    public static final String COLUMN_DAYS_PERIOD_TYPE = "days_period_type";
    public static final String COLUMN_DAYS_PERIOD = "days_period";
    public static final String COLUMN_WITH_EVENT_DURATION = "with_event_duration";
    public static final String COLUMN_FULL_SCREEN_ALARM = "full_screen_alarm";
    public static final String COLUMN_BABY_ID = "baby_id";

    @DatabaseField(canBeNull = false, columnName = COLUMN_RECORD_TYPE, dataType = DataType.ENUM_STRING)
    public RecordType recordType;

    @DatabaseField(columnName = COLUMN_REGIME, dataType = DataType.ENUM_STRING)
    public ReminderRegime reminderRegime;

    /**
     * Stored in the column named by COLUMN_TYPE as EVERY, CUSTOM or AT.
     */
    @DatabaseField(columnName = COLUMN_TYPE, dataType = DataType.ENUM_STRING)
    public ReminderType reminderType;

    /**
     * No columnName is given, so ORMLite uses the field name, time.
     */
    @DatabaseField
    public String time;

    @DatabaseField(columnName = COLUMN_DAYS_OF_WEEK)
    public int daysOfWeek;

    @DatabaseField(columnName = COLUMN_DAYS_PERIOD)
    public int daysPeriod;

    @DatabaseField(columnName = COLUMN_DAYS_PERIOD_TYPE, dataType = DataType.ENUM_STRING)
    public ReminderDaysCountType daysPeriodType;

    @DatabaseField(columnName = COLUMN_CUSTOM_SOUND_PATH)
    public String customSoundPath;

    /**
     * Declared with DEFAULT as the column's default value.
     */
    @DatabaseField(columnName = COLUMN_SOUND_TYPE, defaultValue = "DEFAULT", dataType = DataType.ENUM_STRING)
    public SoundType soundType;

    /**
     * New reminders start enabled and with event duration on; fullScreenAlarm starts false.
     */
    @DatabaseField(columnName = COLUMN_IS_ENABLE, dataType = DataType.BOOLEAN)
    public boolean isEnable = true;

    @DatabaseField(columnName = COLUMN_WITH_EVENT_DURATION, dataType = DataType.BOOLEAN)
    public boolean withEventDuration = true;

    @DatabaseField(columnName = COLUMN_FULL_SCREEN_ALARM, dataType = DataType.BOOLEAN)
    public boolean fullScreenAlarm;


    /**
     * Holds the ReminderTime id, with -1 as the column default. ORMLite loads the full
     * ReminderTime when the reminder is read.
     */
    @DatabaseField(columnName = COLUMN_TIME_ID, defaultValue = "-1", foreign = true, foreignAutoRefresh = true)
    public ReminderTime reminderTime;

    /**
     * Stored as a yyyy-MM-dd string, so any time of day is dropped on save. For example, a start
     * at 14:30 reads back as that date at midnight.
     */
    @DatabaseField(columnName = COLUMN_START_DATE, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd")
    public Date startDate;

    public Date nearTime;


    @DatabaseField(columnName = COLUMN_BABY_ID)
    public int babyId;

    /**
     * No-argument form for ORMLite to fill from a row.
     */
    public Reminder() {
    }

    /**
     * Sets only the record type and the baby; all other fields keep their declared defaults.
     */
    public Reminder(RecordType type, int babyId) {
        recordType = type;
        this.babyId = babyId;
    }

    /**
     * Three kinds, written to the database by name.
     */
    public enum ReminderType implements Serializable {
        EVERY, CUSTOM, AT
    }
}

/*
 * Maps a row of the custom_timer table. Each row pairs a whole-number duration with an activity
 * type id, on top of the fields BaseEntity persists.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

@DatabaseTable(tableName = CustomTimer.TABLE_CUSTOM_TIMER)
public class CustomTimer extends BaseEntity {
    //================= Tables ====================
    public static final String TABLE_CUSTOM_TIMER = "custom_timer";

    //================= Columns ====================
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_ACTIVITY_TYPE_ID = "activity_type_id";

    @DatabaseField(columnName = COLUMN_DURATION)
    public int duration;

    @DatabaseField(columnName = COLUMN_ACTIVITY_TYPE_ID)
    public int activityTypeId;

    /**
     * Two timers are equal when the runtime class, BaseEntity's own comparison, the duration and
     * the activity type all match. hashCode folds in the same fields, so equal timers hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        CustomTimer that = (CustomTimer) o;
        return duration == that.duration && activityTypeId == that.activityTypeId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), duration, activityTypeId);
    }
}

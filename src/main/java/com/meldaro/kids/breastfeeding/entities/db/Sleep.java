/*
 * Stores a sleep record as the shared base entity fields plus a duration.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

@DatabaseTable(tableName = Sleep.TABLE_SLEEP)
public class Sleep extends BaseEntity {
    public static final String COLUMN_DURATION = "duration";
    public static final String TABLE_SLEEP = "sleep";

    public Sleep() {
    }

    @DatabaseField(columnName = COLUMN_DURATION)
    public int duration;

    /**
     * Equal only when both objects are exactly Sleep, the base fields match and the durations
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Sleep sleep = (Sleep) o;
        return duration == sleep.duration;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), duration);
    }
}

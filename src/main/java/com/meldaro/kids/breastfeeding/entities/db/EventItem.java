/*
 * Maps a row of the EventItem table: one entry in an orderable list. Each entry holds a button
 * type stored by enum name, the enabled flag and position from ListEntity, and an activity type
 * id.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import androidx.annotation.Nullable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.meldaro.kids.breastfeeding.entities.ButtonType;

@DatabaseTable(tableName = EventItem.TABLE_EVENT_ITEMS)
public class EventItem extends ListEntity {
    //================= Tables ====================
    public static final String TABLE_EVENT_ITEMS = "EventItem";

    //================= Columns ====================
    public static final String COLUMN_EVENT_TYPE = "event_type";
    public static final String COLUMN_ACTIVITY_TYPE_ID = "activity_type_id";

    @DatabaseField(columnName = COLUMN_EVENT_TYPE, dataType = DataType.ENUM_STRING)
    public ButtonType eventType;

    @DatabaseField(columnName = COLUMN_ACTIVITY_TYPE_ID)
    public int activityTypeId;

    /**
     * Delegates to the full constructor with -1 as activityTypeId.
     */
    public EventItem(@Nullable ButtonType eventType, boolean enabled, int position) {
        this(eventType, enabled, position, -1);
    }

    public EventItem(@Nullable ButtonType eventType, boolean enabled, int position, int activityTypeId) {
        this.eventType = eventType;
        this.enabled = enabled;
        this.position = position;
        this.activityTypeId = activityTypeId;
    }

    /**
     * No-argument form for ORMLite to fill from a row.
     */
    public EventItem() {
    }
}

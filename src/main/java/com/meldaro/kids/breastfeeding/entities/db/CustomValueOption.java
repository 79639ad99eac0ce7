/*
 * Maps a row of the custom_value_options table: one selectable value string for an activity type,
 * with a position giving its place among that type's options. It extends IdEntity directly, so it
 * carries only an id and a deleted flag besides its own columns.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = CustomValueOption.TABLE_CUSTOM_VALUE_OPTIONS)
public class CustomValueOption extends IdEntity {
    //================= Tables ====================
    public static final String TABLE_CUSTOM_VALUE_OPTIONS = "custom_value_options";

    //================= Columns ====================
    public static final String COLUMN_CUSTOM_VALUE = "custom_value";
    public static final String COLUMN_ACTIVITY_TYPE_ID = "activity_type_id";
    public static final String COLUMN_POSITION = "position";

    @DatabaseField(columnName = COLUMN_CUSTOM_VALUE)
    public String value;

    @DatabaseField(columnName = COLUMN_ACTIVITY_TYPE_ID)
    public int activityTypeId;

    @DatabaseField(columnName = COLUMN_POSITION)
    public int position;

    /**
     * No-argument form for ORMLite, which builds objects from rows through it.
     */
    public CustomValueOption() {
    }

    public CustomValueOption(int activityTypeId, int position, String value) {
        this.activityTypeId = activityTypeId;
        this.position = position;
        this.value = value;
    }
}

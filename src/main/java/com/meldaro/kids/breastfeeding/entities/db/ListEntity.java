/*
 * Adds persisted enabled and position columns. canBeDisabled is a plain field that is not stored
 * and defaults to true.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import com.j256.ormlite.field.DatabaseField;

public abstract class ListEntity extends IdEntity {

    //================= Columns ====================
    public static final String COLUMN_ENABLED = "enabled";
    public static final String COLUMN_POSITION = "position";

    @DatabaseField(columnName = COLUMN_ENABLED)
    public boolean enabled;

    @DatabaseField(columnName = COLUMN_POSITION)
    public int position;

    public boolean canBeDisabled = true;
}

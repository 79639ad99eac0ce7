/*
 * Maps a row of the custom_text table: the comment data inherited from Comment, plus the id of the
 * activity type the text belongs to.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = CustomText.TABLE_CUSTOM_TEXT)
public class CustomText extends Comment {

    //================= Tables ====================
    public static final String TABLE_CUSTOM_TEXT = "custom_text";

    //================= Columns ====================
    public static final String COLUMN_ACTIVITY_TYPE_ID = "activity_type_id";

    @DatabaseField(columnName = COLUMN_ACTIVITY_TYPE_ID)
    public int activityTypeId;
}

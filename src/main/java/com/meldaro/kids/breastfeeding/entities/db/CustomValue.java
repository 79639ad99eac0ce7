/*
 * Maps a row of the custom_value table, which holds a value string tied to an activity type. It
 * also turns the four option keys into localized display text. The two lookups share one
 * key-to-resource table but differ on unknown keys: getTypeAsString yields an empty string, while
 * parseValue falls back to the fourth option.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import android.content.Context;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.meldaro.kids.breastfeeding.R;

import java.util.Objects;

@DatabaseTable(tableName = CustomValue.TABLE_CUSTOM_VALUE)
public class CustomValue extends BaseEntity {
    //================= Tables ====================
    public static final String TABLE_CUSTOM_VALUE = "custom_value";

    //================= Columns ====================
    public static final String COLUMN_CUSTOM_VALUE = "custom_value";
    public static final String COLUMN_ACTIVITY_TYPE_ID = "activity_type_id";

    @DatabaseField(columnName = COLUMN_CUSTOM_VALUE)
    public String value;

    @DatabaseField(columnName = COLUMN_ACTIVITY_TYPE_ID)
    public int activityTypeId;

    /**
     * Reads only the given key, never this object's value field. A key outside the four options
     * returns "", and a null key throws from the String switch.
     */
    @NonNull
    public String getTypeAsString(@NonNull Context context, String type) {
        switch (type) {
            case "pot_activity_type_option_one":
                // The string resource is referenced by raw id here rather than through R;
                // res/values/public.xml pins that id to pot_activity_type_option_one.
                return context.getString(R.string.pot_activity_type_option_one);
            case "pot_activity_type_option_two":
                return context.getString(R.string.pot_activity_type_option_two);
            case "pot_activity_type_option_three":
                return context.getString(R.string.pot_activity_type_option_three);
            case "pot_activity_type_option_four":
                return context.getString(R.string.pot_activity_type_option_four);
            default:
                return "";
        }
    }

    /**
     * Any unrecognized key falls through to the fourth option, so parseValue(context, "other")
     * returns the same text as "pot_activity_type_option_four". A null value still throws from the
     * switch.
     */
    public static String parseValue(Context context, String value) {
        switch (value) {
            case "pot_activity_type_option_one":
                return context.getString(R.string.pot_activity_type_option_one);
            case "pot_activity_type_option_two":
                return context.getString(R.string.pot_activity_type_option_two);
            case "pot_activity_type_option_three":
                return context.getString(R.string.pot_activity_type_option_three);
            case "pot_activity_type_option_four":
            default:
                return context.getString(R.string.pot_activity_type_option_four);
        }
    }

    /**
     * Equality adds the activity type and the value to the BaseEntity comparison. It uses
     * Objects.equals, so two null values count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        CustomValue that = (CustomValue) o;
        return activityTypeId == that.activityTypeId &&
                Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value, activityTypeId);
    }
}

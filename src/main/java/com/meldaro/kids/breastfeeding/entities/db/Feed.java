/*
 * Maps a row of the feeds table: one feeding or pumping event with its button position, duration,
 * volume, unit flag, details and solid food kind. It also formats the volume with a unit label.
 * The button is stored as the ButtonType's int position, and the static helpers return those
 * positions for the breast and pump groups. solidFoodTypes has no DatabaseField, so ORMLite leaves
 * it out of the row and it lives only in memory.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import android.content.Context;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@DatabaseTable(tableName = Feed.TABLE_FEED)
public class Feed extends BaseEntity {
    //================= Tables ====================
    public static final String TABLE_FEED = "feeds";

    //================= Columns ====================
    public static final String COLUMN_BUTTON = "button";
    public static final String COLUMN_DURATION = "duration";
    public static final String COLUMN_VOLUME = "volume";
    public static final String COLUMN_VOLUME_IN_OZ = "volume_oz";
    public static final String COLUMN_IS_PUMP = "is_pump";
    public static final String COLUMN_DETAILS = "details";
    public static final String COLUMN_SPECIAL_MARKS = "special_marks";
    public static final String COLUMN_SOLID_FOOD = "solid_food_type";
    public static final String COLUMN_IS_WEIGHT_UNITS = "is_weight_units";

    /**
     * Holds ButtonType.position rather than the enum; resetValues sets it to -1.
     */
    @DatabaseField(columnName = COLUMN_BUTTON)
    public int type;

    @DatabaseField(columnName = COLUMN_DURATION)
    public long duration;

    @DatabaseField(columnName = COLUMN_IS_PUMP)
    public boolean isPump;

    @DatabaseField(columnName = COLUMN_VOLUME)
    public float volume;

    @DatabaseField(columnName = COLUMN_VOLUME_IN_OZ)
    private float volumeOz;

    @DatabaseField(columnName = COLUMN_DETAILS)
    public String details = "";

    @DatabaseField(columnName = COLUMN_SPECIAL_MARKS)
    public String specialMarks = "";

    @DatabaseField(columnName = COLUMN_IS_WEIGHT_UNITS)
    public boolean isWeightUnits = false;

    public List<SolidFoodTypeEnum> solidFoodTypes = new ArrayList<>();

    @DatabaseField(columnName = COLUMN_SOLID_FOOD, dataType = DataType.ENUM_STRING)
    public SolidFoodTypeEnum solidFoodType;

    public Feed() {
    }

    /**
     * type must not be null, since its position is read. Fields not passed in keep their declared
     * defaults.
     */
    public Feed(int id, Date start, long duration, ButtonType type, float volume, boolean isPump,
                int babyId, String comment) {
        this.id = id;
        this.start = start;
        this.duration = duration;
        this.type = type.position;
        this.volume = volume;
        this.isPump = isPump;
        this.babyId = babyId;
        this.comment = comment;
    }

    public String getFormattedVolume(boolean useExtraFormat) {
        return AppUtils.format(volume, useExtraFormat);
    }

    /**
     * Formats once to test for zero: a result of "0" or "0.0" gives an empty string, so a zero
     * volume shows no label. Otherwise it formats again and joins the number, a space and the
     * label from getLabel.
     */
    public String getFormattedVolumeWithLabelForHistory(Context context, boolean useForHistory) {
        final String formattedVolume = getFormattedVolume(true);
        if (formattedVolume.equalsIgnoreCase("0") || formattedVolume.equalsIgnoreCase("0.0")) {
            return "";
        } else {
            final String unitsLabel = getLabel(context, useForHistory);
            return getFormattedVolume(true)
                    + " "
                    + unitsLabel;
        }
    }

    /**
     * isWeightUnits picks the fluid-ounce strings, otherwise the millilitre ones. useForHistory
     * chooses the history variants over the short forms.
     */
    private String getLabel(Context context, boolean useForHistory) {
        if (useForHistory) {
            return context.getString(isWeightUnits
                    ? R.string.fl_oz_with_space_for_history
                    : R.string.ml_with_space_for_history);
        } else {
            return context.getString(isWeightUnits
                    ? R.string.floz_short
                    : R.string.milliliter_short);
        }
    }

    /**
     * Builds a new array on each call holding the positions of LEFT then RIGHT, the same int
     * values the type column stores.
     */
    public static Integer[] getPositionTableForLeftRightFeed() {
        return new Integer[]{ButtonType.LEFT.position, ButtonType.RIGHT.position};
    }

    public static Integer[] getPositionTableForPump() {
        return new Integer[]{ButtonType.PUMP_LEFT.position,
                ButtonType.PUMP_RIGHT.position, ButtonType.PUMP_BOTH.position};
    }

    /**
     * Compares the persisted columns plus the in-memory solidFoodTypes list. Floats go through
     * Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Feed feed = (Feed) o;
        return duration == feed.duration && type == feed.type &&
                Float.compare(feed.volume, volume) == 0 && isPump == feed.isPump &&
                isWeightUnits == feed.isWeightUnits && Float.compare(feed.volumeOz, volumeOz) == 0 &&
                solidFoodType == feed.solidFoodType && Objects.equals(details, feed.details) &&
                Objects.equals(specialMarks, feed.specialMarks) &&
                Objects.equals(solidFoodTypes, feed.solidFoodTypes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), duration, type, solidFoodType, volume,
                isPump, details, specialMarks, isWeightUnits, solidFoodTypes, volumeOz);
    }

    /**
     * Returns the object to a blank state for reuse. babyId and type become -1, start and reaction
     * become null, the text fields become "", numbers and flags become zero or false, and the
     * solid food list is emptied in place. The id is kept, so isNew() answers as before.
     */
    public void resetValues() {
        babyId = -1;
        start = null;
        duration = 0;
        type = -1;
        volume = 0;
        isWeightUnits = false;
        isPump = false;
        comment = "";
        reaction = null;
        details = "";
        specialMarks = "";
        solidFoodTypes.clear();
    }
}

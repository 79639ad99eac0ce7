/*
 * Describes a kind of trackable activity stored in activity_types: name, icon, record type,
 * default duration and default flag. The id, position and enabled state come from ListEntity.
 * Built-in activities use fixed ids 1 to 11, and getColor and getName turn those ids into a theme
 * color and a localized title. Any other id falls back to white and the stored name. Two constants
 * with id -1 stand for feeding and pumping.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import android.content.Context;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.Objects;

@DatabaseTable(tableName = ActivityType.TABLE_ACTIVITY_TYPES)
public class ActivityType extends ListEntity {
    public static final String COLUMN_TYPES_NAME = "name";
    public static final String COLUMN_TYPES_COLOR_HEX = "color_hex";
    public static final String COLUMN_TYPES_ICON_NAME = "icon_name";
    public static final String COLUMN_TYPES_IS_DEFAULT = "is_default";
    public static final String COLUMN_TYPES_TYPE = "record_type";
    public static final String COLUMN_TYPES_EVENT_DURATION = "event_duration";

    /**
     * Both constants share id -1 and differ only in recordType, which equals still tells apart.
     * Their positions -2 and -1 are lower than any non-negative position.
     */
    public static final ActivityType ACTIVITY_TYPE_FEED = new ActivityType(-1, "", -2, RecordType.FEED, "", true, true, 60);
    public static final ActivityType ACTIVITY_TYPE_PUMP = new ActivityType(-1, "", -1, RecordType.PUMP, "", true, true, 15);

    /**
     * getColor and getName switch on these ids. Any row with one of them shows the built-in color
     * and title, whatever its stored name.
     */
    public static final int SLEEP_ACTIVITY_ID = 1;
    public static final int DIAPERS_ACTIVITY_ID = 2;
    public static final int MEASURES_ACTIVITY_ID = 3;
    public static final int NOTES_ACTIVITY_ID = 4;
    public static final int PILLSTER_ACTIVITY_ID = 5;
    public static final int WALK_ACTIVITY_ID = 6;
    public static final int BATH_ACTIVITY_ID = 7;
    public static final int TUMMY_ACTIVITY_ID = 8;
    public static final int POTTY_ACTIVITY_ID = 9;
    public static final int MASSAGE_ACTIVITY_ID = 10;
    public static final int PLAY_ACTIVITY_ID = 11;

    /**
     * Still mapped to its column, but getColor takes colors from the theme and never reads it.
     */
    @DatabaseField(columnName = COLUMN_TYPES_COLOR_HEX, dataType = DataType.STRING)
    @Deprecated
    public String colorHex;

    @DatabaseField(columnName = COLUMN_TYPES_NAME, dataType = DataType.STRING)
    public String name;

    @DatabaseField(columnName = COLUMN_TYPES_ICON_NAME, dataType = DataType.STRING)
    public String iconName;

    @DatabaseField(columnName = COLUMN_TYPES_IS_DEFAULT, dataType = DataType.BOOLEAN)
    public boolean isDefault;

    /**
     * ENUM_STRING stores the constant's name, so renaming a RecordType constant stops existing
     * rows from reading back.
     */
    @DatabaseField(columnName = COLUMN_TYPES_TYPE, dataType = DataType.ENUM_STRING)
    public RecordType recordType;

    @DatabaseField(columnName = COLUMN_TYPES_EVENT_DURATION, dataType = DataType.INTEGER)
    public int eventDuration;

    /**
     * ORMLite builds the rows it reads through this no-argument constructor.
     */
    public ActivityType() {
        //no-op
    }

    /**
     * _id, position and enabled are written to fields inherited from ListEntity.
     */
    public ActivityType(int _id, @NonNull String name, int position,
                        @NonNull RecordType type, @NonNull String icon,
                        boolean enabled, boolean isDefault, int eventDuration) {
        this.id = _id;
        this.name = name;
        this.position = position;
        this.recordType = type;
        this.iconName = icon;
        this.enabled = enabled;
        this.isDefault = isDefault;
        this.eventDuration = eventDuration;
    }

    @Override
    public boolean equals(Object o) {
        // Needs the same concrete class and ListEntity equality, then matches only id and
        // recordType. Changing the name, icon or duration does not affect equality.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ActivityType that = (ActivityType) o;
        return id == that.id && recordType == that.recordType;
    }

    @Override
    public int hashCode() {
        // Uses the two fields equals checks last and leaves out the superclass fields, so equal
        // objects still hash alike.
        return Objects.hash(recordType, id);
    }

    /**
     * Maps a built-in id to a theme attribute and resolves it in the given context, so the color
     * follows the current theme; for example, id 6 reads eventColorWalk. Any other id, including
     * the -1 of the feed and pump constants, gets white.
     */
    public int getColor(@NonNull Context context) {
        int themeIntResId;
        switch (id) {
            case SLEEP_ACTIVITY_ID:
                themeIntResId = R.attr.eventColorSleep;
                break;
            case DIAPERS_ACTIVITY_ID:
                themeIntResId = R.attr.eventColorDiapers;
                break;
            case MEASURES_ACTIVITY_ID:
                themeIntResId = R.attr.eventColorMeasure;
                break;
            case NOTES_ACTIVITY_ID:
                themeIntResId = R.attr.eventColorNotes;
                break;
            case PILLSTER_ACTIVITY_ID:
                themeIntResId = R.attr.eventColorPillster;
                break;
            case WALK_ACTIVITY_ID:
                themeIntResId = R.attr.eventColorWalk;
                break;
            case BATH_ACTIVITY_ID:
                themeIntResId = R.attr.eventColorBath;
                break;
            case TUMMY_ACTIVITY_ID:
                themeIntResId = R.attr.eventColorTummy;
                break;
            case POTTY_ACTIVITY_ID:
                themeIntResId = R.attr.eventColorPot;
                break;
            case MASSAGE_ACTIVITY_ID:
                themeIntResId = R.attr.eventColorMassage;
                break;
            case PLAY_ACTIVITY_ID:
                themeIntResId = R.attr.eventColorPlay;
                break;
            default:
                // -1 marks "no attribute"; Android resource ids are positive, so it cannot clash
                // with one.
                themeIntResId = -1;
                break;
        }

        if (themeIntResId != -1) {
            return UIUtils.colorFromAttrs(context, themeIntResId);
        } else {
            return UIUtils.colorWhite(context);
        }
    }

    /**
     * Built-in ids get a localized string and ignore the stored name. Custom activities return the
     * stored name, as do the feed and pump constants, whose name is empty.
     */
    public String getName(Context context) {
        switch (id) {
            case SLEEP_ACTIVITY_ID:
                return context.getString(R.string.ba_sleep);
            case DIAPERS_ACTIVITY_ID:
                return context.getString(R.string.ba_diapers);
            case MEASURES_ACTIVITY_ID:
                return context.getString(R.string.ba_measure);
            case NOTES_ACTIVITY_ID:
                return context.getString(R.string.ba_notes);
            case PILLSTER_ACTIVITY_ID:
                return context.getString(R.string.ba_pillster);
            case WALK_ACTIVITY_ID:
                return context.getString(R.string.ba_walk);
            case BATH_ACTIVITY_ID:
                return context.getString(R.string.ba_bath);
            case TUMMY_ACTIVITY_ID:
                return context.getString(R.string.ba_tummy);
            case POTTY_ACTIVITY_ID:
                return context.getString(R.string.ba_pot);
            case MASSAGE_ACTIVITY_ID:
                return context.getString(R.string.ba_massage);
            case PLAY_ACTIVITY_ID:
                return context.getString(R.string.ba_play);
            default:
                return name;
        }
    }

    /**
     * Interface fields are implicitly public static final, so these act as string constants for
     * the four potty value options.
     */
    public interface PotActivityValueOptions {
        String ONE = "pot_activity_type_option_one";
        String TWO = "pot_activity_type_option_two";
        String THREE = "pot_activity_type_option_three";
        String FOUR = "pot_activity_type_option_four";
    }

    /**
     * Default icon names
     **/
    public interface DefaultIcons {
        String ACTIVITY_SLEEP = "ic_pult_activity_sleep";
        String ACTIVITY_DIAPER = "ic_pult_activity_diaper";
        String ACTIVITY_MEASURE = "ic_pult_activity_mesuarment";
        String ACTIVITY_COMMENT = "ic_pult_activity_comments";
        String ACTIVITY_PILLSTER = "ic_pult_activity_mrpillster";
        String ACTIVITY_WALK = "ic_pult_activity_walk";
        String ACTIVITY_BATH = "ic_pult_activity_bath";
        String ACTIVITY_TUMMY = "ic_pult_activity_tummy";
        String ACTIVITY_POT = "ic_pult_activity_pot";
        String ACTIVITY_MASSAGE = "ic_pult_activity_massage";
        String ACTIVITY_PLAY = "ic_pult_activity_play";
    }

    public static final String TABLE_ACTIVITY_TYPES = "activity_types";
}

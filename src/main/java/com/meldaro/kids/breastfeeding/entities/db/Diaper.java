/*
 * Maps a row of the diapers table, storing the diaper kind by enum name. Each kind is linked to
 * display text and to an old and a new drawable. The display text reuses the same option strings
 * that CustomValue resolves for its keys.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.support.config.Logger;

import java.util.Objects;

@DatabaseTable(tableName = Diaper.TABLE_DIAPERS)
public class Diaper extends BaseEntity {
    //================= Tables ====================
    public static final String TABLE_DIAPERS = "diapers";

    //================= Columns ====================
    public static final String COLUMN_DIAPER_TYPE = "diaper_type";

    @DatabaseField(columnName = COLUMN_DIAPER_TYPE, dataType = DataType.ENUM_STRING)
    public DiaperType diaperType;

    /**
     * CLEAN, WET and DIRTY map to options one, two and three. MIXED, the only other constant,
     * reaches the default and gets option four. A null diaperType throws when the switch reads it.
     */
    @NonNull
    public String getTypeAsString(@NonNull Context context) {
        switch (diaperType) {
            case DIRTY:
                return context.getString(R.string.pot_activity_type_option_three);
            case CLEAN:
                return context.getString(R.string.pot_activity_type_option_one);
            case WET:
                return context.getString(R.string.pot_activity_type_option_two);
            default:
                return context.getString(R.string.pot_activity_type_option_four);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Diaper diaper = (Diaper) o;
        return diaperType == diaper.diaperType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), diaperType);
    }

    /**
     * Each kind's imageId is its original drawable; getNewImageId maps that drawable to the
     * matching new_ variant.
     */
    public enum DiaperType {
        CLEAN(R.drawable.clean_diaper),
        WET(R.drawable.wet_diaper),
        DIRTY(R.drawable.dirty_diaper),
        MIXED(R.drawable.mixed_diaper);

        @DrawableRes
        public final int imageId;

        DiaperType(@DrawableRes int imageId) {
            this.imageId = imageId;
        }

        /**
         * Switches on the stored drawable id, so WET yields R.drawable.new_wet_diaper. An id that
         * matches none of the four cases is logged, and 0 is returned, which is not a usable
         * resource id.
         */
        @DrawableRes
        public int getNewImageId() {
            switch (imageId) {
                case R.drawable.clean_diaper:
                    return R.drawable.new_clean_diaper;
                case R.drawable.wet_diaper:
                    return R.drawable.new_wet_diaper;
                case R.drawable.dirty_diaper:
                    return R.drawable.new_dirty_diaper;
                case R.drawable.mixed_diaper:
                    return R.drawable.new_mixed_diaper;
                default:
                    Logger.logError("Wrong imageId!");
                    return 0;
            }
        }
    }
}

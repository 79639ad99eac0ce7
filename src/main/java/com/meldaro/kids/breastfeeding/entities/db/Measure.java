/*
 * Maps a row of the measures table: a height or weight value, with its kind stored by enum name.
 * It also formats the value for display.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import androidx.annotation.DrawableRes;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.meldaro.kids.breastfeeding.R;

import java.text.NumberFormat;
import java.util.Objects;

@DatabaseTable(tableName = Measure.TABLE_MEASURE)
public class Measure extends BaseEntity {
    public static final String TABLE_MEASURE = "measures";

    //================= Columns ====================
    public static final String COLUMN_MEASURE_TYPE = "measure_type";
    public static final String COLUMN_MEASURE_VALUE = "value";

    /**
     * Created once with the default locale when the class loads and shared by every Measure, so
     * later locale changes are not picked up.
     */
    private static final NumberFormat NUMBER_FORMAT = NumberFormat.getInstance();

    @DatabaseField(columnName = COLUMN_MEASURE_TYPE, dataType = DataType.ENUM_STRING)
    public MeasureType measureType;

    @DatabaseField(columnName = COLUMN_MEASURE_VALUE)
    public float value;


    public enum MeasureType {
        HEIGHT(R.drawable.height),
        WEIGHT(R.drawable.weight);

        @DrawableRes
        public final int imageId;

        MeasureType(@DrawableRes int imageId) {
            this.imageId = imageId;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Measure measure = (Measure) o;
        return Float.compare(measure.value, value) == 0 && measureType == measure.measureType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), measureType, value);
    }

    /**
     * Uses the default NumberFormat rules of at most three decimals with grouping. For example,
     * 1234.5678f reads "1,234.568" in an English locale and "1.234,568" in German.
     */
    public String formattedValue() {
        return NUMBER_FORMAT.format(value);
    }
}

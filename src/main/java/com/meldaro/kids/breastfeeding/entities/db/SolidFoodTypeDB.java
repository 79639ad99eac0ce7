/*
 * Stores one solid food type against a feed id, with the type written to the table as its enum
 * name.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;

@DatabaseTable(tableName = SolidFoodTypeDB.TABLE_SOLID_FOOD_TYPE_DB)
public class SolidFoodTypeDB extends IdEntity {

    public static final String COLUMN_FEED_ID = "feed_id";
    public static final String COLUMN_SOLID_FOOD = "solid_food_type";
    public static final String TABLE_SOLID_FOOD_TYPE_DB = "solid_food_type_db";

    @DatabaseField(columnName = COLUMN_FEED_ID)
    public int feedId;

    @DatabaseField(columnName = COLUMN_SOLID_FOOD, dataType = DataType.ENUM_STRING)
    public SolidFoodTypeEnum solidFoodTypeEnum;


    /**
     * Fills both columns for a new row.
     */
    public SolidFoodTypeDB(int feedId, SolidFoodTypeEnum solidFoodTypeEnum) {
        this.feedId = feedId;
        this.solidFoodTypeEnum = solidFoodTypeEnum;
    }

    /**
     * ORMLite creates objects through this no-argument constructor and then fills in the columns
     * from the row.
     */
    public SolidFoodTypeDB() {

    }

}

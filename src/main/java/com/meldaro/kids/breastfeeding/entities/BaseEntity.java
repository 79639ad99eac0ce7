/*
 * OrmLite base for records tied to a baby. It adds baby_id, comment and starttime columns to the
 * generated _id from IdEntity. starttime uses the yyyy-MM-dd HH:mm:ss format through
 * OnlyDigitsDateType.
 */
package com.meldaro.kids.breastfeeding.entities;

import com.j256.ormlite.field.DatabaseField;
import com.meldaro.kids.breastfeeding.db.OnlyDigitsDateType;

import java.util.Date;

public abstract class BaseEntity extends IdEntity {
    @DatabaseField(columnName = "baby_id")
    public int babyId;

    @DatabaseField(columnName = "comment")
    public String comment;

    @DatabaseField(columnName = "starttime",
            format = "yyyy-MM-dd HH:mm:ss",
            persisterClass = OnlyDigitsDateType.class)
    public Date start;
}

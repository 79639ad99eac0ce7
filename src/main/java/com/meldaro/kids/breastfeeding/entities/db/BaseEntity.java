/*
 * Supplies the columns shared by its subclasses: baby id, start time, comment and a reaction
 * stored in comment_reaction. Equality and hashing cover these plus the IdEntity fields.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.config.OrmLiteOnlyDigitsDateType;

import java.util.Date;
import java.util.Objects;

public abstract class BaseEntity extends IdEntity {

    public static final String COLUMN_START_TIME = "starttime";
    public static final String COLUMN_COMMENT = "comment";
    public static final String COLUMN_REACTION = "comment_reaction";
    public static final String COLUMN_BABY_ID = "baby_id";

    @DatabaseField(columnName = COLUMN_BABY_ID)
    public int babyId;

    /**
     * Indexed, so queries that filter or order on start time can use the index.
     */
    @DatabaseField(columnName = COLUMN_START_TIME, format = "yyyy-MM-dd HH:mm:ss", persisterClass = OrmLiteOnlyDigitsDateType.class, index = true)
    public Date start;

    @DatabaseField(columnName = COLUMN_COMMENT)
    public String comment;

    @DatabaseField(columnName = COLUMN_REACTION, dataType = DataType.ENUM_STRING)
    public Reaction reaction;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() instead of instanceof, so an instance of one subclass never equals an
        // instance of another, even when all fields match.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        BaseEntity that = (BaseEntity) o;
        return babyId == that.babyId &&
                Objects.equals(comment, that.comment) &&
                reaction == that.reaction &&
                Objects.equals(start, that.start);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), babyId, comment, reaction, start);
    }
}

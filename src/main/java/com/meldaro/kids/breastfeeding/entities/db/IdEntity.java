/*
 * Base for stored entities. It holds a database-generated id, where -1 marks an object not yet
 * saved, and a persisted is_deleted flag.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.meldaro.kids.breastfeeding.storages.api.entities.Entity;

import java.io.Serializable;
import java.util.Objects;

public abstract class IdEntity implements Entity, Serializable {

    //================= Columns ====================
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_IS_DELETED = "is_deleted";

    /**
     * ORMLite fills this with the generated key on insert. Until then the -1 default makes isNew()
     * report true.
     */
    @DatabaseField(columnName = COLUMN_ID, generatedId = true)
    public int id = -1;

    @DatabaseField(columnName = COLUMN_IS_DELETED, dataType = DataType.BOOLEAN)
    public boolean isDeleted;

    public boolean isNew() {
        return id == -1;
    }

    /**
     * Compares only the runtime class and isDeleted, not id. Subclasses layer their own fields on
     * top of this check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IdEntity idEntity = (IdEntity) o;
        return isDeleted == idEntity.isDeleted;
    }

    @Override
    public int hashCode() {
        return Objects.hash(isDeleted);
    }
}

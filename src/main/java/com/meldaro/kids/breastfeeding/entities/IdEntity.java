/*
 * Serializable OrmLite base whose _id column is generated by the database. The value -1 marks an
 * object not yet saved, which isNew checks.
 */
package com.meldaro.kids.breastfeeding.entities;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public abstract class IdEntity implements Serializable {
	@DatabaseField(columnName = "_id", generatedId = true)
	public int id = -1;

	public boolean isNew() {
		return id == -1;
	}
}

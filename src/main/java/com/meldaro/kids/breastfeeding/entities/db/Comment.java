/*
 * Maps rows of the comment table using only the inherited BaseEntity columns.
 */
package com.meldaro.kids.breastfeeding.entities.db;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = Comment.TABLE_COMMENT)
public class Comment extends BaseEntity {
    public static final String TABLE_COMMENT = "comment";
}

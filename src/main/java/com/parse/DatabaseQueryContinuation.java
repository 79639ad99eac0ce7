/*
 * Packs the arguments for one of three deferred calls into shared fields typed as Object or
 * String, and then casts them back according to the selector: 0 and 1 feed ParseSQLiteDatabase,
 * anything else feeds ParseUser.M0. The fields carry different kinds of values per selector, so
 * their names match the contents only in the selector-0 layout.
 */
package com.parse;

import android.content.ContentValues;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.Map;

public final class DatabaseQueryContinuation implements Continuation {
    public final int selector;
    public final String whereClause;
    public final String table;
    public final Object columns;
    public final Object database;
    public final Object values;

    /**
     * Selector 1 layout: the ContentValues lands in values and the trailing String[] in columns,
     * the reverse of the parameter names; case 1 reads them back in that same crossed order, so
     * the two stay consistent.
     */
    public DatabaseQueryContinuation(ParseSQLiteDatabase database, String table, ContentValues columns, String whereClause, String[] values) {
        this.selector = 1;
        this.database = database;
        this.table = table;
        this.values = columns;
        this.whereClause = whereClause;
        this.columns = values;
    }

    /**
     * Selector 0 layout: every field holds what its name says, and case 0 passes columns before
     * whereClause and values.
     */
    public DatabaseQueryContinuation(ParseSQLiteDatabase database, String table, String[] columns, String whereClause, String[] values) {
        this.selector = 0;
        this.database = database;
        this.table = table;
        this.columns = columns;
        this.whereClause = whereClause;
        this.values = values;
    }

    /**
     * Selector 2 layout: database holds the first user, columns the second, table the object id,
     * whereClause the session token and values the map.
     */
    public DatabaseQueryContinuation(ParseUser user, ParseUser newUser, String objectId, String sessionToken, Map query) {
        this.selector = 2;
        this.database = user;
        this.columns = newUser;
        this.table = objectId;
        this.whereClause = sessionToken;
        this.values = query;
    }

    @Override
    public final Object then(Task task) {
        switch (selector) {
            case 0: {
                String whereClause = this.whereClause;
                String[] values = (String[]) this.values;
                return ParseSQLiteDatabase.y((ParseSQLiteDatabase) database, table, (String[]) columns, whereClause, values, task);
            }
            case 1: {
                String whereClause = this.whereClause;
                String[] columns = (String[]) this.columns;
                return ParseSQLiteDatabase.f((ParseSQLiteDatabase) database, table, (ContentValues) this.values, whereClause, columns, task);
            }
            default: {
                String whereClause = this.whereClause;
                Map values = (Map) this.values;
                return ParseUser.M0((ParseUser) database, (ParseUser) this.columns, table, whereClause, values, task);
            }
        }
    }
}

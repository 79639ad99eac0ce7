/*
 * Carries an OfflineStore, a query state, a user and a database into one of two OfflineStore
 * methods that the selector picks, run once the continued task finishes.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class QueryStateContinuation implements Continuation {
    public final int selector;
    public final OfflineStore store;
    public final ParseQuery.State state;
    public final ParseUser user;
    public final ParseSQLiteDatabase database;

    public QueryStateContinuation(OfflineStore store, ParseQuery.State state, ParseUser user, ParseSQLiteDatabase database, int i) {
        this.selector = i;
        this.store = store;
        this.state = state;
        this.user = user;
        this.database = database;
    }

    @Override
    public final Object then(Task task) {
        // Both branches pass store, state, user, database and the task in that order; selector 0
        // calls OfflineStore.x and every other value calls OfflineStore.Z.
        switch (selector) {
            case 0: {
                ParseUser user = this.user;
                ParseSQLiteDatabase database = this.database;
                return OfflineStore.x(this.store, this.state, user, database, task);
            }
            default: {
                ParseUser user = this.user;
                ParseSQLiteDatabase database = this.database;
                return OfflineStore.Z(this.store, this.state, user, database, task);
            }
        }
    }
}

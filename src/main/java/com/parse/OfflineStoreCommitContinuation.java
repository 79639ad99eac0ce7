/*
 * Carries an OfflineStore and a database into one of four OfflineStore methods, each called with
 * the store, the database and the finished task in that order.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineStoreCommitContinuation implements Continuation {
    public final int selector;
    public final OfflineStore store;
    public final ParseSQLiteDatabase database;

    public OfflineStoreCommitContinuation(OfflineStore store, ParseSQLiteDatabase database, int i) {
        this.selector = i;
        this.store = store;
        this.database = database;
    }

    @Override
    public final Object then(Task task) {
        // Selectors 0–2 are explicit; 3 or any unlisted value runs OfflineStore.Q.
        switch (selector) {
            case 0:
                return OfflineStore.V(this.store, this.database, task);
            case 1:
                return OfflineStore.f0(this.store, this.database, task);
            case 2:
                return OfflineStore.C(this.store, this.database, task);
            default:
                return OfflineStore.Q(this.store, this.database, task);
        }
    }
}

/*
 * Holds an OfflineStore, a ParseObject and a database and, when the continued task finishes,
 * passes them to one of six OfflineStore methods picked by the selector. All six receive the
 * store, the object, the database and the task in that order, whichever constructor built the
 * instance.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineStoreDatabaseContinuation implements Continuation {
    public final int selector;
    public final OfflineStore store;
    public final ParseObject object;
    public final ParseSQLiteDatabase database;

    /**
     * This constructor and the next differ only in parameter order, so callers may supply the
     * object and the database either way round; Java picks between them by the static types of the
     * second and third arguments.
     */
    public OfflineStoreDatabaseContinuation(OfflineStore store, ParseObject object, ParseSQLiteDatabase database, int i) {
        this.selector = i;
        this.store = store;
        this.object = object;
        this.database = database;
    }

    public OfflineStoreDatabaseContinuation(OfflineStore store, ParseSQLiteDatabase database, ParseObject object, int i) {
        this.selector = i;
        this.store = store;
        this.database = database;
        this.object = object;
    }

    @Override
    public final Object then(Task task) {
        // Selectors 0–4 are matched explicitly; 5 and every other value run OfflineStore.t. Cases
        // 2 and 3 read the database first but still pass the object ahead of it.
        switch (selector) {
            case 0: {
                ParseObject object = this.object;
                ParseSQLiteDatabase database = this.database;
                return OfflineStore.c(store, object, database, task);
            }
            case 1: {
                ParseObject object = this.object;
                ParseSQLiteDatabase database = this.database;
                return OfflineStore.o0(store, object, database, task);
            }
            case 2: {
                ParseSQLiteDatabase database = this.database;
                ParseObject object = this.object;
                return OfflineStore.I(store, object, database, task);
            }
            case 3: {
                ParseSQLiteDatabase database = this.database;
                ParseObject object = this.object;
                return OfflineStore.n0(store, object, database, task);
            }
            case 4: {
                ParseObject object = this.object;
                ParseSQLiteDatabase database = this.database;
                return OfflineStore.J(store, object, database, task);
            }
            default: {
                ParseObject object = this.object;
                ParseSQLiteDatabase database = this.database;
                return OfflineStore.t(store, object, database, task);
            }
        }
    }
}

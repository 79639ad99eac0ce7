/*
 * Defers one of two OfflineStore calls that take a SQLiteDatabaseCallable and the finished task,
 * picked by the selector.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class SQLiteCallableContinuation implements Continuation {
    public final int selector;
    public final OfflineStore.SQLiteDatabaseCallable callable;

    public SQLiteCallableContinuation(OfflineStore.SQLiteDatabaseCallable callable, int i) {
        this.selector = i;
        this.callable = callable;
    }

    @Override
    public final Object then(Task task) {
        // Selector 0 calls OfflineStore.o; any other value calls OfflineStore.m.
        switch (this.selector) {
            case 0:
                return OfflineStore.o(this.callable, task);
            default:
                return OfflineStore.m(this.callable, task);
        }
    }
}

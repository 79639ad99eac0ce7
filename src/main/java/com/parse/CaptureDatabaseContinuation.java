/*
 * Carries a Capture and a ParseSQLiteDatabase into one of three OfflineStore steps, chosen by the
 * selector fixed at construction; all three receive the same arguments in the same order.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CaptureDatabaseContinuation implements Continuation {
    public final int selector;
    public final Capture capture;
    public final ParseSQLiteDatabase database;

    public CaptureDatabaseContinuation(Capture capture, ParseSQLiteDatabase database, int i) {
        this.selector = i;
        this.capture = capture;
        this.database = database;
    }

    @Override
    public final Object then(Task task) {
        // Only 0 and 1 are matched explicitly; 2 or any other value runs OfflineStore.r.
        switch (this.selector) {
            case 0:
                return OfflineStore.k0(this.capture, this.database, task);
            case 1:
                return OfflineStore.k(this.capture, this.database, task);
            default:
                return OfflineStore.r(this.capture, this.database, task);
        }
    }
}

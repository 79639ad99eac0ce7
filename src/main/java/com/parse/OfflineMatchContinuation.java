/*
 * Wraps a constraint matcher, a ParseObject and a database so that, once the continued task
 * finishes, one of two OfflineQueryLogic helper classes receives them together with that task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineMatchContinuation implements Continuation {
    public final int selector;
    public final OfflineQueryLogic.ConstraintMatcher matcher;
    public final ParseObject object;
    public final ParseSQLiteDatabase database;

    public OfflineMatchContinuation(OfflineQueryLogic.ConstraintMatcher matcher, ParseObject object, ParseSQLiteDatabase database, int i) {
        this.selector = i;
        this.matcher = matcher;
        this.object = object;
        this.database = database;
    }

    @Override
    public final Object then(Task task) {
        // Both branches pass the same four arguments in the same order and only the target
        // differs: 0 calls OfflineQueryLogic$6.a, any other value OfflineQueryLogic$9.a.
        switch (this.selector) {
            case 0: {
                ParseObject object = this.object;
                ParseSQLiteDatabase database = this.database;
                return OfflineQueryLogic$6.a(this.matcher, object, database, task);
            }
            default: {
                ParseObject object = this.object;
                ParseSQLiteDatabase database = this.database;
                return OfflineQueryLogic$9.a(this.matcher, object, database, task);
            }
        }
    }
}

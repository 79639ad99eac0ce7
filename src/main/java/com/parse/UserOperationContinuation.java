/*
 * Carries a ParseUser and a ParseOperationSet into one of three ParseUser methods chosen by the
 * selector, each called with the user, the operations and the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class UserOperationContinuation implements Continuation {
    public final int selector;
    public final ParseUser user;
    public final ParseOperationSet operations;

    public UserOperationContinuation(ParseUser user, ParseOperationSet operations, int i) {
        this.selector = i;
        this.user = user;
        this.operations = operations;
    }

    @Override
    public final Object then(Task task) {
        // Selectors 0 and 1 are explicit; any other value runs O0.
        switch (selector) {
            case 0:
                return ParseUser.j0(user, operations, task);
            case 1:
                return ParseUser.r0(user, operations, task);
            default:
                return ParseUser.O0(user, operations, task);
        }
    }
}

/*
 * Routes the finished task plus the stored CommandDelegate to one of two CacheQueryController
 * methods, picked by the selector.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CommandDelegateContinuation implements Continuation {
    public final int selector;
    public final CacheQueryController.CommandDelegate delegate;

    public CommandDelegateContinuation(CacheQueryController.CommandDelegate delegate, int i) {
        this.selector = i;
        this.delegate = delegate;
    }

    @Override
    public final Object then(Task task) {
        // Selector 0 runs d; every other value runs b.
        switch (this.selector) {
            case 0:
                return CacheQueryController.d(this.delegate, task);
            default:
                return CacheQueryController.b(this.delegate, task);
        }
    }
}

/*
 * Passes a stored TaskCompletionSource and the finished task to ParseRequest.e when the selector
 * is 0, and to ParseObject.O for any other selector.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class TaskSourceContinuation implements Continuation {
    public final int selector;
    public final TaskCompletionSource source;

    public TaskSourceContinuation(TaskCompletionSource source, int i) {
        this.selector = i;
        this.source = source;
    }

    @Override
    public final Object then(Task task) {
        switch (this.selector) {
            case 0:
                return ParseRequest.e(this.source, task);
            default:
                return ParseObject.O(this.source, task);
        }
    }
}

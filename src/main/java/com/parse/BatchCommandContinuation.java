/*
 * Binds a batch index and a command list so that, when the continued task finishes,
 * ParseRESTObjectBatchCommand.f receives both plus that task and its result is returned unchanged.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.List;

public final class BatchCommandContinuation implements Continuation {
    public final int batchIndex;
    public final List commands;

    public BatchCommandContinuation(int batchIndex, ArrayList commands) {
        this.batchIndex = batchIndex;
        this.commands = commands;
    }

    @Override
    public final Object then(Task task) {
        // The constructor accepts only an ArrayList and the field is final, so this cast back from
        // the List field succeeds.
        ArrayList commands = (ArrayList)this.commands;
        Object v = ParseRESTObjectBatchCommand.f(this.batchIndex, commands, task);
        return v;
    }
}

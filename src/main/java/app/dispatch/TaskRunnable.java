/*
 * Runnable that holds a cancellation token, a completion source, a continuation and a preceding
 * task, and when run passes all four to a Task helper. Mode 0 picks one helper, and any other
 * value picks the other. run() returns nothing; the completion source is the one output object
 * this class hands to the helpers.
 */
package app.dispatch;

import com.parse.boltsinternal.CancellationToken;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

// Runs a continuation of a task through one of two Task helpers, chosen by mode.
public final class TaskRunnable implements Runnable {
    public final int mode;
    public final CancellationToken token;
    /**
     * Passed to the helper as its last argument, after the continuation.
     */
    public final Task task;
    public final Continuation continuation;
    public final TaskCompletionSource source;

    public TaskRunnable(CancellationToken token, TaskCompletionSource tcs, Continuation continuation,
               Task task, int mode) {
        this.mode = mode;
        this.token = token;
        this.source = tcs;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // The fields go to the helper in the same order the constructor takes them: token,
                // source, continuation, task.
                Continuation contA = this.continuation;
                Task prevA = this.task;
                Task.i(token, source, contA, prevA);
                break;
            default:
                Continuation contB = this.continuation;
                Task prevB = this.task;
                Task.f(token, source, contB, prevB);
                break;
        }
    }
}

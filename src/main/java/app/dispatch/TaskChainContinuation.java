/*
 * Continuation that carries a completion source, a next continuation, an executor and a
 * cancellation token, and in then() forwards all four with the finished task to a Task helper.
 * Mode 0 picks one helper, and every other value picks the other.
 */
package app.dispatch;

import com.parse.boltsinternal.CancellationToken;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.concurrent.Executor;

// Hands a finished task to one of two Task chaining helpers, chosen by mode.
public final class TaskChainContinuation implements Continuation {
    public final int mode;
    public final Executor executor;
    public final CancellationToken cancellationToken;
    public final Continuation continuation;
    public final TaskCompletionSource source;

    /**
     * The constructor takes the source first and the token last, while the helpers take the source
     * first and the token just before the finished task.
     */
    public TaskChainContinuation(TaskCompletionSource tcs, Continuation continuation, Executor executor,
                        CancellationToken cancellationToken, int mode) {
        this.mode = mode;
        this.source = tcs;
        this.continuation = continuation;
        this.executor = executor;
        this.cancellationToken = cancellationToken;
    }

    @Override
    public final Object then(Task result) {
        // then() returns whatever the chosen helper returns, so that helper decides what the next
        // step in the chain receives.
        switch (mode) {
            case 0:
                return Task.j(source, continuation, executor, cancellationToken, result);
            default:
                return Task.p(source, continuation, executor, cancellationToken, result);
        }
    }
}

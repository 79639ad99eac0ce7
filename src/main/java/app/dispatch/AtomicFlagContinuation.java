package app.dispatch;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

// Hands a finished task, a shared flag and a completion source to one of two Task helpers.
public final class AtomicFlagContinuation implements Continuation {
    public final int mode;
    /**
     * Shared across continuations, so its state is seen by every holder of the same instance.
     */
    public final AtomicBoolean flag;
    public final TaskCompletionSource source;

    public AtomicFlagContinuation(AtomicBoolean flag, TaskCompletionSource source, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.source = source;
    }

    @Override
    public final Object then(Task result) {
        // Value 0 picks Task.a; every other value picks Task.k. Both get the same shared flag and
        // source.
        switch (mode) {
            case 0:
                return Task.a(flag, source, result);
            default:
                return Task.k(flag, source, result);
        }
    }
}

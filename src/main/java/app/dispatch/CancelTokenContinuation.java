/*
 * Continuation that stores a cancellation token, a second argument and a mode, and in then()
 * forwards them with the finished task to a Task helper. Modes 0 and 1 treat the argument as a
 * Continuation; any other mode treats it as a TaskCompletionSource.
 */
package app.dispatch;

import com.parse.boltsinternal.CancellationToken;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

// Hands a finished task and a cancellation token to one of three Task helpers, chosen by mode.
public final class CancelTokenContinuation implements Continuation {
    public final int mode;
    public final CancellationToken token;
    /**
     * Typed Object because its expected type depends on mode; a mismatched value fails the cast in
     * then().
     */
    public final Object argument;

    public CancelTokenContinuation(CancellationToken token, Object argument, int mode) {
        this.mode = mode;
        this.token = token;
        this.argument = argument;
    }

    @Override
    public final Object then(Task result) {
        switch (mode) {
            case 0:
                return Task.g(token, (Continuation) argument, result);
            case 1:
                return Task.l(token, (Continuation) argument, result);
            default:
                return Task.d(token, (TaskCompletionSource) argument, result);
        }
    }
}

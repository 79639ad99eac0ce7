/*
 * Continuation with five untyped slots whose meaning depends on mode. In mode 0 they are an
 * object, an ArrayList, an AtomicBoolean, an AtomicInteger and a TaskCompletionSource. In any
 * other mode they are a CancellationToken, a Callable, a Continuation, an Executor and a Capture.
 * then() casts the slots to that mode's types and forwards them with the finished task to a Task
 * helper.
 */
package app.dispatch;

import com.parse.boltsinternal.CancellationToken;
import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

// Hands a finished task and its captured state to one of two Task helpers, chosen by mode.
public final class TaskWhenAllContinuation implements Continuation {
    public final int mode;
    public final Object first;
    public final Object list;
    public final Object flag;
    public final Object counter;
    public final Object source;

    public TaskWhenAllContinuation(Object first, Object second, Object flag,
                          Object counter, Object tcs, int mode) {
        this.mode = mode;
        this.first = first;
        this.list = second;
        this.flag = flag;
        this.counter = counter;
        this.source = tcs;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object then(Task result) {
        switch (mode) {
            case 0:
                AtomicInteger count = (AtomicInteger) counter;
                TaskCompletionSource completion = (TaskCompletionSource) source;
                return Task.e(first, (ArrayList) list, (AtomicBoolean) flag, count, completion, result);
            default:
                Executor executor = (Executor) counter;
                return Task.m((CancellationToken) first, (Callable) list, (Continuation) flag, executor,
                        (Capture) source, result);
        }
    }
}

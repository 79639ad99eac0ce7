/*
 * Continuation whose then passes the completed task to Task.c and returns that result.
 */
package app.dispatch;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class TaskContinuation implements Continuation {
    @Override
    public final Object then(Task task) {
        return Task.c(task);
    }
}

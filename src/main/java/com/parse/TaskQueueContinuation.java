/*
 * Pairs a stored task with the one just completed and forwards both to one of eight static
 * helpers, chosen by kind. The helpers sit on the offline object store, the eventually queue, the
 * task queue, config and ParseObject.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class TaskQueueContinuation implements Continuation {
  public final int kind;
  public final Task task;

  public TaskQueueContinuation(Task task, int kind) {
    this.kind = kind;
    this.task = task;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        // The field is read through this.task because the parameter of the same name shadows it;
        // swapping them would pass the two tasks in the wrong order.
        return OfflineObjectStore.e(this.task, task);
      case 1:
        return ParsePinningEventuallyQueue.e(this.task, task);
      case 2:
        return TaskQueue.c(this.task, task);
      case 3:
        return TaskQueue.a(this.task, task);
      case 4:
        return ParseConfig.a(this.task, task);
      case 5:
        return ParseObject.z(this.task, task);
      case 6:
        return ParseObject.v(this.task, task);
      default:
        return ParseObject.P(this.task, task);
    }
  }
}

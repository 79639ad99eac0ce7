/*
 * Passes a ParseFile, a TaskCompletionSource and the finished Task to one of four ParseFile static
 * methods when used as a task continuation.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class FileTaskContinuation implements Continuation {

  // Selects which ParseFile method the task result is forwarded to.
  public final int kind;

  public FileTaskContinuation(ParseFile file, TaskCompletionSource taskCompletionSource, int i) {
    this.kind = i;
    this.file = file;
    this.task = taskCompletionSource;
  }

  @Override
  public Object then(Task task) {
    // Kinds 0, 1 and 2 are matched explicitly; every other int, including 3, goes to the default
    // branch.
    switch (this.kind) {
      case 0:
        return ParseFile.e(this.file, this.task, task);
      case 1:
        return ParseFile.l(this.file, this.task, task);
      case 2:
        return ParseFile.a(this.file, this.task, task);
      default:
        return ParseFile.k(this.file, this.task, task);
    }
  }

  public final ParseFile file;
  /**
   * Holds the completion source given at construction; it is separate from the Task argument of
   * then.
   */
  public final TaskCompletionSource task;
}

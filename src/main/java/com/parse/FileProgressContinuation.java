/*
 * Links a ParseFile, a progress callback and a TaskCompletionSource into a task chain so one of
 * four ParseFile static methods runs once the previous Task finishes. All three stored values are
 * passed, followed by the finished Task, to the method chosen by kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class FileProgressContinuation implements Continuation {

  // Selects which ParseFile method the task result is forwarded to.
  public final int kind;

  public FileProgressContinuation(
      ParseFile file,
      ProgressCallback callback,
      TaskCompletionSource taskCompletionSource,
      int i) {
    // Values 0 to 2 pick specific methods; any other value reaches the default branch.
    this.kind = i;
    this.file = file;
    this.callback = callback;
    this.task = taskCompletionSource;
  }

  @Override
  public Object then(Task task) {
    switch (this.kind) {
      case 0:
        {
          // Copying fields to locals does not change behavior; the argument order is file,
          // callback, completion source, then the completed Task.
          ProgressCallback callback = this.callback;
          TaskCompletionSource tcs = this.task;
          return ParseFile.b(this.file, callback, tcs, task);
        }
      case 1:
        {
          ProgressCallback callback2 = this.callback;
          TaskCompletionSource tcs2 = this.task;
          return ParseFile.c(this.file, callback2, tcs2, task);
        }
      case 2:
        {
          ProgressCallback callback3 = this.callback;
          TaskCompletionSource tcs3 = this.task;
          return ParseFile.o(this.file, callback3, tcs3, task);
        }
      default:
        {
          ProgressCallback callback4 = this.callback;
          TaskCompletionSource tcs4 = this.task;
          return ParseFile.i(this.file, callback4, tcs4, task);
        }
    }
  }

  public final ParseFile file;
  public final ProgressCallback callback;
  /**
   * Holds the TaskCompletionSource, not a Task, and is distinct from the Task parameter passed to
   * then.
   */
  public final TaskCompletionSource task;
}

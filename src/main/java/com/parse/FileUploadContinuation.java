/*
 * Captures a file, an earlier Task, a string and a progress callback; which ParseFile method runs
 * depends on which constructor built the object, not on a caller-chosen number. Both branches pass
 * the stored Task and the newly completed Task side by side.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class FileUploadContinuation implements Continuation {

  // Selects which ParseFile method the task result is forwarded to; set by the constructor used.
  public final int kind;

  /**
   * Selects kind 0; the parameter order, task before value, distinguishes this overload from the
   * other.
   */
  public FileUploadContinuation(
      ParseFile file,
      Task task,
      String value,
      ProgressCallback callback) {
    this.kind = 0;
    this.file = file;
    this.task = task;
    this.value = value;
    this.callback = callback;
  }

  /**
   * Selects kind 1; with the string placed before callback and task, Java resolves calls to this
   * overload.
   */
  public FileUploadContinuation(
      ParseFile file,
      String value,
      ProgressCallback callback,
      Task task) {
    this.kind = 1;
    this.file = file;
    this.value = value;
    this.callback = callback;
    this.task = task;
  }

  @Override
  public Object then(Task task) {
    // Only the two constructors set the final kind, so it is always 0 or 1, and the default branch
    // handles 1.
    switch (this.kind) {
      case 0:
        {
          String value = this.value;
          ProgressCallback callback = this.callback;
          // The string goes last here, after the stored Task and the completed Task.
          return ParseFile.n(this.file, callback, this.task, task, value);
        }
      default:
        {
          ProgressCallback callback2 = this.callback;
          Task task2 = this.task;
          return ParseFile.m(this.file, callback2, task2, task, this.value);
        }
    }
  }

  public final ParseFile file;
  public final Task task;
  public final String value;
  public final ProgressCallback callback;
}

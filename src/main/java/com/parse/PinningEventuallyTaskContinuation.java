/*
 * Hands a queue, a REST command, an object, the finished task and a completion source to one of
 * two queue helpers. The two constructors take the same types and differ only in whether the
 * command or the object comes second. That order alone decides the kind, and both store the fields
 * the same way. Each helper receives the object first and the task before the completion source,
 * whatever the constructor order was.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class PinningEventuallyTaskContinuation implements Continuation {
  public final int kind;
  public final ParsePinningEventuallyQueue queue;
  public final ParseObject object;
  public final ParseRESTCommand command;
  public final TaskCompletionSource completionSource;

  /**
   * Command before object gives kind 0.
   */
  public PinningEventuallyTaskContinuation(ParsePinningEventuallyQueue queue, ParseRESTCommand command, ParseObject object, TaskCompletionSource completionSource) {
    this.kind = 0;
    this.queue = queue;
    this.command = command;
    this.object = object;
    this.completionSource = completionSource;
  }

  /**
   * Object before command gives kind 1.
   */
  public PinningEventuallyTaskContinuation(ParsePinningEventuallyQueue queue, ParseObject object, ParseRESTCommand command, TaskCompletionSource completionSource) {
    this.kind = 1;
    this.queue = queue;
    this.object = object;
    this.command = command;
    this.completionSource = completionSource;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return ParsePinningEventuallyQueue.g(object, queue, command, task, completionSource);
      default:
        return ParsePinningEventuallyQueue.b(object, queue, command, task, completionSource);
    }
  }
}

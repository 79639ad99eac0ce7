/*
 * Binds an eventually queue to one of five static queue helpers so it can act as a task
 * continuation. Kinds 0 to 3 select specific helpers, and any other value falls to the fifth; only
 * the queue and the finished task are passed on.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class PinningQueueContinuation implements Continuation {
  public final int kind;
  public final ParsePinningEventuallyQueue queue;

  public PinningQueueContinuation(ParsePinningEventuallyQueue queue, int kind) {
    this.kind = kind;
    this.queue = queue;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return ParsePinningEventuallyQueue.m(queue, task);
      case 1:
        return ParsePinningEventuallyQueue.r(queue, task);
      case 2:
        return ParsePinningEventuallyQueue.h(queue, task);
      case 3:
        return ParsePinningEventuallyQueue.a(queue, task);
      default:
        return ParsePinningEventuallyQueue.o(queue, task);
    }
  }
}

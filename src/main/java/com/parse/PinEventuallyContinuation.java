/*
 * Holds an eventually queue and one pin. When the awaited task completes, hands both with the task
 * to one of two static queue helpers: kind 0 picks the first, any other kind the second.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class PinEventuallyContinuation implements Continuation {
  public final int kind;
  public final ParsePinningEventuallyQueue queue;
  public final EventuallyPin pin;

  public PinEventuallyContinuation(ParsePinningEventuallyQueue queue, EventuallyPin pin, int kind) {
    this.kind = kind;
    this.queue = queue;
    this.pin = pin;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return ParsePinningEventuallyQueue.d(queue, pin, task);
      default:
        return ParsePinningEventuallyQueue.p(queue, pin, task);
    }
  }
}

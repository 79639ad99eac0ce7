/*
 * Holds a network object controller, an object state and a decoder. When the awaited task
 * finishes, passes all three plus the task to one of three static controller helpers picked by
 * kind. Any kind other than 0 or 1 selects the third helper.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class NetworkObjectControllerContinuation implements Continuation {
  public final int kind;
  public final NetworkObjectController controller;
  public final ParseObject.State state;
  public final ParseDecoder decoder;

  public NetworkObjectControllerContinuation(NetworkObjectController controller, ParseObject.State state, ParseDecoder decoder, int kind) {
    this.kind = kind;
    this.controller = controller;
    this.state = state;
    this.decoder = decoder;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return NetworkObjectController.a(controller, state, decoder, task);
      case 1:
        return NetworkObjectController.b(controller, state, decoder, task);
      default:
        return NetworkObjectController.c(controller, state, decoder, task);
    }
  }
}

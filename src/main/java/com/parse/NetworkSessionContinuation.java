/*
 * Binds a session controller to one of two static controller helpers so it can run as a task
 * continuation. Kind 0 picks the first and every other value the second; the completed task is
 * passed through unchanged.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class NetworkSessionContinuation implements Continuation {
  public final int kind;
  public final NetworkSessionController controller;

  public NetworkSessionContinuation(NetworkSessionController controller, int kind) {
    this.kind = kind;
    this.controller = controller;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return NetworkSessionController.a(controller, task);
      default:
        return NetworkSessionController.b(controller, task);
    }
  }
}

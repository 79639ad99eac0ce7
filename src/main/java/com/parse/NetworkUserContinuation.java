/*
 * Binds a user controller to one of three static controller helpers for use as a task
 * continuation. Kinds 0 and 1 pick specific helpers, and any other value falls to the third, with
 * only the controller and the finished task passed on.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class NetworkUserContinuation implements Continuation {
  public final int kind;
  public final NetworkUserController controller;

  public NetworkUserContinuation(NetworkUserController controller, int kind) {
    this.kind = kind;
    this.controller = controller;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return NetworkUserController.b(controller, task);
      case 1:
        return NetworkUserController.a(controller, task);
      default:
        return NetworkUserController.e(controller, task);
    }
  }
}

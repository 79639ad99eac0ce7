/*
 * Forwards a completed Task and the stored current-user controller to one of two static controller
 * methods, chosen by kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CurrentUserTaskContinuation implements Continuation {

  // Selects which controller method the task result is forwarded to.
  public final int kind;

  public CurrentUserTaskContinuation(CachedCurrentUserController controller, int i) {
    this.kind = i;
    this.controller = controller;
  }

  @Override
  public Object then(Task task) {
    // Kind 0 selects the first method; any other value, such as 1 or -1, selects the second.
    switch (this.kind) {
      case 0:
        return CachedCurrentUserController.m(this.controller, task);
      default:
        return CachedCurrentUserController.a(this.controller, task);
    }
  }

  public final CachedCurrentUserController controller;
}

/*
 * Binds the cached current-user controller and a boolean flag to a task chain; when the previous
 * Task completes, one of three controller static methods receives the controller, the flag and
 * that Task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CurrentUserFlagContinuation implements Continuation {

  // Selects which controller method the task result is forwarded to.
  public final int kind;

  public CurrentUserFlagContinuation(CachedCurrentUserController controller, boolean flag, int i) {
    this.kind = i;
    this.controller = controller;
    this.flag = flag;
  }

  @Override
  public Object then(Task task) {
    // Kinds other than 0 and 1 reach the default branch.
    switch (this.kind) {
      case 0:
        return CachedCurrentUserController.l(this.controller, this.flag, task);
      case 1:
        return CachedCurrentUserController.i(this.controller, this.flag, task);
      default:
        return CachedCurrentUserController.c(this.controller, this.flag, task);
    }
  }

  public final CachedCurrentUserController controller;

  public final boolean flag;
}

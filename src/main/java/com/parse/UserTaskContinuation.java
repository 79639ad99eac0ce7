/*
 * Pairs the cached current-user controller with one ParseUser and, once the previous Task
 * completes, sends controller, user and Task to one of four controller static methods.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class UserTaskContinuation implements Continuation {

  // Selects which controller method the task result is forwarded to.
  public final int kind;

  public UserTaskContinuation(CachedCurrentUserController controller, ParseUser user, int i) {
    this.kind = i;
    this.controller = controller;
    this.user = user;
  }

  @Override
  public Object then(Task task) {
    // 0 to 2 are matched explicitly; 3 and every other value take the default.
    switch (this.kind) {
      case 0:
        return CachedCurrentUserController.j(this.controller, this.user, task);
      case 1:
        return CachedCurrentUserController.e(this.controller, this.user, task);
      case 2:
        return CachedCurrentUserController.n(this.controller, this.user, task);
      default:
        return CachedCurrentUserController.f(this.controller, this.user, task);
    }
  }

  public final CachedCurrentUserController controller;

  /**
   * Set once at construction and reused on every call to then.
   */
  public final ParseUser user;
}

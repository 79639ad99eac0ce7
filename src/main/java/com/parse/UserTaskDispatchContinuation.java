/*
 * Binds one ParseUser to a task chain and, per kind, hands it with the completed Task to a
 * controller method, a ParseUser static method or the user's own signUpAsync. All twelve branches
 * share this shape and differ only in the method called.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class UserTaskDispatchContinuation implements Continuation {

  // Selects which method the task result is forwarded to.
  public final int kind;

  public UserTaskDispatchContinuation(ParseUser user, int i) {
    this.kind = i;
    this.user = user;
  }

  @Override
  public Object then(Task task) {
    switch (this.kind) {
      case 0:
        // Only kind 0 leaves ParseUser, calling the cached current-user controller instead.
        return CachedCurrentUserController.h(this.user, task);
      case 1:
        return ParseUser.w0(this.user, task);
      case 2:
        // Kind 2 is the only instance call, so it runs on the stored user rather than taking it as
        // an argument.
        return this.user.signUpAsync(task);
      case 3:
        return ParseUser.u0(this.user, task);
      case 4:
        return ParseUser.G0(this.user, task);
      case 5:
        return ParseUser.J0(this.user, task);
      case 6:
        return ParseUser.F0(this.user, task);
      case 7:
        return ParseUser.K0(this.user, task);
      case 8:
        return ParseUser.x0(this.user, task);
      case 9:
        return ParseUser.z0(this.user, task);
      case 10:
        return ParseUser.B0(this.user, task);
      default:
        // Kinds above 10 or below 0 all reach this call.
        return ParseUser.C0(this.user, task);
    }
  }

  public final ParseUser user;
}

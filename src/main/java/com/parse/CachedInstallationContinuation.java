/*
 * Turns a completed Task into a call on the stored installation controller, using one of three
 * static controller methods chosen by an integer fixed at construction.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class CachedInstallationContinuation implements Continuation {

  // Selects which controller method the task result is forwarded to.
  public final int kind;

  public CachedInstallationContinuation(CachedCurrentInstallationController controller, int i) {
    this.kind = i;
    this.controller = controller;
  }

  @Override
  public Object then(Task task) {
    // Kinds 0 and 1 pick specific methods; every other value, including negatives, falls to the
    // default branch.
    switch (this.kind) {
      case 0:
        return CachedCurrentInstallationController.e(this.controller, task);
      case 1:
        return CachedCurrentInstallationController.c(this.controller, task);
      default:
        return CachedCurrentInstallationController.f(this.controller, task);
    }
  }

  public final CachedCurrentInstallationController controller;
}

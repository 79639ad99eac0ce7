/*
 * Routes a completed Task, together with the cached installation controller and one installation,
 * to one of three controller static methods chosen by kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class InstallationTaskContinuation implements Continuation {

  // Selects which controller method the task result is forwarded to.
  public final int kind;

  public InstallationTaskContinuation(
      CachedCurrentInstallationController controller, ParseInstallation installation, int i) {
    this.kind = i;
    this.controller = controller;
    this.installation = installation;
  }

  @Override
  public Object then(Task task) {
    // 0 and 1 are matched explicitly; any other int falls to the default call.
    switch (this.kind) {
      case 0:
        return CachedCurrentInstallationController.b(
            this.controller, this.installation, task);
      case 1:
        return CachedCurrentInstallationController.a(
            this.controller, this.installation, task);
      default:
        return CachedCurrentInstallationController.d(
            this.controller, this.installation, task);
    }
  }

  public final CachedCurrentInstallationController controller;

  /**
   * Bound at construction and passed unchanged, ahead of the Task, on every call to then.
   */
  public final ParseInstallation installation;
}

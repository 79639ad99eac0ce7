/*
 * Forwards a finished Task with the stored ParseInstallation to one of two ParseInstallation
 * static methods, the second taken for every kind except 0.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class InstallationTaskDispatchContinuation implements Continuation {

  // Selects which ParseInstallation method the task result is forwarded to.
  public final int kind;

  public InstallationTaskDispatchContinuation(ParseInstallation installation, int i) {
    this.kind = i;
    this.installation = installation;
  }

  @Override
  public Object then(Task task) {
    switch (this.kind) {
      case 0:
        return ParseInstallation.j0(this.installation, task);
      default:
        return ParseInstallation.l0(this.installation, task);
    }
  }

  public final ParseInstallation installation;
}

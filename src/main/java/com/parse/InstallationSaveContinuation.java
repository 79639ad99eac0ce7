/*
 * Keeps a ParseInstallation, a string and an earlier Task so that, when the next Task in the chain
 * completes, one of two ParseInstallation static methods receives all four.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class InstallationSaveContinuation implements Continuation {

  // Selects which ParseInstallation method the task result is forwarded to.
  public final int kind;

  public InstallationSaveContinuation(
      ParseInstallation installation, String value, Task task, int i) {
    this.kind = i;
    this.installation = installation;
    this.value = value;
    this.task = task;
  }

  @Override
  public Object then(Task task) {
    // Kind 0 picks the first method; every other value, not just 1, reaches the default.
    switch (this.kind) {
      case 0:
        {
          String value = this.value;
          Task task2 = this.task;
          // The stored Task precedes the just-completed Task in the argument list, so swapping
          // them would pass the wrong one.
          return ParseInstallation.k0(this.installation, value, task2, task);
        }
      default:
        {
          String value2 = this.value;
          Task task3 = this.task;
          return ParseInstallation.m0(this.installation, value2, task3, task);
        }
    }
  }

  public final ParseInstallation installation;
  public final String value;
  public final Task task;
}

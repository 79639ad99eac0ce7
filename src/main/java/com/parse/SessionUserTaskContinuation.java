/*
 * Holds nothing but kind, and passes only the finished task to one of nine static helpers. Kind 0
 * picks the ParseObject helper, kinds 1 to 3 the ParseSession helpers, and kinds 4 and up the
 * ParseUser helpers, with the default branch covering 8 and beyond.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class SessionUserTaskContinuation implements Continuation {
  public final int kind;

  public SessionUserTaskContinuation(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return ParseObject.S(task);
      case 1:
        return ParseSession.l0(task);
      case 2:
        return ParseSession.j0(task);
      case 3:
        return ParseSession.k0(task);
      case 4:
        return ParseUser.v0(task);
      case 5:
        return ParseUser.s0(task);
      case 6:
        return ParseUser.E0(task);
      case 7:
        return ParseUser.N0(task);
      default:
        return ParseUser.I0(task);
    }
  }
}

/*
 * Once a task finishes, passes the stored ACL, user and finished task to one of two static
 * ParseObject helpers, chosen by the kind fixed at construction.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ACLUserTaskContinuation implements Continuation {
  public final int kind;
  public final ParseACL acl;
  public final ParseUser user;

  public ACLUserTaskContinuation(ParseACL acl, ParseUser user, int kind) {
    this.kind = kind;
    this.acl = acl;
    this.user = user;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return ParseObject.A(acl, user, task);
      // Kind 0 takes the first branch and every other value lands here, so no kind is rejected.
      default:
        return ParseObject.U(acl, user, task);
    }
  }
}

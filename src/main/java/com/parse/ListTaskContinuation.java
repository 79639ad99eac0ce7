/*
 * Carries a list and a flag into a continuation. When the earlier task finishes, it forwards them
 * with that task to one of two ParseObject helpers.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class ListTaskContinuation implements Continuation {
  public final int kind;
  public final List list;
  public final boolean flag;

  public ListTaskContinuation(int kind, List list, boolean flag) {
    this.kind = kind;
    this.list = list;
    this.flag = flag;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return ParseObject.V(list, flag, task);
      // Every kind except 0 takes this branch, and nothing rejects an unexpected value.
      default:
        return ParseObject.f(list, flag, task);
    }
  }
}

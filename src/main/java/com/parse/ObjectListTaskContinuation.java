/*
 * Binds a raw List to a task chain and passes it with the completed Task to one of five static
 * methods across the eventually pin, offline store and ParseObject classes.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

public final class ObjectListTaskContinuation implements Continuation {

  // Selects which method the task result is forwarded to.
  public final int kind;

  public ObjectListTaskContinuation(List items, int i) {
    this.kind = i;
    this.items = items;
  }

  @Override
  public Object then(Task task) {
    // Kinds above 3 or below 0 reach the default call.
    switch (this.kind) {
      case 0:
        return EventuallyPin.j0(this.items, task);
      case 1:
        return OfflineStore.b(this.items, task);
      case 2:
        return ParseObject.B(this.items, task);
      case 3:
        return ParseObject.c0(this.items, task);
      default:
        return ParseObject.b(this.items, task);
    }
  }

  public final List items;
}

/*
 * Wraps an offline object store as a task continuation that forwards the finished task to one of
 * two static store helpers. Kind 0 selects one, and all other kinds the other.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ObjectStoreContinuation implements Continuation {
  public final int kind;
  public final OfflineObjectStore store;

  public ObjectStoreContinuation(OfflineObjectStore store, int kind) {
    this.kind = kind;
    this.store = store;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return OfflineObjectStore.d(store, task);
      default:
        return OfflineObjectStore.b(store, task);
    }
  }
}

/*
 * Lets one continuation class send a completed task, together with a single ParseObject, to any of
 * fifteen static helpers. Kind 0 goes to the offline object store, kind 1 to the offline store and
 * the rest to ParseObject itself. The kind is final, so each instance always takes the same
 * branch. Every value outside 0 to 13, negatives included, reaches the last ParseObject helper.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ObjectDispatchContinuation implements Continuation {
  public final int kind;
  public final ParseObject object;

  public ObjectDispatchContinuation(ParseObject object, int kind) {
    this.kind = kind;
    this.object = object;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return OfflineObjectStore.f(object, task);
      case 1:
        return OfflineStore.g(object, task);
      case 2:
        return ParseObject.d0(object, task);
      case 3:
        return ParseObject.d(object, task);
      case 4:
        return ParseObject.e0(object, task);
      case 5:
        return ParseObject.r(object, task);
      case 6:
        return ParseObject.W(object, task);
      case 7:
        return ParseObject.i0(object, task);
      case 8:
        return ParseObject.s(object, task);
      case 9:
        return ParseObject.R(object, task);
      case 10:
        return ParseObject.y(object, task);
      case 11:
        return ParseObject.o(object, task);
      case 12:
        return ParseObject.k(object, task);
      case 13:
        return ParseObject.i(object, task);
      default:
        return ParseObject.u(object, task);
    }
  }
}

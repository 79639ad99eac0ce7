/*
 * Binds a ParseObject and a string key to one of six static ParseObject helpers for use as a task
 * continuation. Kinds 0 through 4 each map to one helper, and every other value reaches the sixth.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ParseObjectTaskContinuation implements Continuation {
  public final int kind;
  public final ParseObject object;
  public final String key;

  public ParseObjectTaskContinuation(ParseObject object, String key, int kind) {
    this.kind = kind;
    this.object = object;
    this.key = key;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return ParseObject.E(object, key, task);
      case 1:
        return ParseObject.I(object, key, task);
      case 2:
        return ParseObject.f0(object, key, task);
      case 3:
        return ParseObject.x(object, key, task);
      case 4:
        return ParseObject.H(object, key, task);
      default:
        return ParseObject.w(object, key, task);
    }
  }
}

/*
 * Carries a string key and a parameter map into a task chain, then passes both with the finished
 * Task to an analytics, cloud or user static method picked by kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.Map;

public final class CommandMapContinuation implements Continuation {

  // Selects which method the task result is forwarded to.
  public final int kind;

  public CommandMapContinuation(int i, String key, Map map) {
    this.kind = i;
    this.key = key;
    this.params = map;
  }

  @Override
  public Object then(Task task) {
    // Any kind other than 0 or 1 routes to the ParseUser method.
    switch (this.kind) {
      case 0:
        return ParseAnalytics.b(this.key, this.params, task);
      case 1:
        return ParseCloud.a(this.key, this.params, task);
      default:
        return ParseUser.y0(this.key, this.params, task);
    }
  }

  public final String key;
  public final Map params;
}

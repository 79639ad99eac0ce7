/*
 * Implements both the cache-then-network callable and the progress callback, and each reads the
 * target differently. call() casts it to a query, while done() casts it to a progress callback.
 */
package com.parse;

import com.parse.boltsinternal.Task;

public final class QueryProgressCallback implements ParseQuery.CacheThenNetworkCallable, ProgressCallback {
  public final int kind;
  public final Object target;

  public QueryProgressCallback(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public Object call(ParseQuery.State state, ParseUser user, Task task) {
    switch(kind) {
      case 0:
        return ParseQuery.h((ParseQuery) target, state, user, task);
      case 1:
        return ParseQuery.c((ParseQuery) target, state, user, task);
      default:
        // Any kind other than 0 or 1 runs the query's own findAsync directly.
        return (((ParseQuery) target).findAsync(state, user, task));
    }
  }

  @Override
  public void done(Integer i) {
    ParseFile.h((ProgressCallback) target, i);
  }
}

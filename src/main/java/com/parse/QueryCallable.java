/*
 * Runs one of three static query helpers as a Callable, passing the stored query, state and
 * completion source. No earlier task is involved, and kinds other than 0 or 1 pick the third
 * helper.
 */
package com.parse;

import com.parse.boltsinternal.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
  public final int kind;
  public final ParseQuery query;
  public final ParseQuery.State state;
  public final TaskCompletionSource source;

  public QueryCallable(ParseQuery query, ParseQuery.State state, TaskCompletionSource source, int kind) {
    this.kind = kind;
    this.query = query;
    this.state = state;
    this.source = source;
  }

  @Override
  public final Object call() {
    switch(kind) {
      case 0:
        return ParseQuery.f(query, state, source);
      case 1:
        return ParseQuery.l(query, state, source);
      default:
        return ParseQuery.i(query, state, source);
    }
  }
}

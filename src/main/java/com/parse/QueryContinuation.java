/*
 * Forwards a query, its state, a completion source and the completed task to one of three static
 * query helpers chosen by kind. Any kind other than 0 or 1 reaches the third.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class QueryContinuation implements Continuation {
  public final int kind;
  public final ParseQuery query;
  public final ParseQuery.State state;
  public final TaskCompletionSource source;

  public QueryContinuation(ParseQuery query, ParseQuery.State state, TaskCompletionSource source, int kind) {
    this.kind = kind;
    this.query = query;
    this.state = state;
    this.source = source;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return ParseQuery.g(query, state, source, task);
      case 1:
        return ParseQuery.m(query, state, source, task);
      default:
        return ParseQuery.b(query, state, source, task);
    }
  }
}

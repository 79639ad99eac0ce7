/*
 * Serves two unrelated continuations through shared untyped slots. Kind 0 forwards an offline
 * store, a JSON array, a position, a string and a database to a query-logic helper. Kind 1
 * forwards an eventually queue, a pin, an operation set, a position and an object to a queue
 * helper. Each constructor fixes its own kind, so the casts in then() match what that constructor
 * stored.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.Serializable;

import org.json.JSONArray;

public final class OfflineQueryContinuation implements Continuation {
  public final int kind;
  public final Object store;
  public final Object array;
  /**
   * Typed as Serializable so it can hold either the String label of kind 0 or the
   * ParseOperationSet of kind 1.
   */
  public final Serializable label;
  /**
   * Passed unchanged to whichever helper runs, as its integer argument.
   */
  public final int position;
  public final Object database;

  public OfflineQueryContinuation(OfflineStore store, JSONArray array, int position, String label, ParseSQLiteDatabase database) {
    this.kind = 0;
    this.store = store;
    this.array = array;
    this.position = position;
    this.label = label;
    this.database = database;
  }

  public OfflineQueryContinuation(ParsePinningEventuallyQueue store, EventuallyPin array, ParseOperationSet label, int position, ParseObject database) {
    this.kind = 1;
    this.store = store;
    this.array = array;
    this.label = label;
    this.position = position;
    this.database = database;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return OfflineQueryLogic.f((OfflineStore)store, (JSONArray)array, position, (String)label, (ParseSQLiteDatabase)database, task);
      default:
        return ParsePinningEventuallyQueue.n((ParsePinningEventuallyQueue)store, (EventuallyPin)array, (ParseOperationSet)label, position, (ParseObject)database, task);
    }
  }
}

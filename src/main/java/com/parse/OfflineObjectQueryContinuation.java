/*
 * Carries an offline store, an object, a string and a database handle into a continuation. Once
 * the earlier task completes, it forwards all four with the task to a query-logic helper for kind
 * 0, or to an offline-store helper for any other kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineObjectQueryContinuation implements Continuation {
  public final int kind;
  public final OfflineStore store;
  public final ParseObject object;
  public final String text;
  public final ParseSQLiteDatabase database;

  public OfflineObjectQueryContinuation(OfflineStore store, ParseObject object, String text, ParseSQLiteDatabase database, int kind) {
    this.kind = kind;
    this.store = store;
    this.object = object;
    this.text = text;
    this.database = database;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return OfflineQueryLogic.j(store, object, text, database, task);
      default:
        return OfflineStore.h0(store, object, text, database, task);
    }
  }
}

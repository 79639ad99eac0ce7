/*
 * Forwards an offline store, a string, a database and the finished task to one of two helpers.
 * Kind 0 uses a query-logic helper, and every other kind an offline-store helper.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineStoreContinuation implements Continuation {
  public final int kind;
  public final OfflineStore store;
  public final String text;
  public final ParseSQLiteDatabase database;

  public OfflineStoreContinuation(OfflineStore store, String text, ParseSQLiteDatabase database, int kind) {
    this.kind = kind;
    this.store = store;
    this.text = text;
    this.database = database;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return OfflineQueryLogic.g(store, text, database, task);
      default:
        return OfflineStore.n(store, text, database, task);
    }
  }
}

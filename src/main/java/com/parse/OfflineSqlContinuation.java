/*
 * Pairs an offline store, a value, a string and a database with one of two query-logic helpers.
 * The constructor's parameter order alone decides the kind: value first gives kind 0, and store
 * first gives kind 1. Both branches pass the fields in the same order, so only the chosen helper
 * differs.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineSqlContinuation implements Continuation {
  public final int kind;
  public final Object value;
  public final OfflineStore store;
  public final ParseSQLiteDatabase database;
  public final String text;

  /**
   * Value-first signature, which yields kind 0.
   */
  public OfflineSqlContinuation(Object value, OfflineStore store, ParseSQLiteDatabase database, String text) {
    this.kind = 0;
    this.value = value;
    this.store = store;
    this.database = database;
    this.text = text;
  }

  /**
   * Store-first signature, which yields kind 1.
   */
  public OfflineSqlContinuation(OfflineStore store, Object value, String text, ParseSQLiteDatabase database) {
    this.kind = 1;
    this.store = store;
    this.value = value;
    this.text = text;
    this.database = database;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return OfflineQueryLogic.e(store, value, text, database, task);
      default:
        return OfflineQueryLogic.a(store, value, text, database, task);
    }
  }
}

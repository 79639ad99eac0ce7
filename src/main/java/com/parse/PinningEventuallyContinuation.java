/*
 * Reuses one set of untyped slots for two continuations, and each constructor fixes its own kind.
 * Kind 0 carries a task, an integer, an object and its operation set to a queue helper. Kind 1
 * carries a database, a table name, content values and an integer to a database helper.
 */
package com.parse;

import android.content.ContentValues;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class PinningEventuallyContinuation implements Continuation {
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;
  /**
   * Shared integer slot: it holds the version argument for kind 0 and the flags argument for kind
   * 1.
   */
  public final int version;

  public PinningEventuallyContinuation(Task taskQueue, int version, ParseObject object, ParseOperationSet operations) {
    this.kind = 0;
    this.first = taskQueue;
    this.version = version;
    this.second = object;
    this.third = operations;
  }

  public PinningEventuallyContinuation(ParseSQLiteDatabase database, String table, ContentValues values, int flags) {
    this.kind = 1;
    this.first = database;
    this.second = table;
    this.third = values;
    this.version = flags;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return ParsePinningEventuallyQueue.i((Task)first, version, (ParseObject)second, (ParseOperationSet)third, task);
      default:
        return ParseSQLiteDatabase.r((ParseSQLiteDatabase)first, (String)second, (ContentValues)third, version, task);
    }
  }
}

/*
 * Carries a string key and a database wrapper into a task chain, handing both and the finished
 * Task to one of two OfflineStore static methods.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class OfflineDatabaseContinuation implements Continuation {

  // Selects which OfflineStore method the task result is forwarded to.
  public final int kind;

  public OfflineDatabaseContinuation(String key, ParseSQLiteDatabase database, int i) {
    this.kind = i;
    this.key = key;
    this.database = database;
  }

  @Override
  public Object then(Task task) {
    // Only kind 0 picks the first method; all others pick the second.
    switch (this.kind) {
      case 0:
        return OfflineStore.R(this.key, this.database, task);
      default:
        return OfflineStore.l0(this.key, this.database, task);
    }
  }

  public final String key;
  public final ParseSQLiteDatabase database;
}

/*
 * Holds a store, a result list, query state, a boolean flag and a database, and when the prior
 * Task completes passes them in that order, plus the Task, to one OfflineStore static method.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.List;

public final class OfflineQueryResultsContinuation implements Continuation {

  public OfflineQueryResultsContinuation(
      OfflineStore store,
      ArrayList arrayList,
      ParseQuery.State state,
      boolean flag,
      ParseSQLiteDatabase database) {
    this.store = store;
    this.objects = arrayList;
    this.state = state;
    this.flag = flag;
    this.database = database;
  }

  @Override
  public Object then(Task task) {
    // The ArrayList cast always succeeds because the only constructor takes an ArrayList.
    return OfflineStore.a(
        this.store,
        (ArrayList) this.objects,
        this.state,
        this.flag,
        this.database,
        task);
  }

  public final OfflineStore store;
  public final List objects;
  public final ParseQuery.State state;
  public final boolean flag;
  public final ParseSQLiteDatabase database;
}

/*
 * Carries a store, a list and a database into a task chain and forwards them with the finished
 * Task to one of four OfflineStore static methods chosen by kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class OfflineStoreTaskContinuation implements Continuation {

  // Selects which OfflineStore method the task result is forwarded to.
  public final int kind;

  public OfflineStoreTaskContinuation(
      OfflineStore store, List list, ParseSQLiteDatabase database, int i) {
    this.kind = i;
    this.store = store;
    this.list = list;
    this.database = database;
  }

  @Override
  public Object then(Task task) {
    switch (this.kind) {
      case 0:
        return OfflineStore.G(this.store, this.list, this.database, task);
      case 1:
        // Kind 1 needs an ArrayList and kind 2 a LinkedList; the constructor accepts any List, so
        // a wrong type throws ClassCastException only when then runs.
        return OfflineStore.l(this.store, (ArrayList) this.list, this.database, task);
      case 2:
        return OfflineStore.z(this.store, (LinkedList) this.list, this.database, task);
      default:
        // Kind 0 and every kind outside 0 to 2 pass the list without a cast.
        return OfflineStore.S(this.store, this.list, this.database, task);
    }
  }

  public final OfflineStore store;
  public final List list;

  public final ParseSQLiteDatabase database;
}

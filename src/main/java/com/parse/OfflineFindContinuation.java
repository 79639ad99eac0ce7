/*
 * Bundles a store, query logic, query state, user, database and result list, and forwards all six
 * with the completed Task to a single OfflineStore static method.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.List;

public final class OfflineFindContinuation implements Continuation {

  public OfflineFindContinuation(
      OfflineStore store,
      OfflineQueryLogic queryLogic,
      ParseQuery.State state,
      ParseUser user,
      ParseSQLiteDatabase database,
      ArrayList arrayList) {
    this.store = store;
    this.queryLogic = queryLogic;
    this.state = state;
    this.user = user;
    this.database = database;
    this.objects = arrayList;
  }

  @Override
  public Object then(Task task) {
    // The constructor accepts only an ArrayList, so the cast back from the List field cannot fail.
    return OfflineStore.H(
        this.store,
        this.queryLogic,
        this.state,
        this.user,
        this.database,
        (ArrayList) this.objects,
        task);
  }

  public final OfflineStore store;
  public final OfflineQueryLogic queryLogic;
  public final ParseQuery.State state;
  public final ParseUser user;
  public final ParseSQLiteDatabase database;
  public final List objects;
}

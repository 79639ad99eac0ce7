/*
 * Routes a completed Task, plus a target and an argument held as untyped Objects, to one of
 * twenty-five static methods spread over controllers, the offline store, the eventually queue,
 * objects, queries and users. Both slots change meaning with kind, so each creator must pass
 * exactly the types the matching branch casts to; a mismatch surfaces as ClassCastException only
 * when the chain reaches then.
 */
package com.parse;

import android.database.sqlite.SQLiteOpenHelper;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class MultiTaskContinuation implements Continuation {

  // Selects which method the task result is forwarded to.
  public final int kind;

  /**
   * kind is not range-checked; values outside 0 to 23 all take the default branch.
   */
  public MultiTaskContinuation(Object target, Object argument, int i) {
    this.kind = i;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public Object then(Task task) {
    switch (this.kind) {
      case 0:
        return CachedCurrentUserController.d(
            (CachedCurrentUserController) this.target,
            (Task) this.argument,
            task);
      case 1:
        {
          // The double cast first checks that argument is a ParseRESTCommand, then narrows it to
          // the query command subtype; either step can throw.
          ParseRESTQueryCommand command = (ParseRESTQueryCommand) (ParseRESTCommand) this.argument;
          return NetworkQueryController.d(
              (ParseQuery.State) this.target, command, task);
        }
      case 2:
        return NetworkUserController.d(
            (NetworkUserController) this.target,
            (ParseRESTUserCommand) this.argument,
            task);
      case 3:
        return OfflineObjectStore.a(
            (OfflineObjectStore) this.target, (ParseObject) this.argument, task);
      case 4:
        // Both slots are cast to ParseObjectStore, so swapping them would still pass the casts but
        // reverse the order the method receives them in.
        return OfflineObjectStore.c(
            (ParseObjectStore) this.target, (ParseObjectStore) this.argument, task);
      case 5:
        // Target is forwarded with no cast, so any object passes through to the called method.
        return OfflineQueryLogic.h(
            this.target, (String) this.argument, task);
      case 6:
        return OfflineQueryLogic.SubQueryMatcher.a(
            (OfflineQueryLogic.SubQueryMatcher) this.target,
            (ParseObject) this.argument,
            task);
      case 7:
        return OfflineStore.v(
            (OfflineStore.SQLiteDatabaseCallable) this.target,
            (ParseSQLiteDatabase) this.argument,
            task);
      case 8:
        // Cases 8 and 10 both put a TaskCompletionSource in target and differ in whether argument
        // is a ParseObject or a String.
        return OfflineStore.K(
            (TaskCompletionSource) this.target, (ParseObject) this.argument, task);
      case 9:
        return OfflineStore.d((ParseQuery.State) this.target, (ParseSQLiteDatabase) this.argument, task);
      case 10:
        return OfflineStore.B(
            (TaskCompletionSource) this.target, (String) this.argument, task);
      case 11:
        return OfflineStore.c0(
            (List) this.target, (Capture) this.argument, task);
      case 12:
        return OfflineStore.g0((OfflineStore) this.target, (String) this.argument, task);
      case 13:
        {
          // The argument must be a LinkedList at runtime; an ArrayList stored as a List would fail
          // this cast.
          LinkedList linkedList = (LinkedList) (List) this.argument;
          return OfflineStore.T(
              (OfflineStore) this.target, linkedList, task);
        }
      case 14:
        // Unlike most branches, target holds the command and argument the completion source.
        return ParseCommandCache.a((ParseRESTCommand) this.target, (TaskCompletionSource) this.argument, task);
      case 15:
        return ParseObject.g((ParseObject) this.target, (ParseObject.State) this.argument, task);
      case 16:
        return ParsePinningEventuallyQueue.f(
            (ParsePinningEventuallyQueue) this.target, (String) this.argument, task);
      case 17:
        return ParsePinningEventuallyQueue.k((ParsePinningEventuallyQueue) this.target, (TaskCompletionSource) this.argument, task);
      case 18:
        return ParseSQLiteDatabase.z((ParseSQLiteDatabase) this.target, (SQLiteOpenHelper) this.argument, task);
      case 19:
        return ParseObject.C((ParseQuery) this.target, (ParseUser) this.argument, task);
      case 20:
        {
          Task task2 = (Task) this.argument;
          // The target list must be an ArrayList for this cast, and the stored Task is passed
          // before the completed one.
          return ParseObject.Q((ArrayList) (List) this.target, task2, task);
        }
      case 21:
        return ParseQuery.j((ParseQuery) this.target, (TaskCompletionSource) this.argument, task);
      case 22:
        // Target here is another Continuation, which the called method receives along with the
        // user.
        return ParseUser.D0((Continuation) this.target, (ParseUser) this.argument, task);
      case 23:
        return ParseUser.n0((ParseUser) this.target, (Task) this.argument, task);
      default:
        // Every kind from 24 upward, and any negative kind, ends here with a ParseUser and a
        // String.
        return ParseUser.L0((ParseUser) this.target, (String) this.argument, task);
    }
  }

  public final Object target;
  public final Object argument;
}

/*
 * Bundles up to four untyped values with a kind selector, so one class can send a finished task to
 * any of eleven static helpers. They sit on the user controller, offline store, query, request,
 * database, object and user classes. Each constructor writes its arguments into the generic first
 * to fourth slots, and then() casts them back to the types the chosen helper expects. The slot
 * order used at construction must therefore match the casts for that kind. A mismatch shows up as
 * a ClassCastException only when the task completes.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;
import com.parse.http.ParseHttpRequest;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class MultiOperationContinuation implements Continuation {
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;
  public final Object fourth;

  /**
   * The caller supplies the kind. The token goes to third and the map to fourth, so kind 9 reads
   * second as a Map and the default branch reads second as a String, each in its expected
   * position.
   */
  public MultiOperationContinuation(ParseUser user, String sessionToken, Map saveResult, Object currentOperations, int kind) {
    this.kind = kind;
    this.first = user;
    this.third = sessionToken;
    this.fourth = saveResult;
    this.second = currentOperations;
  }

  /**
   * Fixes kind 7 and stores the selection in second and the collection in third. That is why case
   * 7 passes third before second, keeping the helper's argument order.
   */
  public MultiOperationContinuation(ParseSQLiteDatabase database, String collection, String selection, String[] args) {
    this.kind = 7;
    this.first = database;
    this.third = collection;
    this.second = selection;
    this.fourth = args;
  }

  /**
   * Fixes kind 8 and puts the second flag in fourth and the collection in third. Case 8 puts them
   * back in the order first, second, fourth, third.
   */
  public MultiOperationContinuation(Capture serverResult, AtomicBoolean ready1, AtomicBoolean ready2, String collection) {
    this.kind = 8;
    this.first = serverResult;
    this.second = ready1;
    this.fourth = ready2;
    this.third = collection;
  }

  /**
   * General form: values are stored by position and must already match the casts of the chosen
   * kind's branch.
   */
  public MultiOperationContinuation(int kind, Object first, Object second, Object third, Object fourth) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  public final Object then(Task task) {
    switch(kind) {
      case 0:
        return NetworkUserController.c((NetworkUserController)first, (ParseRESTUserCommand)second, (String)third, (Map)fourth, task);
      case 1:
        return OfflineStore.i0((OfflineStore)first, (Capture)second, (ParseObject)third, (ParseSQLiteDatabase)fourth, task);
      case 2:
        return OfflineStore.j0((OfflineStore)first, (ParseObject)second, (ParseQuery.State)third, (ParseSQLiteDatabase)fourth, task);
      case 3:
        return OfflineStore.e0((ParseObject)first, (JSONObject)second, (String)third, (ParseSQLiteDatabase)fourth, task);
      case 4:
        return ParseQuery.k((ParseQuery.CacheThenNetworkCallable)first, (ParseQuery.State)second, (ParseUser)third, (TaskCompletionSource)fourth, task);
      case 5:
        return ParseQuery.d((ParseQuery.State)first, (ParseQuery.CacheThenNetworkCallable)second, (TaskCompletionSource)third, (ParseCallback2)fourth, task);
      case 6:
        return ParseRequest.c((ParseRequest)first, (ParseHttpClient)second, (ParseHttpRequest)third, (ProgressCallback)fourth, task);
      case 7:
        return ParseSQLiteDatabase.e((ParseSQLiteDatabase)first, (String)third, (String)second, (String[])fourth, task);
      case 8:
        return ParseObject.J((Capture)first, (AtomicBoolean)second, (AtomicBoolean)fourth, (String)third, task);
      case 9:
        return ParseUser.H0((ParseUser)first, (String)third, (Map)fourth, (Map)second, task);
      // Reached for kind 10 and for any value outside 0 to 9.
      default:
        return ParseUser.k0((ParseUser)first, (String)third, (String)second, (Map)fourth, task);
    }
  }
}

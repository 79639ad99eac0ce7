/*
 * Hands a result and error to a GetCallback, casting them to ParseObject and ParseException.
 */
package com.parse;

public abstract class GetCallbackHelper {
  public static void completeGet(GetCallback callback, Object result, Throwable error) {
    callback.done((ParseObject) result, (ParseException) error);
  }
}

/*
 * Hands a task error to a DeleteCallback, casting it to ParseException; a null error passes
 * through as null.
 */
package com.parse;

public abstract class DeleteCallbackHelper {
  public static void completeDelete(DeleteCallback callback, Throwable error) {
    callback.done((ParseException) error);
  }
}

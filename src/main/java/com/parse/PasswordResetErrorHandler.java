/*
 * Hands the error, cast to ParseException, to the callback; any other Throwable type throws
 * ClassCastException.
 */
package com.parse;

public abstract class PasswordResetErrorHandler {

  public static void failPasswordReset(RequestPasswordResetCallback callback, Throwable error) {
    ParseException parseError = (ParseException) error;
    callback.done(parseError);
  }
}

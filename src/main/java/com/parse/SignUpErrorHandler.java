/*
 * Passes the error, cast to ParseException, to the sign-up callback; other Throwable types throw
 * ClassCastException.
 */
package com.parse;

public abstract class SignUpErrorHandler {

  public static void failSignUp(SignUpCallback callback, Throwable error) {
    ParseException parseError = (ParseException) error;
    callback.done(parseError);
  }
}

/*
 * Delivers a log-out error to its callback, cast to ParseException.
 */
package com.parse;

public abstract class ParseLogOutHelper {
  public static void reportLogOutError(LogOutCallback callback, Throwable error) {
    callback.done((ParseException) error);
  }
}

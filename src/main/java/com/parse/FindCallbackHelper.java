/*
 * Delivers an untyped result and error to a FindCallback as a raw List and a ParseException.
 */
package com.parse;

import java.util.List;

public abstract class FindCallbackHelper {
  public static void completeFind(FindCallback callback, Object result, Throwable error) {
    callback.done((List) result, (ParseException) error);
  }
}

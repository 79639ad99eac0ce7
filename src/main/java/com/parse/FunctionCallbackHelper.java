/*
 * Passes a result to a FunctionCallback uncast, while the error is cast to ParseException.
 */
package com.parse;

public abstract class FunctionCallbackHelper {
  public static void completeFunction(FunctionCallback callback, Object result, Throwable error) {
    callback.done(result, (ParseException) error);
  }
}

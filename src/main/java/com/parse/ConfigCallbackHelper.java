/*
 * Passes an untyped result and error to a ConfigCallback, casting each to the callback's parameter
 * types.
 */
package com.parse;

public abstract class ConfigCallbackHelper {
  public static void completeConfig(ConfigCallback callback, Object result, Throwable error) {
    callback.done((ParseConfig) result, (ParseException) error);
  }
}

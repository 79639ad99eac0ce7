/*
 * Delivers a byte array result and a ParseException error to a GetDataCallback through casts.
 */
package com.parse;

public abstract class GetDataCallbackHelper {
  public static void completeGetData(GetDataCallback callback, Object result, Throwable error) {
    callback.done((byte[]) result, (ParseException) error);
  }
}

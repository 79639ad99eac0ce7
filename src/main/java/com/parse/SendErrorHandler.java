/*
 * Passes the error, cast to ParseException, to the send callback; other Throwable types throw
 * ClassCastException.
 */
package com.parse;

public abstract class SendErrorHandler {

    public static void failSend(SendCallback callback, Throwable error) {
        ParseException parseError = (ParseException) error;
        callback.done(parseError);
    }
}

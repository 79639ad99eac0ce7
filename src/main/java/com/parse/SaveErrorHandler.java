/*
 * Passes the error, cast to ParseException, to the save callback; other Throwable types throw
 * ClassCastException.
 */
package com.parse;

public abstract class SaveErrorHandler {

    public static void failSave(SaveCallback callback, Throwable error) {
        ParseException parseError = (ParseException) error;
        callback.done(parseError);
    }
}

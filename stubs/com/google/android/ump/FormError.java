/*
 * Stand-in for the User Messaging Platform's error, which no registry here serves: a code and a
 * message.
 */
package com.google.android.ump;

public final class FormError {

    static final int NO_FORM_AVAILABLE = 3;

    private final int errorCode;
    private final String message;

    FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

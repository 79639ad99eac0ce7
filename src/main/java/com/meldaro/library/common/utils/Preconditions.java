package com.meldaro.library.common.utils;

public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Returns the value itself, so a check can sit inside an expression.
     */
    public static <T> T checkNotNull(T value, String message) {
        // Fails at the call site with the message, not later where the value is first used.
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}

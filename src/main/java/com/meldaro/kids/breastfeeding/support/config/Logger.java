/*
 * Offers static error-logging entry points that accept a message, a throwable or both; the
 * logError overloads forward to the matching e method.
 */
package com.meldaro.kids.breastfeeding.support.config;

public class Logger {
    private static final boolean LOG_ENABLED = false;
    private static final String TAG = "BreastFeeding";

    private Logger() {
    }

    // Logging is disabled; these calls do nothing.
    public static void e(String msg) {
    }

    public static void e(Throwable throwable, String msg) {
    }

    public static void e(Throwable throwable) {
        // Forwards to the two-argument form with a null message.
        e(throwable, null);
    }

    public static void logError(String msg) {
        e(msg);
    }

    public static void logError(Throwable throwable) {
        e(throwable);
    }

    public static void logError(Throwable throwable, String msg) {
        e(throwable, msg);
    }
}

/*
 * Logging entry points for a throwable or a message; both bodies are empty, so calls have no
 * effect.
 */
package com.meldaro.library.common.utils;

@SuppressWarnings("UnusedDeclaration")
public class Log {
    public static void e(Throwable e) {
    }

    public static void e(String text) {
    }
}

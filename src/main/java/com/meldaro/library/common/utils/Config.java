/*
 * Holds one global, mutable debug switch; the class cannot be instantiated.
 */
package com.meldaro.library.common.utils;

public final class Config {

    public static boolean DEBUG = false;

    private Config() {
        super();
    }
}

/*
 * Generic single-method test that reports whether a value satisfies a condition.
 */
package com.meldaro.library.common.utils;

public interface IPredicate<T> {

    @SuppressWarnings("SameReturnValue")
    boolean apply(T type);

}

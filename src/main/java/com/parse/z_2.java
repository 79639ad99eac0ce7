package com.parse;

public abstract class z_2 {
    /**
     * A null user or error passes through, but a non-ParseException error throws
     * ClassCastException.
     */
    public static void a(LogInCallback logInCallback, Object parseObject /* User */, Throwable e) {
        logInCallback.done((ParseUser) parseObject, (ParseException) e);
    }
}

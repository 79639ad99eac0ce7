package com.meldaro.kids.breastfeeding.storages.api.remote.auth.utils;

import android.util.Patterns;

import androidx.annotation.NonNull;

/**
 * Checks on what a user types into the account and invite forms.
 */
public final class AuthUtils {

    private AuthUtils() {
    }

    /**
     * True for a well-formed e-mail address; an empty text is not one.
     */
    public static boolean isValidEmail(@NonNull String email) {
        // matches() needs the whole text to match, so leading or trailing spaces make an address
        // invalid.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}

/*
 * Builds a table from each AuthResult constant's ordinal to a case number from 1 to 6, so code can
 * switch on those numbers. Each entry is filled in its own try block that catches
 * NoSuchFieldError, so a constant missing at run time leaves only its own slot unset instead of
 * failing the whole static initializer.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import com.meldaro.kids.breastfeeding.storages.api.remote.auth.targets.AuthResult;

public abstract class AuthResultSwitchMap {
    /**
     * Sized by the number of enum constants, so every ordinal is a valid index; an ordinal not
     * assigned below keeps the default 0. Example: SUCCESS maps to 1, ERROR to 6.
     */
    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$storages$api$remote$auth$targets$AuthResult = new int[AuthResult.values().length];

    static {
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$storages$api$remote$auth$targets$AuthResult[AuthResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$storages$api$remote$auth$targets$AuthResult[AuthResult.ERROR_EMAIL_USING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$storages$api$remote$auth$targets$AuthResult[AuthResult.ERROR_EMAIL_NOT_FOUND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$storages$api$remote$auth$targets$AuthResult[AuthResult.ERROR_PASSWORD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$storages$api$remote$auth$targets$AuthResult[AuthResult.ERROR_USER_DATA_DELETING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$storages$api$remote$auth$targets$AuthResult[AuthResult.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
    }
}

/*
 * Receives a sign-in outcome; silentSignIn also accepts null instead.
 */
package com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks;

public interface SignInCallback {
    void success();
    void failed();
}

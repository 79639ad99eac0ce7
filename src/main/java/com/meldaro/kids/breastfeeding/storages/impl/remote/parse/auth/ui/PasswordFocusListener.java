/*
 * Sends focus changes of a password field to a static length check on either the login screen or
 * the reset password screen, chosen by id at construction. The stored activity is cast to the
 * screen type for that id on every event. If it was built with the wrong activity type for its id,
 * the cast throws ClassCastException on the first focus change.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import android.view.View;

import com.meldaro.kids.breastfeeding.components.TrackableActivity;

public final class PasswordFocusListener implements View.OnFocusChangeListener {

    public final TrackableActivity activity;
    public final int minLength;
    // 0 targets the login screen, any other value the reset password screen
    public final int id;

    public PasswordFocusListener(TrackableActivity activity, int minLength, int id) {
        this.activity = activity;
        this.minLength = minLength;
        this.id = id;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (id) {
            case 0: {
                // minLength, the view and the focus flag are passed through unchanged; the check
                // itself lives on the screen.
                RemoteLoginActivity.checkPasswordLength(((RemoteLoginActivity) activity), this.minLength, v, hasFocus);
                break;
            }
            default: {
                RemoteResetPasswordActivity.handlePasswordFocusChange(
                        ((RemoteResetPasswordActivity) activity), this.minLength, v, hasFocus);
                break;
            }
        }
    }
}

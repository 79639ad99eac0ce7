/*
 * Text watcher for the new-password field on the reset-password screen: on every change it
 * compares the text length with the minimum given at construction and sets or clears the field
 * layout's error. With a minimum of 6, "abcde" (5) shows the constraint message, while "abcdef"
 * (6) clears it, since the check is strictly less than.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.support.components.AppTextWatcher;

public final class PasswordLengthWatcher extends AppTextWatcher {
    public final RemoteResetPasswordActivity activity;

    public final int minLength;

    public PasswordLengthWatcher(RemoteResetPasswordActivity activity, int minLength) {
        this.activity = activity;
        this.minLength = minLength;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int width = s.length();
        final RemoteResetPasswordActivity activity = this.activity;
        final int minLength = this.minLength;
        if (width < minLength) {
            activity.newPasswordFieldLayout.setError(activity.getString(R.string.auth_password_constraint_violated_message));
        } else {
            activity.newPasswordFieldLayout.setError(null);
        }
    }
}

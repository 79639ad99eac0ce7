/*
 * Checks the login password length on every text change: each change compares the new length with
 * minLength, then sets the rule message on the activity's password field layout or clears it with
 * null.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.support.components.AppTextWatcher;

public final class LoginPasswordLengthWatcher extends AppTextWatcher {

    public final RemoteLoginActivity activity;
    public final int minLength;

    public LoginPasswordLengthWatcher(RemoteLoginActivity activity, int minLength) {
        this.activity = activity;
        this.minLength = minLength;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // With minLength 6, five characters show the rule message and six clear it; an empty field
        // shows it whenever minLength is above 0.
        if (s.length() < minLength) {
            activity.passwordFieldLayout.setError(activity.getString(R.string.remote_password_rule));
        } else {
            activity.passwordFieldLayout.setError(null);
        }
    }
}

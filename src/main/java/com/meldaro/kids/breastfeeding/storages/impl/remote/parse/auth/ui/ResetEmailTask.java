/*
 * Sends the password-reset email off the UI thread. onPreExecute shows the reset progress,
 * doInBackground asks the remote auth source to reset the password for the stored email in the
 * current locale's language, and onPostExecute hides the progress before acting on the result: on
 * success it shows the countdown label, hides the resend control and starts the activity's resend
 * timer, otherwise it shows a wrong-email warning.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import android.os.AsyncTask;
import android.view.View;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;
import com.meldaro.library.common.utils.LocaleUtils;

public final class ResetEmailTask extends AsyncTask<Void, Void, Boolean> {
    public final RemoteResetPasswordActivity activity;

    public final String email;

    public ResetEmailTask(RemoteResetPasswordActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        RemoteResetPasswordActivity activity = this.activity;
        return activity.remoteDataSourceAuth.resetPassword(email, LocaleUtils.getLang(activity));
    }

    @Override
    public void onPostExecute(Boolean success) {
        RemoteResetPasswordActivity activity = this.activity;
        activity.hideResetProgress();
        if (success.booleanValue()) {
            activity.tvResetTime.setVisibility(View.VISIBLE);
            activity.resendEmail.setVisibility(View.GONE);
            activity.timerResend.start();
        } else {
            UIUtils.showWarningDialog(activity, R.string.wrong_email);
        }
    }

    @Override
    public void onPreExecute() {
        this.activity.showResetProgress();
    }
}

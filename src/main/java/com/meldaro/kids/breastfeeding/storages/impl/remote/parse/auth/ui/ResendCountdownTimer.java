/*
 * Countdown of 60 seconds in one-second ticks that writes the remaining time into the reset-time
 * label and, on finishing, hides that label and shows the resend-email control again.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import android.os.CountDownTimer;
import android.view.View;

import com.meldaro.kids.breastfeeding.R;

public final class ResendCountdownTimer extends CountDownTimer {
    public final RemoteResetPasswordActivity activity;

    public ResendCountdownTimer(RemoteResetPasswordActivity activity) {
        super(60000L, 1000L);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        RemoteResetPasswordActivity activity = this.activity;
        activity.tvResetTime.setVisibility(View.GONE);
        activity.resendEmail.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        RemoteResetPasswordActivity activity = this.activity;
        // The seconds value uses integer division, so 59400 ms left gives "59"; single spaces
        // separate the timer text, the number and the seconds word.
        String builder = activity.getString(R.string.auth_timer_text) +
            ' ' +
            millisUntilFinished / 1000L +
            ' ' +
            activity.getString(R.string.seconds);
        activity.tvResetTime.setText(builder);
    }
}

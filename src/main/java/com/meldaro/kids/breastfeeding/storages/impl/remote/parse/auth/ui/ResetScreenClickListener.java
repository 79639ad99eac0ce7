/*
 * Click listener for the reset-password screen: action 0 goes to the complete-reset handler, 1 to
 * the send-email handler and any other value to the reset-button handler, each getting the
 * activity and view.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import android.view.View;

public final class ResetScreenClickListener implements View.OnClickListener {
    public final int action;

    public final RemoteResetPasswordActivity activity;

    public ResetScreenClickListener(RemoteResetPasswordActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                RemoteResetPasswordActivity.handleCompleteResetClick(this.activity, view);
                return;
            case 1:
                RemoteResetPasswordActivity.handleSendEmailClick(this.activity, view);
                return;
            default:
                RemoteResetPasswordActivity.handleResetButtonClick(this.activity, view);
        }
    }
}

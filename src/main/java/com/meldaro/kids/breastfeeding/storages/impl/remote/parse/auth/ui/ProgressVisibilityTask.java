/*
 * Runnable that shows the reset-password screen's progress view when built with action 0 and hides
 * it for any other action.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

public final class ProgressVisibilityTask implements Runnable {
    public final int action;

    public final RemoteResetPasswordActivity activity;

    public ProgressVisibilityTask(RemoteResetPasswordActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                RemoteResetPasswordActivity.showProgressView(this.activity);
                return;
            default:
                RemoteResetPasswordActivity.hideProgressView(this.activity);
        }
    }
}

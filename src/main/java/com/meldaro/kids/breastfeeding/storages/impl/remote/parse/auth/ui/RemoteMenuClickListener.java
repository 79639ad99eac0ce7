/*
 * Click listener for the remote menu screen that maps action 0 to the back handler, 1 to login and
 * any other value to sign-up, passing the activity and clicked view to the matching static method.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import android.view.View;

public final class RemoteMenuClickListener implements View.OnClickListener {
    public final int action;

    public final RemoteMenuActivity activity;

    public RemoteMenuClickListener(RemoteMenuActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                RemoteMenuActivity.onBackClick(this.activity, view);
                return;
            case 1:
                RemoteMenuActivity.onLoginClick(this.activity, view);
                return;
            default:
                RemoteMenuActivity.onSignUpClick(this.activity, view);
        }
    }
}

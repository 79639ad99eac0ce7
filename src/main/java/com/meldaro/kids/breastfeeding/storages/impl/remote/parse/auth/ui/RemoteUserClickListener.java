/*
 * Click listener for the user screen's account buttons that carries the user alongside the
 * activity: action 0 sends the click to the delete-account handler and any other action to the
 * log-out handler, each receiving activity, user and view.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import android.view.View;

import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;

public final class RemoteUserClickListener implements View.OnClickListener {
    public final int action;

    public final RemoteUserActivity activity;

    public final RemoteUser user;

    public RemoteUserClickListener(RemoteUserActivity activity, RemoteUser user, int action) {
        this.action = action;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                RemoteUserActivity.onDeleteAccountClicked(this.activity, this.user, view);
                return;
            default:
                RemoteUserActivity.onLogOutClicked(this.activity, this.user, view);
        }
    }
}

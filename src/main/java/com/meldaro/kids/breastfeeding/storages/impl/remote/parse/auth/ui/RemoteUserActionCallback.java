/*
 * Completion callback for remote account actions on the user screen: when completed reports
 * success or failure, action 0 routes it with the progress dialog to the log-out finisher and any
 * other action to the delete-user result handler.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import android.app.ProgressDialog;

import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;

public final class RemoteUserActionCallback implements RemoteDataSourceAuth.RemoteDataSourceAuthActionCallback {
    public final int action;

    public final RemoteUserActivity activity;

    public final ProgressDialog dialog;

    public RemoteUserActionCallback(RemoteUserActivity activity, ProgressDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void completed(boolean success) {
        switch (this.action) {
            case 0:
                RemoteUserActivity.finishLogOutProgress(this.activity, this.dialog, success);
                return;
            default:
                RemoteUserActivity.onDeleteUserResult(this.activity, this.dialog, success);
        }
    }
}

/*
 * Click listener on the user screen that routes action 0 to the data-export handler and any other
 * action to the avatar handler, passing the activity and clicked view.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import android.view.View;

public final class RemoteUserMenuClickListener implements View.OnClickListener {
    public final int action;

    public final RemoteUserActivity activity;

    public RemoteUserMenuClickListener(RemoteUserActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                RemoteUserActivity.onExportDataClicked(this.activity, view);
                break;
            default:
                RemoteUserActivity.onAvatarClicked(this.activity, view);
        }
    }
}

package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;

/**
 * Checks the babies on this device against the account looked up by e-mail: a baby owned by
 * another account shows the unauthorized-babies dialog; otherwise the login goes on.
 */
public final class BabySelectionListener implements RemoteDataSourceAuth.RemoteUserLoadTarget {
    private final RemoteLoginActivity activity;
    private final RemoteUserCallback callback;

    public BabySelectionListener(RemoteLoginActivity activity, String email, RemoteUserCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void remoteUserLoaded(@Nullable RemoteUser user) {
        // No account yet for the e-mail: any baby that already has an owner belongs to another one.
        proceedUnlessOwnedByOther(user == null ? null : user.remoteUserId());
    }

    /**
     * The lookup failed, so the babies are checked against the account already saved on this
     * device.
     */
    @Override
    public void loadError() {
        proceedUnlessOwnedByOther(activity.breastFeedingSettings.getRemoteAccountId());
    }

    /**
     * A baby with no owner never blocks, and one owned by accountId passes. A null accountId
     * blocks every owned baby. The callback runs only when no baby blocks.
     */
    private void proceedUnlessOwnedByOther(@Nullable String accountId) {
        for (Baby baby : activity.dataRepository.getAllBabies()) {
            if (baby.ownerRemoteId != null && !baby.ownerRemoteId.equals(accountId)) {
                activity.showUnauthorizedBabiesExistsDialog();
                return;
            }
        }
        callback.onResult(true);
    }
}

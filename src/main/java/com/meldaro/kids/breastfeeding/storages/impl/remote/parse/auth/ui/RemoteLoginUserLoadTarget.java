/*
 * Receives the result of loading the remote user during login and decides whether to finish login
 * directly or show the dialog about unauthorized babies. It walks all babies in the data
 * repository and checks their owner remote ids: against null when no user came back, against the
 * loaded user's id (requesting invites on mismatches) when one did, and against the stored remote
 * account id on a load error. Login is finished through RemoteLoginActivity.completeLogin with the
 * values held by the login state.
 */
package com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui;

import listeners.DatePickerListener;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;

public final class RemoteLoginUserLoadTarget implements RemoteDataSourceAuth.RemoteUserLoadTarget {
    public final RemoteLoginActivity activity;
    public final String email;
    /**
     * Must be a DatePickerListener at run time, because every path that finishes login casts it to
     * one; its activity, mode, email and password fields become the completeLogin arguments.
     */
    public final RemoteLoginState loginState;

    public RemoteLoginUserLoadTarget(RemoteLoginActivity activity, String email, RemoteLoginState loginState) {
        this.activity = activity;
        this.email = email;
        this.loginState = loginState;
    }

    @Override
    public void remoteUserLoaded(RemoteUser user) {
        // A one-element array so the same flag can be handed to the invite callback created below;
        // it starts as true and is read right after the loops.
        final boolean[] unauthorized = new boolean[]{true};
        RemoteLoginState loginState = this.loginState;
        RemoteLoginActivity activity = this.activity;
        // No remote user: the flag drops to false as soon as one baby has any owner id, and stays
        // true when there are no babies or none carries one.
        if (user == null) {
            for (Baby baby : activity.dataRepository.getAllBabies()) {
                if (baby.ownerRemoteId != null) {
                    // found baby with not empty owner id, so there will be unauthorized baby
                    unauthorized[0] = false;
                    break;
                }
            }
            // Flag false: login is still completed, with false as its last argument, and the
            // dialog is shown afterwards; flag true: completed with true and no dialog.
            if (!unauthorized[0]) {
                DatePickerListener listener = (DatePickerListener) loginState;
                RemoteLoginActivity.completeLogin((RemoteLoginActivity) listener.activity, listener.mode, (String) listener.email, (String) listener.password, false);
                activity.showUnauthorizedBabiesExistsDialog();
            } else {
                DatePickerListener listener = (DatePickerListener) loginState;
                RemoteLoginActivity.completeLogin((RemoteLoginActivity) listener.activity, listener.mode, (String) listener.email, (String) listener.password, true);
            }
        } else {
            // babies owned by another account are checked for invites
            for (Baby baby : activity.dataRepository.getAllBabies()) {
                if (baby.ownerRemoteId != null) {
                    // Babies with no owner, or owned by the loaded user, are skipped; each other
                    // one triggers an invites request whose callback gets the email and the shared
                    // flag.
                    if (!baby.ownerRemoteId.equals(user.remoteUserId())) {
                        activity.remoteDataSourceInvites.invitesForBaby(baby, new com.my.target.nativeads.b(email, unauthorized, 13));
                    }
                }
            }
            // If the flag is false here the dialog is shown and login is not completed in this
            // method; otherwise login completes with true.
            if (!unauthorized[0]) {
                activity.showUnauthorizedBabiesExistsDialog();
            } else {
                DatePickerListener listener = (DatePickerListener) loginState;
                RemoteLoginActivity.completeLogin((RemoteLoginActivity) listener.activity, listener.mode, (String) listener.email, (String) listener.password, true);
            }
        }
    }

    @Override
    public void loadError() {
        // Stops at the first baby whose owner id is set and differs from the stored remote account
        // id, showing the dialog and returning without completing login; with no babies, or all
        // owner ids null or matching, login completes with true.
        for (Baby baby : activity.dataRepository.getAllBabies()) {
            String ownerId = baby.ownerRemoteId;
            if (ownerId != null) {
                if (!ownerId.equals(activity.breastFeedingSettings.getRemoteAccountId())) {
                    activity.showUnauthorizedBabiesExistsDialog();
                    return;
                }
            }
        }
        DatePickerListener listener = (DatePickerListener) loginState;
        RemoteLoginActivity.completeLogin((RemoteLoginActivity) listener.activity, listener.mode, (String) listener.email, (String) listener.password, true);
    }
}

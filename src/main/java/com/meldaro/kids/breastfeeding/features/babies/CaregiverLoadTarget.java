/*
 * Passes a loaded owner account to the edit activity so it can fill its caregiver view. A null
 * account and load errors are both ignored.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteUser;

public final class CaregiverLoadTarget implements RemoteDataSourceAuth.RemoteUserLoadTarget {

    public final EditBabyActivity activity;

    public CaregiverLoadTarget(EditBabyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remoteUserLoaded(@Nullable RemoteUser ru) {
        // A null result leaves the caregiver view untouched.
        if (ru != null) {
            activity.initializeCaregiverView(ru);
        }
    }

    @Override
    public void loadError() {

    }

}

/*
 * Refreshes an open EditBabyActivity when a broadcast arrives. A baby that is not new is rechecked
 * for sharing, reloaded from the repository and pushed to the edit controller. In every case the
 * account fields are then redrawn for the current user.
 */
package com.meldaro.kids.breastfeeding.features.babies;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class EditBabyUpdateReceiver extends BroadcastReceiver {

    public final EditBabyActivity activity;

    public EditBabyUpdateReceiver(EditBabyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (!activity.baby.isNew()) {
            activity.checkSharedBabies();
            activity.baby = activity.dataRepository.getBabyById(activity.baby.id);
            activity.babyEditController.updateBaby(activity.baby);
        }

        activity.setBabyAuthFields(activity.remoteDataSourceAuth.currentRemoteUser(), false);

    }
}

/*
 * Adapts a BreastFeedingActivity to three listener interfaces at once: remote action results,
 * remote invite actions and entity update notices. Each callback goes to a static activity method
 * chosen by the action id. complete() casts its result to Boolean, refresh() branches on ids 0 and
 * 1, and onEntitiesUpdate() ignores the id.
 */
package com.meldaro.kids.breastfeeding;

import com.meldaro.kids.breastfeeding.storages.EntitiesNotification;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSourceActionTarget;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;

public final class ActivityCallback implements RemoteDataSourceActionTarget, RemoteDataSourceInvites.RemoteInviteActionTarget, EntitiesNotification {
    public final int actionId;
    public final BreastFeedingActivity activity;

    public ActivityCallback(BreastFeedingActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void complete(Object obj) {
        // A result that is not a Boolean throws ClassCastException before the activity is reached.
        // Only id 3 has its own handler here, and ids 0 and 1 go to completeDefaultCallback.
        switch (actionId) {
            case 3:
                BreastFeedingActivity.completeFourthCallback(activity, (Boolean) obj);
                return;
            default:
                BreastFeedingActivity.completeDefaultCallback(activity, (Boolean) obj);
                return;
        }
    }

    @Override
    public void onEntitiesUpdate(boolean z) {
        BreastFeedingActivity.onEntitiesUpdated(activity, z);
    }

    @Override
    public void refresh() {
        // The id sets are not the same as in complete(): id 3 lands in refreshDefaultCallback
        // here, while id 0 lands in completeDefaultCallback there.
        switch (actionId) {
            case 0:
                BreastFeedingActivity.refreshFirstCallback(activity);
                return;
            case 1:
                BreastFeedingActivity.refreshSecondCallback(activity);
                return;
            default:
                BreastFeedingActivity.refreshDefaultCallback(activity);
                return;
        }
    }
}

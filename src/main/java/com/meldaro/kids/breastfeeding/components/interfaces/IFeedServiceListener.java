/*
 * Callbacks that FeedBroadcastReceiver invokes for each broadcast item: pauseFeeding for paused
 * items, stopFeeding on stop requests, and update otherwise.
 */
package com.meldaro.kids.breastfeeding.components.interfaces;

import android.content.Context;

import com.meldaro.kids.breastfeeding.entities.ButtonType;

public interface IFeedServiceListener {

    public void pauseFeeding(final int activityTypeId, final ButtonType buttonType, Context context, String duration, int babyId);

    /**
     * May receive activityTypeId -1 and babyId -1 from a bare stop broadcast.
     */
    public void stopFeeding(final int activityTypeId, final ButtonType buttonType, Context context, int babyId);

    public void update(final int activityTypeId, final ButtonType runningButton, String duration, Context context, int babyId);

}

/*
 * Callbacks for pause, stop and update events of a running timer, keyed by activity type id,
 * button type and baby id. Pause and update also pass the cache string.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.provider;

import com.meldaro.kids.breastfeeding.entities.ButtonType;

public interface WidgetProviderServiceListener {

    void onServicePauseAction(int activityTypeId, ButtonType buttonType, String cache, int babyId);

    void onServiceStopAction(int activityTypeId, ButtonType buttonType, int babyId);

    void onServiceUpdateAction(int activityTypeId, ButtonType buttonType, String cache, int babyId);

}

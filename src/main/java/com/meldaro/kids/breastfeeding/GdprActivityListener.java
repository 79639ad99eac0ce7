/*
 * Records the user's GDPR answer. Each choice is passed to the shared IGdprManager with the
 * activity, and then the current time is saved as the GDPR date. The boolean arguments are
 * ignored, and onShown does nothing.
 */
package com.meldaro.kids.breastfeeding;

import com.meldaro.kids.breastfeeding.features.gdpr.IGdprManager;
import com.meldaro.library.gdpr.GDPRActivity;

import java.util.Calendar;

public final class GdprActivityListener implements GDPRActivity.GDPRListener {
    public final BreastFeedingActivity activity;

    public GdprActivityListener(BreastFeedingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void clickedNo(boolean z) {
        IGdprManager.getInstance().onClickedNo(activity);
        activity.breastFeedingSettings.saveGdprDate(Calendar.getInstance().getTime());
    }

    @Override
    public final void clickedYes(boolean z) {
        IGdprManager.getInstance().onClickedYes(activity);
        activity.breastFeedingSettings.saveGdprDate(Calendar.getInstance().getTime());
    }

    @Override
    public final void onShown(String str, boolean z) {
    }
}

/*
 * Base for main-screen widget behaviour, with defaults that subclasses override: no title,
 * show-more available, and a no-op click and update. It holds the activity, plus the widget entity
 * when the two-argument constructor is used.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;

public class MainWidgetData {

    private final BreastFeedingActivity activity;
    private MainWidget mainWidget;

    public MainWidgetData(@NonNull BreastFeedingActivity activity,
                          @NonNull MainWidget mainWidgetEntity) {
        this.activity = activity;
        this.mainWidget = mainWidgetEntity;
    }


    @Nullable
    public BreastFeedingActivity getActivity() {
        return activity;
    }

    @Nullable
    public MainWidget getWidget() {
        return mainWidget;
    }

    /**
     * This constructor leaves the widget null, which is why getWidget is nullable.
     */
    public MainWidgetData(@NonNull BreastFeedingActivity activity) {
        this.activity = activity;
    }

    @Nullable
    public String getWidgetTitle(boolean isPaidUser) {
        return null;
    }

    public boolean showMoreInfoAvailable() {
        return true;
    }

    public void onShowMoreClick() {
    }

    public void updateList(MainWidget mainWidgetEntity) {
    }


}

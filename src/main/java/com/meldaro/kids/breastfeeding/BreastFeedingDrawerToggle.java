/*
 * Drawer toggle that keeps the activity's isDrawerOpened flag in step with the drawer. A task
 * placed in activity.drawerRunnable runs once, after the drawer has closed, and is then cleared.
 */
package com.meldaro.kids.breastfeeding;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public final class BreastFeedingDrawerToggle extends ActionBarDrawerToggle {
    public final BreastFeedingActivity activity;

    public BreastFeedingDrawerToggle(BreastFeedingActivity activity, Activity activity2, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity2, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer);
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        BreastFeedingActivity activity = this.activity;
        activity.isDrawerOpened = false;
        if (activity.drawerRunnable != null) {
            // The task runs before the field is cleared. If it stores a new drawerRunnable, that
            // value is wiped right afterwards and never runs.
            activity.drawerRunnable.run();
            activity.drawerRunnable = null;
        }
    }

    @Override
    public final void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        activity.isDrawerOpened = true;
    }
}

package com.meldaro.kids.breastfeeding.main.navigator;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.components.interfaces.INavigationFragment;

/**
 * After each back stack change, fits the drawer and toolbar to the screen now on top: its drawer
 * item is checked, the toolbar shows its title or the babies spinner, its subtitle, the drawer or
 * back icon, and the history button only on the main screen (empty back stack).
 */
public final class MainBackStackChangeListener implements FragmentManager.OnBackStackChangedListener {

    private final MainNavigator navigator;

    public MainBackStackChangeListener(@NonNull MainNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onBackStackChanged() {
        Fragment fragment = navigator.getCurrentFragment();
        // Screens that are not an INavigationFragment leave the drawer and toolbar as the previous
        // screen set them.
        if (!(fragment instanceof INavigationFragment)) {
            return;
        }
        INavigationFragment navigationFragment = (INavigationFragment) fragment;
        BreastFeedingActivity activity = navigator.breastFeedingActivity;

        int navigationId = navigationFragment.getNavigationId();
        // -1 means the screen has no drawer item. An id missing from the menu also ends with
        // nothing checked.
        MenuItem item = navigationId == -1 ? null : navigator.navigationView.getMenu().findItem(navigationId);
        if (item != null) {
            item.setChecked(true);
        } else {
            navigator.uncheckAllItems();
        }
        // A screen without a drawer item gets the back arrow, as the toolbar button then goes back.
        activity.updateToolbarIcon(navigationId == -1 ? -1 : 0);
        activity.setTitle(navigationFragment.getTitle());
        activity.showToolbarSpinner(navigationFragment.showBabiesSpinner());
        activity.setSubtitle(navigationFragment.showSubtitle());
        // The entry count decides the history button, which shows only at 0.
        activity.updateHistoryFromNavigator(navigator.fragmentManager.getBackStackEntryCount());
    }
}

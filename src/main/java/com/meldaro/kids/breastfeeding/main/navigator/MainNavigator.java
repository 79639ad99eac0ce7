/*
 * Changes the main screen's content by stacking a new fragment instance in one container, and
 * starts one separate activity for a result. Each show method builds a fresh fragment and passes
 * it to the two-argument showFragment, which adds it on top, tags it with its class name and
 * pushes it on the back stack. The activity's fragment manager is captured once and shared by
 * every call. A back-stack listener is attached and detached through the register and unregister
 * pair. The drawer's menu is kept so its checked marks can be cleared.
 */
package com.meldaro.kids.breastfeeding.main.navigator;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.babies.BabiesListFragment;
import com.meldaro.kids.breastfeeding.features.fullversion.FullVersionActivity2;
import com.meldaro.kids.breastfeeding.features.ourapps.MrPillsterPresentationFragment;
import com.meldaro.kids.breastfeeding.features.reminders.list.RemindersFragment;
import com.meldaro.kids.breastfeeding.features.settings.SettingsFragment;
import com.meldaro.kids.breastfeeding.features.settings.backup.BackupFragment;
import com.meldaro.kids.breastfeeding.features.statistics.StatisticsFragment;
import com.meldaro.kids.breastfeeding.features.statistics.StatisticsGraphFragment;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

public class MainNavigator {
    public final BreastFeedingActivity breastFeedingActivity;
    public final NavigationView navigationView;
    public final BreastFeedingSettings breastFeedingSettings;
    public final FragmentManager fragmentManager;
    /**
     * Built in a field initializer, so it gets this navigator before the constructor body assigns
     * the other fields; any of them read while the listener is being built would still be null.
     */
    private final FragmentManager.OnBackStackChangedListener backStackChangeListener =
            new MainBackStackChangeListener(this);

    public MainNavigator(@NonNull BreastFeedingActivity breastFeedingActivity,
                         @NonNull BreastFeedingSettings breastFeedingSettings,
                         @NonNull NavigationView navigationView) {
        this.breastFeedingActivity = breastFeedingActivity;
        this.breastFeedingSettings = breastFeedingSettings;
        this.navigationView = navigationView;

        // Taken once here; every add, lookup and listener call below goes through this same
        // manager.
        this.fragmentManager = breastFeedingActivity.getSupportFragmentManager();

    }

    /**
     * Walks only the top-level items that getItem returns, so items inside submenus keep their
     * checked state.
     */
    public final void uncheckAllItems() {
        for (int i = 0; i < navigationView.getMenu().size(); i++) {
            navigationView.getMenu().getItem(i).setChecked(false);
        }
    }

    /**
     * Because showFragment adds instead of replacing, several fragments can sit in the container;
     * the lookup returns the most recently added one, or null when none has been added.
     */
    public Fragment getCurrentFragment() {
        return fragmentManager.findFragmentById(R.id.fragmentContainerHTw64KrcsroAB);
    }

    /**
     * Pair each call with unregisterNavigatorListener, so the listener is removed as often as it
     * was added.
     */
    public void registerNavigatorListener() {
        fragmentManager.addOnBackStackChangedListener(backStackChangeListener);
    }

    public void showBabiesListFragment() {
        BabiesListFragment babiesListFragment = new BabiesListFragment();
        showFragment(babiesListFragment);
    }

    public void showBackupFragment() {
        BackupFragment backupFragment = new BackupFragment();
        // Only this screen and the reminders list pass true and get the fade transitions; the
        // other show methods go through the no-animation overload.
        showFragment(backupFragment, true);
    }

    public void showFragment(@NonNull Fragment fragment) {
        showFragment(fragment, false);
    }

    /**
     * Puts the caller's screen name under the from_screen extra and starts the activity with
     * request code 101, so its result comes back to the activity's onActivityResult; the method
     * itself always returns false.
     */
    public boolean showFullVersionActivity(@NonNull String fromScreen) {
        Intent intent = new Intent(breastFeedingActivity, FullVersionActivity2.class);
        intent.putExtra("from_screen", fromScreen);
        breastFeedingActivity.startActivityForResult(intent, 101);
        return false;
    }

    public void showMrPillsterPresentationFragment() {
        MrPillsterPresentationFragment mrPillsterPresentationFragment = new MrPillsterPresentationFragment();
        showFragment(mrPillsterPresentationFragment);
    }

    public void showRemindersFragment() {
        RemindersFragment remindersFragment = new RemindersFragment();
        showFragment(remindersFragment, true);
    }

    public void showSettingsFragment() {
        SettingsFragment settingsFragment = new SettingsFragment();
        showFragment(settingsFragment);
    }

    public void showStatisticsFragment() {
        StatisticsFragment statisticsFragment = new StatisticsFragment();
        showFragment(statisticsFragment);
    }

    public void showStatisticsGraphFragment() {
        StatisticsGraphFragment statisticsGraphFragment = new StatisticsGraphFragment();
        showFragment(statisticsGraphFragment);
    }

    public void unregisterNavigatorListener() {
        fragmentManager.removeOnBackStackChangedListener(backStackChangeListener);
    }

    public void showFragment(@NonNull Fragment fragment, boolean needAnimation) {
        // Once the activity has saved its state, the request is dropped instead of deferred, so a
        // show call from a late callback has no effect.
        if (fragmentManager.isStateSaved()) {
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The four animations cover enter, exit and the reverse pair that plays when the back
        // stack pops this entry.
        if (needAnimation)
            fragmentTransaction.setCustomAnimations(R.anim.activity_fade_in, R.anim.activity_fade_out,
                    R.anim.activity_pop_fade_in, R.anim.activity_pop_fade_out);

        // add keeps earlier fragments underneath, and the class-name tag repeats if the same
        // screen is shown twice; a null back-stack name still lets one back press pop exactly this
        // transaction.
        fragmentTransaction
                .add(R.id.fragmentContainerHTw64KrcsroAB, fragment, fragment.getClass().getName())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}

/*
 * Hosts the tutorial flow: a start fragment, a setup fragment and a last page, shown one at a time
 * in a single container. changeFragment swaps them with optional slide animations, and
 * onBackPressed replaces normal back handling by comparing the shown fragment with the three
 * cached instances. Login and sign-up screens are started for result under request code 145. A
 * successful login marks the tutorial finished, opens the main activity and starts a remote export
 * sync. Settings are written as the user finishes: finishTutorial records completion and the first
 * launch date, and saveToDatabase records units and interval flags before the baby is saved.
 */
package com.meldaro.kids.breastfeeding.features.tutorial;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.BaseFragment;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.RemoteAuthProviderAction;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteLoginActivity;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteMenuActivity;
import com.meldaro.kids.breastfeeding.storages.sync.service.SyncService;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.Calendar;

import javax.inject.Inject;

public class TutorialActivity extends TrackableActivity {

    /**
     * Every changeFragment call uses this one tag, so a tag lookup finds the fragment most
     * recently placed in the container.
     */
    private static final String CURRENT_TUTORIAL_FRAGMENT = "CURRENT_TUTORIAL_FRAGMENT";
    /**
     * These codes are the input to onClickActions; any other value makes it do nothing.
     */
    public static final int BUTTON_START = 11;
    public static final int BUTTON_LOGIN = 12;
    public static final int BUTTON_JOIN = 13;
    public static final int BUTTON_FINISH = 14;

    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    BreastFeedingRemoteConfig breastFeedingRemoteConfig;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    private FragmentManager fragmentManager;

    private FrameLayout container;
    private FragmentTutorialStart fragmentStart;
    private FragmentTutorialSetup fragmentSetup;
    private FragmentTutorialLastPage fragmentLastPage;

    /**
     * A null isNext means no animation, which onCreate uses for the first screen. Passing true
     * slides in from the left and out to the right, and false does the reverse. Each swap is added
     * to the back stack, but onBackPressed handles the three tutorial fragments itself.
     */
    private void changeFragment(@NonNull BaseFragment fragment, @Nullable Boolean isNext) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (isNext != null) {
            fragmentTransaction.setCustomAnimations(isNext ? R.anim.slide_in_left : R.anim.slide_in_right,
                    isNext ? R.anim.slide_out_right : R.anim.slide_out_left,
                    isNext ? R.anim.slide_in_left : R.anim.slide_in_right,
                    isNext ? R.anim.slide_out_right : R.anim.slide_out_left);
        }
        fragmentTransaction.replace(container.getId(), fragment, CURRENT_TUTORIAL_FRAGMENT);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void showAuthScreen(boolean isSignUp) {
        Intent intent = new Intent(this, RemoteLoginActivity.class);
        intent.putExtra("auth_type", isSignUp);
        // showAuthScreen and startAuth share request code 145, so onActivityResult handles both
        // results with the same branch.
        startActivityForResult(intent, 145);
    }

    private void startAuth(boolean openFullVersion) {
        Intent intent = new Intent(this, RemoteMenuActivity.class);
        intent.putExtra("can_skip", true);
        intent.putExtra("from_screen", "tutorial");
        intent.putExtra("open_full_version", openFullVersion);
        startActivityForResult(intent, 145);
    }

    private void startSyncService() {
        Intent intent = new Intent(this, SyncService.class);
        intent.putExtra("remote_sync_extra_type", "remote_sync_type_only_remote_export");
        SyncService.notifyServiceFor(this, intent);
    }

    private void startApplication() {
        // The tutorial finishes before the main activity starts, so back from the main activity
        // does not return here.
        finish();
        startActivity(new Intent(this, BreastFeedingActivity.class));
    }

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    /**
     * The three settings are written before navigation, so completion is recorded even if the user
     * leaves the last page. With hasNextPage true the last page slides in using the isNext false
     * animation; with false the main activity opens straight away.
     */
    public void finishTutorial(boolean hasNextPage) {
        AppUtils.hideSoftKeyboard(this);
        breastFeedingSettings.setTutorialFinished(true);
        breastFeedingSettings.setFirstLaunchDate(Calendar.getInstance().getTime());
        breastFeedingSettings.setFirstLaunch(false);
        if (hasNextPage) {
            changeFragment(fragmentLastPage, false);
        } else {
            startApplication();
        }
    }

    @Override
    public String getScreenName() {
        return "Tutorial";
    }

    @Override
    public int getThemeResId() {
        return breastFeedingThemeManager.styleForTutorial();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The setup fragment sees every result, whatever the request code, before the 145 check
        // below.
        fragmentSetup.handleOnActivityResult(requestCode, resultCode, data);
        if (requestCode == 145) {
            if (data != null) {
                boolean success = data.getBooleanExtra("auth_login", false);
                // A missing auth_login extra counts as failure; on failure nothing further happens
                // and the tutorial stays open.
                RemoteAuthProviderAction action = success ? RemoteAuthProviderAction.SUCCESS : RemoteAuthProviderAction.ERROR;
                if (action == RemoteAuthProviderAction.SUCCESS) {
                    // Default widgets are created only when none exist, so a login that brings
                    // widgets does not get duplicates.
                    if (dataRepository.getWidgetsCount() == 0) {
                        dataRepository.createDefaultMainWidgets();
                    }
                    finishTutorial(false);
                    startSyncService();
                }
            } else {
                // A result with no data intent leaves the tutorial only when the last page is the
                // fragment most recently shown.
                Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(CURRENT_TUTORIAL_FRAGMENT);
                if (currentFragment instanceof FragmentTutorialLastPage) {
                    startApplication();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(container.getId());
        // Back on the start screen closes the activity, and back on the last page does nothing.
        // For example, with setup on page 2 of 4, back moves to page 1; on page 0, back slides the
        // start fragment in again with the isNext true animation.
        if (currentFragment == fragmentStart) {
            finish();
        } else if (currentFragment == fragmentSetup) {
            int currentItem = fragmentSetup.getViewPager().getCurrentItem();
            if (currentItem > 0 && currentItem < fragmentSetup.getPages().size()) {
                fragmentSetup.getViewPager().setCurrentItem(currentItem - 1);
            } else {
                changeFragment(fragmentStart, true);
            }
        } else if (currentFragment != fragmentLastPage) {
            super.onBackPressed();
        }
    }

    public void onClickActions(int button) {
        switch (button) {
            case BUTTON_JOIN:
                AppUtils.track(this, "tutorial", "tutorial_start", "button_03_join", breastFeedingSettings.isAnalyticsEnabled());
                showAuthScreen(true);
                break;
            case BUTTON_LOGIN:
                AppUtils.track(this, "tutorial", "tutorial_start", "button_02_login", breastFeedingSettings.isAnalyticsEnabled());
                showAuthScreen(false);
                break;
            case BUTTON_START:
                AppUtils.track(this, "tutorial", "tutorial_start", "button_01_start", breastFeedingSettings.isAnalyticsEnabled());
                changeFragment(fragmentSetup, false);
                break;
            case BUTTON_FINISH:
                // The full-version screen is requested only when the user lacks the full version
                // and remote config asks for it after the tutorial.
                boolean openFullVersion = !breastFeedingSettings.isFullVersion() && breastFeedingRemoteConfig.showFullVersionScreenAfterTutorial();
                startAuth(openFullVersion);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the injected fields are already set when the
        // base class runs.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);
        AppUtils.track(this, "tutorial_open", null, null, breastFeedingSettings.isAnalyticsEnabled());

        container = findViewById(R.id.container);
        UIUtils.setStatusBarColor(this, UIUtils.colorPrimaryRed(this));
        fragmentManager = getSupportFragmentManager();
        // Fragments are created once, or the shown one is taken from the restored state, and
        // reused, so onBackPressed can compare the shown fragment by identity.
        Fragment restored = savedInstanceState != null ? fragmentManager.findFragmentById(container.getId()) : null;
        // Only the fragment type that was restored is reused; the other two are created fresh. If
        // a restored fragment exists, no initial swap is made.
        fragmentStart = restored instanceof FragmentTutorialStart ? (FragmentTutorialStart) restored : new FragmentTutorialStart();
        fragmentSetup = restored instanceof FragmentTutorialSetup ? (FragmentTutorialSetup) restored : new FragmentTutorialSetup();
        fragmentLastPage = restored instanceof FragmentTutorialLastPage ? (FragmentTutorialLastPage) restored : new FragmentTutorialLastPage();
        if (restored == null) {
            changeFragment(fragmentStart, null);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tutorial;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(container.getId());
        if (currentFragment instanceof FragmentTutorialSetup) {
            switch (requestCode) {
                case 103:
                    // A grant opens the photo picker. On denial, the last argument is true when
                    // the platform advises showing no rationale, as after a denial marked do not
                    // ask again. Other request codes, or any other shown fragment, are ignored.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        ((FragmentTutorialSetup) currentFragment).getBabyEditController().startPhotoPicker();
                    } else {
                        ((FragmentTutorialSetup) currentFragment).getBabyEditController().error(getString(R.string.permission_denied), true,
                                !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE));
                    }
                    break;
            }
        }
    }

    /**
     * A checked unitsButton means ounces and an unchecked one does not. The interval flags are
     * written the same way on every call, and all settings are written before saveBaby runs.
     */
    public void saveToDatabase(@NonNull RadioButton unitsButton) {
        breastFeedingSettings.setIntervalsBetweenFeedingsEnd(false);
        breastFeedingSettings.setIntervalsBetweenPumpingsEnd(false);
        breastFeedingSettings.setIntervalsBetweenSleepsEnd(true);

        boolean useOzUnits = unitsButton.isChecked();
        breastFeedingSettings.setInOz(useOzUnits);
        fragmentSetup.saveBaby();
    }
}

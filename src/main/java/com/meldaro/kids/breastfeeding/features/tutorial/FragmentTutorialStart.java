/*
 * Runs the first tutorial screen. Each of its four buttons either passes a button code to the
 * hosting TutorialActivity or, for skip, creates default data and leaves the tutorial at once.
 * onAttach injects the dependencies, and onViewCreated wires each button to a static handler that
 * receives this fragment explicitly. Join, login and skip also set the MINT theme, while start
 * leaves the theme unchanged.
 */
package com.meldaro.kids.breastfeeding.features.tutorial;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.BaseFragment;
import com.meldaro.kids.breastfeeding.components.FlavorCustomizerManager;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingTheme;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import javax.inject.Inject;

public class FragmentTutorialStart extends BaseFragment {

    /**
     * These four fields are null until onAttach runs the injection, and every click handler reads
     * them, so the handlers depend on the fragment having been attached first.
     */
    @Inject DataRepository dataRepository;
    @Inject BreastFeedingSettings breastFeedingSettings;
    @Inject BreastFeedingRemoteConfig breastFeedingRemoteConfig;
    @Inject BreastFeedingThemeManager breastFeedingThemeManager;

    /**
     * Skip passes the analytics-enabled setting along with its tracking event. It then creates the
     * default baby and main widgets before finishTutorial(false), which skips the last page and
     * opens the main activity instead.
     */
    public static void onSkipClick(FragmentTutorialStart fragmentTutorialStart, View v) {
        AppUtils.track(fragmentTutorialStart.getContext(), "tutorial", "tutorial_skip", "tutorial_skip", fragmentTutorialStart.breastFeedingSettings.isAnalyticsEnabled());
        fragmentTutorialStart.dataRepository.createDefaultBaby();
        fragmentTutorialStart.dataRepository.createDefaultMainWidgets();
        fragmentTutorialStart.breastFeedingThemeManager.setTheme(BreastFeedingTheme.MINT);
        fragmentTutorialStart.tutorialActivity().finishTutorial(false);
    }

    /**
     * Start changes no data here; the activity answers BUTTON_START by swapping in the setup
     * fragment.
     */
    public static void onStartClick(FragmentTutorialStart fragmentTutorialStart, View v) {
        fragmentTutorialStart.tutorialActivity().onClickActions(TutorialActivity.BUTTON_START);
    }

    /**
     * Join opens the sign-up variant of the auth screen through BUTTON_JOIN, then fixes the theme
     * to MINT.
     */
    public static void onJoinClick(FragmentTutorialStart fragmentTutorialStart, View v) {
        fragmentTutorialStart.tutorialActivity().onClickActions(TutorialActivity.BUTTON_JOIN);
        fragmentTutorialStart.breastFeedingThemeManager.setTheme(BreastFeedingTheme.MINT);
    }

    /**
     * Login differs from join only in the button code, which makes the activity open the auth
     * screen with auth_type set to false.
     */
    public static void onLoginClick(FragmentTutorialStart fragmentTutorialStart, View v) {
        fragmentTutorialStart.tutorialActivity().onClickActions(TutorialActivity.BUTTON_LOGIN);
        fragmentTutorialStart.breastFeedingThemeManager.setTheme(BreastFeedingTheme.MINT);
    }

    /**
     * The cast requires that the fragment be hosted by TutorialActivity, or it throws
     * ClassCastException.
     */
    @NonNull
    private TutorialActivity tutorialActivity() {
        return (TutorialActivity) getActivity();
    }

    @NonNull
    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Override
    public String getScreenName() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_tutorial_start;
    }

    @Override
    public int getNavigationId() {
        return 0;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection has to come before forceInit, because breastFeedingRemoteConfig stays null
        // until this line fills it.
        BreastFeedingApplication.appComponent.inject(this);
        // This runs on every attach, so a fragment that is detached and attached again calls
        // forceInit again.
        breastFeedingRemoteConfig.forceInit();
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // No lookup here is null-checked, so fragment_tutorial_start must contain all four buttons
        // and the flavor layout.
        View buttonStart = view.findViewById(R.id.start_button);
        buttonStart.setOnClickListener(v -> onStartClick(FragmentTutorialStart.this, v));

        View buttonLogin = view.findViewById(R.id.login_button);
        buttonLogin.setOnClickListener(v -> onLoginClick(FragmentTutorialStart.this, v));

        View buttonJoin = view.findViewById(R.id.join_button);
        buttonJoin.setOnClickListener(v -> onJoinClick(FragmentTutorialStart.this, v));

        View buttonSkip = view.findViewById(R.id.skip_button);
        buttonSkip.setOnClickListener(v -> onSkipClick(FragmentTutorialStart.this, v));

        View flavorTutorialLayout = view.findViewById(R.id.flavor_tutorial_layout);
        // The flavor layout is hidden every time the view is built, whatever the dialog call below
        // does.
        flavorTutorialLayout.setVisibility(View.GONE);

        FlavorCustomizerManager.doShowDialog(getActivity());
    }
}

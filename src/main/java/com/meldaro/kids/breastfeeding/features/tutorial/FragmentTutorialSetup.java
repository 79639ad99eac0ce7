/*
 * Runs the first-launch setup wizard in a three-page ViewPager: baby details, volume unit and the
 * record kinds to track. The pages are inflated by hand, kept in the pages list and served to
 * SetupPagerAdapter. Back and Next share one listener that moves by page index and needs a baby
 * name on page 0. On the last page it calls completeTutorial, which has TutorialActivity save
 * data, builds main-screen widgets from the ticked features, picks a start tab and theme, and
 * finishes. Skip instead creates a default baby and default widgets. The checkbox listeners keep
 * the last ticked feature from being unticked.
 */
package com.meldaro.kids.breastfeeding.features.tutorial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;
import com.meldaro.kids.breastfeeding.components.BaseFragment;
import com.meldaro.kids.breastfeeding.components.edit.BabyEditController;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.statistics.range.DateRangeValues;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingTheme;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.EventsToShowLimits;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.components.RandomColor;
import com.meldaro.kids.breastfeeding.support.ui.ViewPagerCustomDuration;
import me.relex.circleindicator.CircleIndicator;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.library.common.utils.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class FragmentTutorialSetup extends BaseFragment {

    /**
     * These fields are filled by FragmentTutorialSetup_MembersInjector from onAttach, so they are
     * not ready before attach.
     */
    @Inject BreastFeedingCache breastFeedingCache;
    @Inject BreastFeedingSettings breastFeedingSettings;
    @Inject BreastFeedingRemoteConfig breastFeedingRemoteConfig;
    @Inject BreastFeedingThemeManager breastFeedingThemeManager;
    @Inject DataRepository dataRepository;

    /**
     * Stays null until onViewCreated builds the baby page, which is why handleOnActivityResult
     * checks it.
     */
    @Nullable private BabyEditController babyEditController;
    /**
     * A fragment field, not a view field, so it outlives view recreation; clearViewPager empties
     * it before onViewCreated adds pages again.
     */
    final List<View> pages = new ArrayList<>();
    private ViewPagerCustomDuration viewPager;
    private View skipButton;
    private CheckBox trackFeedings;
    private CheckBox trackPumpings;
    private CheckBox trackActivities;
    private RadioButton volumeOz;
    /**
     * Holds all three feature checkboxes so validateCheckBoxes can re-enable every one of them in
     * one loop.
     */
    private CheckBox[] checkBoxes;
    /**
     * The unit stored in settings when the view was built, compared at completion to tell whether
     * the user changed it.
     */
    private boolean originalVolumeInOz;

    /**
     * Skip is shown for positions 0 through 2 and hidden from position 3 on.
     */
    void handlePageSelect(int position) {
        if (position < 3) {
            skipButton.setVisibility(View.VISIBLE);
        } else {
            skipButton.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    private Baby getDefaultBaby() {
        // Builds an unsaved baby with id -1, the localized default name and a random color string
        // in photo, as the starting data for the edit controller.
        Baby defaultBaby = new Baby(-1, getString(R.string.default_baby_name));
        defaultBaby.photo = RandomColor.getString();

        return defaultBaby;
    }

    private View getInflatedView(int layoutId) {
        // Passing a null parent means the root's layout params are not resolved here; the adapter
        // attaches the view later.
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    private void initPage2(@NonNull View view) {
        // The controller takes the activity's content resolver and files directory, so this needs
        // an attached activity; bind() wires it to the inflated baby layout.
        babyEditController = new BabyEditController(getActivity(), dataRepository, breastFeedingSettings, getActivity().getContentResolver(), getActivity().getFilesDir(), getDefaultBaby(), view, true);
        babyEditController.bind();
    }

    @NonNull
    private View initPage4(@NonNull View view) {
        // Each listener passes the other two boxes to validateCheckBoxes; the method returns the
        // same view so it can be used inline when building the pages list.
        trackFeedings = view.findViewById(R.id.tb_check_feedings);
        trackPumpings = view.findViewById(R.id.tb_check_pumpings);
        trackActivities = view.findViewById(R.id.tb_check_activities);

        checkBoxes = new CheckBox[] {trackFeedings, trackPumpings, trackActivities};

        trackFeedings.setOnCheckedChangeListener(this::validatePumpingsAndActivities);

        trackPumpings.setOnCheckedChangeListener(this::validateFeedingsAndActivities);

        trackActivities.setOnCheckedChangeListener(this::validateFeedingsAndPumpings);
        return view;
    }

    private void clearViewPager() {
        // The adapter is detached before the list is cleared, so the pager never holds an adapter
        // whose backing list has changed under it.
        viewPager.setAdapter(null);
        pages.clear();
    }

    private void completeTutorial() {
        ((TutorialActivity) getActivity()).saveToDatabase(volumeOz);

        // Every analytics call passes the user's analytics setting, so the tracking helper can
        // honor an opt-out.
        AppUtils.track(getContext(), "tutorial", "tutorial_passed", "tutorial_passed_completed", breastFeedingSettings.isAnalyticsEnabled());

        // Sends the change event only when the final choice differs from the unit loaded at view
        // creation.
        if (originalVolumeInOz != volumeOz.isChecked()) {
            AppUtils.track(getContext(), "tutorial", "tutorial_params", "tutorial_params_volume_changed", breastFeedingSettings.isAnalyticsEnabled());
        }

        // Stays true until a tab has been chosen for the first tracked section
        boolean noDefault = true;
        // With all three ticked, the default widget set is used and no tab is set here.
        if (trackFeedings.isChecked() && trackPumpings.isChecked() && trackActivities.isChecked()) {
            ((TutorialActivity)getActivity()).dataRepository.createDefaultMainWidgets();
            AppUtils.track(getContext(), "tutorial", "tutorial_widgets", "feedings", breastFeedingSettings.isAnalyticsEnabled());
        } else {
            // Otherwise both lists are built from the ticked boxes. For example, pumpings plus
            // activities gives record types PUMP, SLEEP, DIAPER, MEASURE and COMMENT, and sets tab
            // 0.
            ArrayList<RecordType> recordTypes = new ArrayList<>();
            ArrayList<MainFilter> mainFilters = new ArrayList<>();
            if (trackFeedings.isChecked()) {
                AppUtils.track(getContext(), "tutorial", "tutorial_widgets", "feedings", breastFeedingSettings.isAnalyticsEnabled());
                AppUtils.track(getContext(), "tutorial", "tutorial_widgets", "pumpings", breastFeedingSettings.isAnalyticsEnabled());
                AppUtils.track(getContext(), "tutorial", "tutorial_widgets", "activities", breastFeedingSettings.isAnalyticsEnabled());
                recordTypes.add(RecordType.FEED);
                mainFilters.add(MainFilter.FEEDS);
                mainFilters.add(MainFilter.BOTTLE);
                mainFilters.add(MainFilter.SOLID);
                // The first ticked section in the order feedings, pumpings, activities picks the
                // tab: 1, 0 or 2.
                breastFeedingSettings.setTab(1);
                noDefault = false;
            }
            if (trackPumpings.isChecked()) {
                AppUtils.track(getContext(), "tutorial", "tutorial_widgets", "pumpings", breastFeedingSettings.isAnalyticsEnabled());
                recordTypes.add(RecordType.PUMP);
                mainFilters.add(MainFilter.PUMPS);
                // Sets tab 0 only when feedings did not already choose the tab.
                if (noDefault) {
                    breastFeedingSettings.setTab(0);
                    noDefault = false;
                }
            }
            if (trackActivities.isChecked()) {
                AppUtils.track(getContext(), "tutorial", "tutorial_widgets", "activities", breastFeedingSettings.isAnalyticsEnabled());
                recordTypes.add(RecordType.SLEEP);
                recordTypes.add(RecordType.DIAPER);
                recordTypes.add(RecordType.MEASURE);
                recordTypes.add(RecordType.COMMENT);
                mainFilters.add(MainFilter.SLEEP);
                mainFilters.add(MainFilter.DIAPER);
                mainFilters.add(MainFilter.MEASURE);
                mainFilters.add(MainFilter.COMMENT);
                // Sets tab 2 only when neither feedings nor pumpings was ticked.
                if (noDefault) {
                    breastFeedingSettings.setTab(2);
                }
            }

            ((TutorialActivity)getActivity()).dataRepository.createMainWidget(MainWidgetTypes.WIDGET_HISTORY, null, mainFilters, null, EventsToShowLimits.LIMIT_FIVE.position);
            ((TutorialActivity)getActivity()).dataRepository.createMainWidget(MainWidgetTypes.WIDGET_STATISTICS, recordTypes, null, DateRangeValues.TODAY, -1);
            ((TutorialActivity)getActivity()).dataRepository.createMainWidget(MainWidgetTypes.WIDGET_LAST_EVENTS, recordTypes, null, null, -1);
        }

        // Records the final unit after the widget work, whether or not it changed.
        AppUtils.track(getContext(), "tutorial", "tutorial_params", volumeOz.isChecked() ? "tutorial_params_volume_oz" : "tutorial_params_volume_ml", breastFeedingSettings.isAnalyticsEnabled());

        // New users get the rainbow or the mint theme depending on the remote config flag.
        breastFeedingThemeManager.setTheme(breastFeedingRemoteConfig.showRainbowThemeForNewUsers() ? BreastFeedingTheme.RAINBOW : BreastFeedingTheme.MINT);

        ((TutorialActivity) getActivity()).finishTutorial(true);
    }

    @NonNull
    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Nullable
    public BabyEditController getBabyEditController() {
        return babyEditController;
    }

    public List<View> getPages() {
        // Returns the live list itself, which the adapter reads from.
        return pages;
    }

    @Override
    public String getScreenName() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Forwards results, such as those from a photo picker, to the baby controller; results that
     * arrive before the baby page exists are dropped.
     */
    public void handleOnActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (babyEditController != null) {
            babyEditController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so the base class can already read the settings.
        BreastFeedingApplication.appComponent.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        skipButton = view.findViewById(R.id.btn_skip);
        skipButton.setOnClickListener(this::skipTutorial);

        final TextView backButton = view.findViewById(R.id.btn_back);
        final TextView nextButton = view.findViewById(R.id.btn_next);

        viewPager = view.findViewById(R.id.vp);
        // Resets the adapter and pages left from an earlier view, so pages do not pile up when the
        // view is recreated.
        clearViewPager();
        // Slows page-change animations by a factor of 6.
        viewPager.setScrollDurationFactor(6);
        viewPager.addOnPageChangeListener(new SetupPageChangeListener(this, backButton, nextButton));

        View pageOne = getInflatedView(R.layout.fragment_tutorial_page_baby);
        // Must run before the name prefill below, because it creates babyEditController.
        initPage2(pageOne);
        EditText babyName = pageOne.findViewById(R.id.baby_name);
        // Prefills the field with the controller's baby name, which starts as the localized
        // default name.
        babyName.setText(babyEditController.babyAccount.getName());
        View pageTwo = getInflatedView(R.layout.fragment_tutorial_page_volume);
        View pageThree = getInflatedView(R.layout.fragment_tutorial_page_features);
        // The pages go in the order baby, volume, features, which is the order that
        // handleNextClick's indexes and getSkipLabel assume.
        pages.addAll(Arrays.asList(pageOne, pageTwo, initPage4(pageThree)));

        // The adapter is set only after pages is filled, so it sees all three pages at once.
        viewPager.setAdapter(new SetupPagerAdapter(this));

        CircleIndicator circleIndicator = view.findViewById(R.id.ci);
        // The indicator is attached after the adapter is set, so it can read the page count.
        circleIndicator.setViewPager(viewPager);

        RadioButton volumeMl = pageTwo.findViewById(R.id.rb_ml);
        volumeOz = pageTwo.findViewById(R.id.rb_oz);
        // Only one radio button is checked from the stored setting; completeTutorial later reads
        // just volumeOz.isChecked().
        originalVolumeInOz = breastFeedingSettings.inOz();
        if (originalVolumeInOz) {
            volumeOz.setChecked(true);
        } else {
            volumeMl.setChecked(true);
        }

        // Both buttons share one listener, so what a click does depends only on the current page
        // index.
        View.OnClickListener viewNavigationListener = v -> handleNextClick(babyName, v);
        backButton.setOnClickListener(viewNavigationListener);
        nextButton.setOnClickListener(viewNavigationListener);
    }

    public void saveBaby() {
        // When validation fails, nothing is saved and the controller stays bound, so the user can
        // correct the input.
        if (babyEditController.validate()) {
            babyEditController.save();
            babyEditController.unbind();
        }
    }

    private void skipTutorial(View view) {
        // Tracks the skip before anything is created, labeled with the page on which the user
        // skipped.
        AppUtils.track(getContext(), "tutorial", "tutorial_skip", getSkipLabel(), breastFeedingSettings.isAnalyticsEnabled());

        // The default baby and default widgets are created here, so leaving through skip still
        // leaves the main screen with data.
        dataRepository.createDefaultBaby();
        dataRepository.createDefaultMainWidgets();
        breastFeedingThemeManager.setTheme(BreastFeedingTheme.MINT);
        ((TutorialActivity) getActivity()).finishTutorial(false);
    }

    private String getSkipLabel() {
        // Page 0 gives "skip_02", page 1 gives "skip_03" and the last page gives "skip_04"; any
        // other index leaves -1. Locale.ENGLISH keeps the digits ASCII on any device locale.
        int step = -1;

        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            step = 2;
        } else if (currentItem == 1) {
            step = 3;
        } else if (currentItem == pages.size() - 1) {
            step = 4;
        }

        return String.format(Locale.ENGLISH, "skip_0%d", step);
    }

    private void handleNextClick(EditText babyName, View view) {
        // Index 0, the baby page, goes forward only with a baby name; index 1 goes on without
        // checks.
        if (viewPager.getCurrentItem() == 0) {
            if(!TextUtils.isEmpty(babyName.getText().toString())) {
                viewPager.setCurrentItem(1);
            } else {
                // Shows the error on the field and stays on the page.
                babyName.setError(getString(R.string.message_name_is_empty));
            }
        } else if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(2);
        } else if (viewPager.getCurrentItem() == pages.size() - 1) {
            completeTutorial();
        }
    }

    private void validatePumpingsAndActivities(CompoundButton buttonView, boolean isChecked) {
        validateCheckBoxes(isChecked, trackPumpings, trackActivities);
    }

    private void validateFeedingsAndActivities(CompoundButton buttonView, boolean isChecked) {
        validateCheckBoxes(isChecked, trackFeedings, trackActivities);
    }

    private void validateFeedingsAndPumpings(CompoundButton buttonView, boolean isChecked) {
        validateCheckBoxes(isChecked, trackFeedings, trackPumpings);
    }

    private void validateCheckBoxes(boolean isChecked, CheckBox firstCheckBox, CheckBox secondCheckBox) {
        // Unticking leaves at most one box ticked among these two. For example, if feedings is
        // unticked while pumpings is off and activities is on, activities is disabled, so the last
        // ticked box cannot be unticked.
        if (!isChecked) {
            if (!firstCheckBox.isChecked()) {
                secondCheckBox.setEnabled(false);
            }

            if (!secondCheckBox.isChecked()) {
                firstCheckBox.setEnabled(false);
            }
        } else {
            // Ticking a box while another is already ticked means at least two are on, so all
            // three are enabled again.
            if (firstCheckBox.isChecked() || secondCheckBox.isChecked()) {
                for (CheckBox cb : checkBoxes) {
                    cb.setEnabled(true);
                }

            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_tutorial_setup;
    }

    @Override
    public int getNavigationId() {
        return 0;
    }

}

/*
 * Runs a three-page first-launch tutorial in a ViewPager. The second page reuses the
 * activity_edit_baby layout with the BabyBaseActivity helpers to edit the current baby, and the
 * third page offers interval and volume unit choices. The next button walks through the pages and
 * will not advance past the baby page while the name is empty. On the last page it calls complete,
 * which writes the choices to preferences, saves the baby, sends analytics events and opens
 * BreastFeedingActivity. Skip ends the tutorial from any page with the same finishing steps but
 * writes none of the last page's choices, and back steps one page back.
 */
package com.meldaro.kids.breastfeeding.tutorial;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.babies.base.BabyBaseActivity;
import com.meldaro.kids.breastfeeding.components.KeyboardDetectorRelativeLayout;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper2;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.utils.AnalyticsHelper;
import com.meldaro.kids.breastfeeding.utils.PreferenceUtils;
import com.meldaro.library.common.utils.StringUtils;

import me.relex.circleindicator.CircleIndicator;

public class TutorialActivity extends BabyBaseActivity {

    /**
     * Kept as a field because the skip, next and back handlers all branch on its current page.
     */
    private ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        final KeyboardDetectorRelativeLayout root = (KeyboardDetectorRelativeLayout) findViewById(
                R.id.tutorial_root);

        final View skipButton = findViewById(R.id.tutorial_button_skip);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.sendEvent(TutorialActivity.this, "tutorial", "tutorial_passed", "tutorial_passed_skipped");
                // Skip saves the baby only from the last page; skipping from the first two pages
                // leaves a typed name unsaved.
                if (pager.getCurrentItem() == 2) {
                    saveBaby();
                }

                AnalyticsHelper.hideKeyboard(TutorialActivity.this);
                // Both flags are written before finish. finish does not end this method, so the
                // startActivity call below still runs.
                PreferenceUtils.putBoolean(TutorialActivity.this,
                        getString(R.string.key_tutorial_finished), true);
                PreferenceUtils.putBoolean(TutorialActivity.this,
                        "first_launch", false);
                finish();

                startActivity(new Intent(TutorialActivity.this, BreastFeedingActivity.class));
            }
        });

        final KeyboardDetectorRelativeLayout.KeyboardListener listener = new KeyboardDetectorRelativeLayout.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                skipButton.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden() {
                skipButton.setVisibility(View.VISIBLE);
            }
        };
        root.listeners.add(listener);

        final TextView nextButton = (TextView) findViewById(R.id.tutorial_button_next);

        pager = (ViewPager) findViewById(R.id.tutorial_view_pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Every scroll callback hides the keyboard, so swiping away from the name field
                // closes it.
                AnalyticsHelper.hideKeyboard(TutorialActivity.this);
            }

            @Override
            public void onPageSelected(int position) {
                // Only the last page, index 2, labels the button as done.
                if (position != 2) {
                    nextButton.setText(R.string.next_button_label);
                } else {
                    nextButton.setText(R.string.dialog_button_done);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Each page view is inflated once, and the adapter adds and removes that same instance.
        // The typed name and the radio choices therefore survive when a page is destroyed and
        // rebuilt.
        final View page1View = LayoutInflater.from(this).inflate(R.layout.tutorial_page_1, null);
        final View editBabyView = LayoutInflater.from(this).inflate(
                R.layout.activity_edit_baby, null);
        final View page3View = LayoutInflater.from(this).inflate(R.layout.tutorial_page_3, null);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                switch (position) {
                    case 0:
                        container.addView(page1View);
                        return page1View;
                    case 1:
                        container.addView(editBabyView);
                        return editBabyView;
                    case 2:
                        container.addView(page3View);
                        return page3View;
                    default:
                        // Unreachable while getCount returns 3.
                        throw new IllegalStateException("Only 3 pages in tutorial are supported");
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(((View) object));
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so an identity check is enough.
                return view == object;
            }
        });

        final CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        // The current baby is loaded by the id kept in preferences and assigned before
        // initBabyViews runs on the edit page.
        final int babyId = PreferenceUtils.getCurrentBabyId(this);
        baby = DatabaseHelper2.BabyColors.getById(babyId, Baby.class);
        initBabyViews(editBabyView);
        // In the tutorial the edit layout hides its toolbar and shows a separator and a settings
        // message instead.
        editBabyView.findViewById(R.id.toolbar_edit).setVisibility(View.GONE);
        editBabyView.findViewById(R.id.v_separator).setVisibility(View.VISIBLE);
        editBabyView.findViewById(R.id.page_2_tutorial_settings_message).setVisibility(View.VISIBLE);

        nameEditText.setText(babyForm.name);

        final RadioButton intervalBeginningsButton = (RadioButton) page3View.findViewById(
                R.id.tutorial_interval_beg_beg);
        // The first two entries of the interval array label the two interval buttons, so the array
        // needs at least two entries.
        final String[] intervals = getResources().getStringArray(R.array.interval);
        intervalBeginningsButton.setText(intervals[0]);

        final RadioButton intervalEndsButton = (RadioButton) page3View.findViewById(R.id.tutorial_interval_beg_end);
        intervalEndsButton.setText(intervals[1]);
        // The ends option is preselected whatever interval setting is stored.
        intervalEndsButton.setChecked(true);

        intervalBeginningsButton.setChecked(false);

        final RadioButton volumeMlButton = (RadioButton) page3View.findViewById(R.id.tutorial_volume_ml);
        final RadioButton volumeOzButton = (RadioButton) page3View.findViewById(R.id.tutorial_volume_oz);
        final boolean volumeInOz = PreferenceUtils.getBoolean(this, getString(R.string.key_volume_in_oz),
                            false);
        // With ounces stored, oz is checked and the ml button is removed and added back, which
        // moves it to the end of its group.
        if (volumeInOz) {
            volumeOzButton.setChecked(true);
            final RadioGroup group = (RadioGroup) volumeMlButton.getParent();
            group.removeView(volumeMlButton);
            group.addView(volumeMlButton);
        } else {
            volumeMlButton.setChecked(true);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager.getCurrentItem() == 0) {
                    pager.setCurrentItem(1);
                } else if (pager.getCurrentItem() == 1) {
                    // An empty name keeps the pager on page 1 and sets the baby_name string as the
                    // field's error.
                    if (!StringUtils.isEmpty(nameEditText.getText().toString())) {
                        pager.setCurrentItem(2);
                    } else {
                        nameEditText.setError(getString(R.string.baby_name));
                    }
                } else {
                    // Only the last page reaches this branch, which finishes the tutorial with the
                    // current choices.
                    complete(intervalBeginningsButton, intervalEndsButton, volumeOzButton, volumeInOz);
                }
            }
        });

    }

    /**
     * Writes the last page's choices, saves the baby, reports analytics and marks the tutorial
     * finished before opening BreastFeedingActivity. isVolumeInOz is the unit read in onCreate,
     * and it is compared with the final choice to detect a change.
     */
    private void complete(RadioButton intervalBeginningsButton, RadioButton intervalEndsButton,
                          RadioButton volumeOzButton, boolean isVolumeInOz) {
        final Context context = TutorialActivity.this;

        // All three interval flags take the same value, which is true when the ends option is
        // checked.
        PreferenceUtils.putBoolean(context, getString(R.string.default_intervals_between_feedings_end), intervalEndsButton.isChecked());
        PreferenceUtils.putBoolean(context, getString(R.string.default_intervals_between_pumpings_end), intervalEndsButton.isChecked());
        PreferenceUtils.putBoolean(context, getString(R.string.default_intervals_between_sleeps_end), intervalEndsButton.isChecked());

        final boolean newVolumeInOz = volumeOzButton.isChecked();
        PreferenceUtils.putBoolean(context, getString(R.string.key_volume_in_oz), newVolumeInOz);

        // Default volumes follow the unit: liquid and pumping are 6 in oz or 200 in ml, and solid
        // food is 2 in oz or 50 in ml.
        PreferenceUtils.putFloat(context, getString(R.string.default_liquid_volume), newVolumeInOz ? 6F : 200F);
        PreferenceUtils.putFloat(context, getString(R.string.default_solid_food_volume), newVolumeInOz ? 2F : 50F);
        PreferenceUtils.putFloat(context, getString(R.string.default_pumping_volume), newVolumeInOz ? 6F : 200F);
        // The unit is also written, with apply, to the default SharedPreferences under the same
        // key as above.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(getString(R.string.key_volume_in_oz), newVolumeInOz).apply();

        saveBaby();

        AnalyticsHelper.sendEvent(TutorialActivity.this, "tutorial", "tutorial_passed",
                "tutorial_passed_completed");

        // Only a beginnings choice sends this event; the preselected ends option sends none.
        if (intervalBeginningsButton.isChecked()) {
            AnalyticsHelper.sendEvent(TutorialActivity.this, "tutorial", "tutorial_params",
                    "tutorial_params_beginings");
        }

        // When the unit differs from the stored one, all three interval flags are written again
        // with the interval choice.
        if (isVolumeInOz != volumeOzButton.isChecked()) {
            // Sent when the final unit differs from the one read in onCreate, for example when ml
            // was stored and oz is checked.
            AnalyticsHelper.sendEvent(TutorialActivity.this, "tutorial", "tutorial_params",
                    "tutorial_params_volume_changed");

            int[] keys = new int[] {
                    R.string.default_intervals_between_feedings_end,
                    R.string.default_intervals_between_pumpings_end,
                    R.string.default_intervals_between_sleeps_end
            };
            for (int key : keys) {
                PreferenceUtils.putBoolean(getApplicationContext(), getString(key), intervalEndsButton.isChecked());
            }
        }

        // The chosen unit is reported on every completion, whether it changed or not.
        AnalyticsHelper.sendEvent(TutorialActivity.this, "tutorial", "tutorial_params",
                volumeOzButton.isChecked() ? "tutorial_params_volume_oz" : "tutorial_params_volume_ml");
        AnalyticsHelper.hideKeyboard(TutorialActivity.this);

        // Same finishing steps as skip: mark the tutorial finished, clear first_launch, finish,
        // then start BreastFeedingActivity.
        PreferenceUtils.putBoolean(TutorialActivity.this,
                getString(R.string.key_tutorial_finished), true);
        PreferenceUtils.putBoolean(TutorialActivity.this,
                "first_launch", false);
        finish();

        startActivity(new Intent(TutorialActivity.this, BreastFeedingActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back moves from page 2 to page 1 and from page 1 to page 0. The default back handling
        // runs only on page 0.
        if (pager.getCurrentItem() == 1) {
            pager.setCurrentItem(0);
        } else if (pager.getCurrentItem() == 2) {
            pager.setCurrentItem(1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final String getScreenName() {
        return "Tutorial";
    }
}

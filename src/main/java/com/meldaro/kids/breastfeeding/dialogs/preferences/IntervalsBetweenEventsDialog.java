/*
 * Lets the user pick, separately for feedings, pumpings and sleeps, between the start and end
 * options for intervals between events. Each choice is a pair of radio buttons loaded from stored
 * settings into a boolean flag, where true means the end option. Checked-change listeners keep the
 * two buttons of a pair exclusive and update the flag. Only the save button writes the three flags
 * back through the settings setters, and cancel leaves them unsaved.
 */
package com.meldaro.kids.breastfeeding.dialogs.preferences;

import app.callbacks.DelegatingClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import javax.inject.Inject;

public class IntervalsBetweenEventsDialog extends BaseEditDialog {

    /**
     * Keys passed as type to getCheckedListener to pick which flag a pair updates.
     */
    private static final int FEEDINGS = 0;
    private static final int PUMPINGS = 1;
    private static final int SLEEPS = 2;
    
    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;
    
    /**
     * Working copies of the choices, where true means the end button is checked; they reach
     * settings only in saveAndDismiss.
     */
    private boolean feedingsEnd;
    private boolean pumpingsEnd;
    private boolean sleepsEnd;

    // Called by DelegatingClickListener when the save button is clicked.
    public static void dispatchSaveClick(IntervalsBetweenEventsDialog dialog, View view) {
        dialog.saveAndDismiss(view);
    }

    @Override
    @NonNull
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Injection must come before super.onViewCreated, because the base class calls
        // breastFeedingThemeManager() there and would otherwise get null.
        BreastFeedingApplication.appComponent.inject(this);
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.text_left_breast_title);
        title.setText(getContext().getString(R.string.between_two_feedings) 
                + " / " 
                + getContext().getString(R.string.between_two_sleeps));
        feedingsEnd = initializeValues(view, R.id.radio_start_feedings_title, 
                R.id.radio_end_feedings_title, getString(R.string.mode_intervals_between_feedings_state), 
                FEEDINGS, false);
        pumpingsEnd = initializeValues(view, R.id.radio_start_pumps_title, 
                R.id.radio_end_pumps_title, getString(R.string.mode_intervals_between_pumpings_state), 
                PUMPINGS, false);
        // Sleeps default to the end option (true) when nothing is stored, while feedings and
        // pumpings default to start.
        sleepsEnd = initializeValues(view, R.id.radio_sleep_title, 
                R.id.radio_wake_up_title, getString(R.string.mode_intervals_between_sleeps_state), 
                SLEEPS, true);
    }

    @NonNull
    @Override
    public View.OnClickListener getSaveListener() {
        // Code 21 makes DelegatingClickListener call dispatchSaveClick, which persists the three
        // flags.
        return new DelegatingClickListener(this, 21);
    }

    /**
     * Labels the pair with the first two entries of choice_timers_states, checks the button that
     * matches the stored value, and only then attaches listeners, so no listener fires during
     * setup. Returns the stored or default flag.
     */
    private boolean initializeValues(@NonNull View rootView, 
                                     @IdRes int titleStartItem, 
                                     @IdRes int titleEndItem,
                                     @NonNull String valueName, 
                                     int type, 
                                     boolean defaultValue) {
        RadioButton startButton = rootView.findViewById(titleStartItem);
        RadioButton endButton = rootView.findViewById(titleEndItem);
        String[] array = getResources().getStringArray(R.array.choice_timers_states);
        startButton.setText(array[0]);
        endButton.setText(array[1]);
        boolean end = breastFeedingSettings.preferenceBoolean(valueName, defaultValue);
        if (end) {
            startButton.setChecked(false);
            endButton.setChecked(true);
        } else {
            startButton.setChecked(true);
            endButton.setChecked(false);
        }
        // The start button records false and the end button records true, and each names the other
        // as its opponent.
        startButton.setOnCheckedChangeListener(getCheckedListener(endButton, type, false));
        endButton.setOnCheckedChangeListener(getCheckedListener(startButton, type, true));
        return end;
    }

    private void saveAndDismiss(View v) {
        breastFeedingSettings.setIntervalsBetweenFeedingsEnd(feedingsEnd);
        breastFeedingSettings.setIntervalsBetweenPumpingsEnd(pumpingsEnd);
        breastFeedingSettings.setIntervalsBetweenSleepsEnd(sleepsEnd);
        dismiss();
    }

    @NonNull
    private CompoundButton.OnCheckedChangeListener getCheckedListener(@NonNull RadioButton opponent, int type, boolean end) {
        // Acts only when this button turns on while its opponent is still on. Example: feedings
        // load as false, so start is checked. Tapping end fires this with isChecked true, start is
        // unchecked (its own listener then sees false and does nothing), and feedingsEnd becomes
        // true.
        return (buttonView, isChecked) -> {
            if (isChecked && opponent.isChecked()) {
                opponent.setChecked(false);
                switch (type) {
                    case FEEDINGS:
                        feedingsEnd = end;
                        break;
                    case PUMPINGS:
                        pumpingsEnd = end;
                        break;
                    case SLEEPS:
                        sleepsEnd = end;
                        break;
                }
            }
        };
    }

    @Override
    public int getDialogFragmentLayout() {
        return R.layout.dialog_preferences_choice_interval_type;
    }
}

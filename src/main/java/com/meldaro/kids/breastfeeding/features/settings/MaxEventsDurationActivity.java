/*
 * Settings screen for the maximum feed, pump and tummy times, plus per-activity-type durations
 * listed by MaxEventsDurationCustomsAdapter, with alarm toggles for pump and tummy. onCreate
 * injects dependencies, fills the three fields from BreastFeedingSettings through setupEditText,
 * sets the alarm checkboxes and attaches the adapter. Nothing typed is saved while editing. finish
 * validates every field, and only when none is zero does it write the three values to settings and
 * have the adapter persist its durations before closing; otherwise it marks the bad fields and
 * stays open. Alarm toggles are stored immediately, but only while notification permission is
 * granted.
 */
package com.meldaro.kids.breastfeeding.features.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.DelegatingTextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import javax.inject.Inject;

public class MaxEventsDurationActivity extends TrackableActivity {

    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    /**
     * Its adapter holds the per-activity-type durations that finish validates and saves.
     */
    private RecyclerView rvMaxEventsDurationCustoms;
    private EditText editFeeding;
    private EditText editPumping;
    private EditText editTummy;
    public EditText etEvent;

    /**
     * One watcher instance is shared by every field set up through setupEditText.
     */
    private final TextWatcher eventErrorWatcher = new DelegatingTextWatcher(this, 6);

    @SuppressLint({"ClickableViewAccessibility", "ResourceAsColor"})
    @NonNull
    public EditText setupEditText(@IdRes final int idRes, float settings) {
        etEvent = findViewById(idRes);
        etEvent.setText(String.valueOf(AppUtils.format(settings)));
        etEvent.setOnFocusChangeListener(new MaxEventsDurationFocusListener(this));
        etEvent.setHintTextColor(UIUtils.colorFromAttrs(this, R.attr.colorFeedPrimary));
        // Removing before adding keeps the shared watcher from being attached twice if
        // setupEditText runs again for the same view.
        etEvent.removeTextChangedListener(eventErrorWatcher);
        etEvent.addTextChangedListener(eventErrorWatcher);
        return etEvent;
    }

    /**
     * These static entry points only forward listener events to the private handlers below.
     */
    public static void onPumpAlarmCheckedChanged(MaxEventsDurationActivity maxEventsDurationActivity, CompoundButton buttonView, boolean isChecked) {
        maxEventsDurationActivity.handlePumpAlarmChecked(buttonView, isChecked);
    }

    public static void onEventFocusChanged(MaxEventsDurationActivity maxEventsDurationActivity, View v, boolean hasFocus) {
        maxEventsDurationActivity.handleEventFocusChanged(v, hasFocus);
    }

    public static void onTummyAlarmCheckedChanged(MaxEventsDurationActivity maxEventsDurationActivity, CompoundButton buttonView, boolean isChecked) {
        maxEventsDurationActivity.handleTummyAlarmChecked(buttonView, isChecked);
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

    @Override
    public void finish() {
        // Clearing focus first makes a focused custom-duration row run its focus-loss listener,
        // which copies its text into the adapter's durations before they are checked.
        View view = this.getWindow().getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }

        boolean feedingError = false;
        boolean pumpingError = false;
        boolean tummyError = false;

        // An empty field, or a number too long for an int, counts as 0, which then fails
        // validation instead of throwing NumberFormatException.
        int feeding = AppUtils.parseIntOr(editFeeding.getText().toString(), 0);
        int pumping = AppUtils.parseIntOr(editPumping.getText().toString(), 0);
        int mass = AppUtils.parseIntOr(editTummy.getText().toString(), 0);

        // A failing field is rewritten as 0 so it shows the value that failed; for example, an
        // empty feeding field becomes "0" and gets the error.
        if (feeding == 0) {
            feedingError = true;
            editFeeding.setText(String.valueOf(0));
        }

        if (pumping == 0) {
            pumpingError = true;
            editPumping.setText(String.valueOf(0));
        }

        if (mass == 0) {
            tummyError = true;
            editTummy.setText(String.valueOf(0));
        }

        // The cast relies on onCreate having installed this adapter type.
        MaxEventsDurationCustomsAdapter durationsAdapter = ((MaxEventsDurationCustomsAdapter) rvMaxEventsDurationCustoms.getAdapter());
        // Recomputes the adapter's error flags from its current durations; hasErrors only reads
        // them.
        durationsAdapter.checkForErrors();

        if (feedingError || pumpingError || tummyError || durationsAdapter.hasErrors()) {
            // Each failing field requests focus in turn, so among these three the last failing one
            // in feeding, pumping, tummy order keeps focus.
            if (feedingError) {
                editFeeding.setError(getResources().getString(R.string.error_generic));
                editFeeding.requestFocus();
            }

            if (pumpingError) {
                editPumping.setError(getResources().getString(R.string.error_generic));
                editPumping.requestFocus();
            }

            if (tummyError) {
                editTummy.setError(getResources().getString(R.string.error_generic));
                editTummy.requestFocus();
            }

            // highlight errors and don't leave the Activity yet
            durationsAdapter.highlightErrors();
            // Returning without super.finish() keeps the screen open, and nothing has been saved
            // at this point.
            return;
        }

        // Reaching here means each of the three texts parsed to a non-zero int, so these reads
        // succeed and store the same numbers.
        breastFeedingSettings.setMaxFeedTime(Integer.parseInt(editFeeding.getText().toString()));
        breastFeedingSettings.setMaxPumpTime(Integer.parseInt(editPumping.getText().toString()));
        breastFeedingSettings.setMaxTummyType(Integer.parseInt(editTummy.getText().toString()));

        // Adapter values are persisted only after the three settings are written, and the Activity
        // closes last.
        durationsAdapter.saveDurations();

        super.finish();
    }

    @Override
    public String getScreenName() {
        return "Max Event Duration";
    }

    /**
     * Moves the caret to the end of etEvent's text when it gains focus.
     */
    private void handleEventFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            etEvent.setSelection(etEvent.getText().toString().length());
        }
    }

    /**
     * Stores the alarm flag only while notification permission is granted. Otherwise the box is
     * unchecked and the app's notification settings are opened, leaving the stored flag untouched.
     */
    private void handlePumpAlarmChecked(CompoundButton buttonView, boolean isChecked) {
        if (AppUtils.checkNotificationPermission(this)) {
            breastFeedingSettings.setMaxPumpTimeAlarm(isChecked);
        } else {
            buttonView.setChecked(false);
            AppUtils.openAppNotificationSettings(this);
        }
    }

    /**
     * Applies the same permission rule as the pump alarm, here to the tummy alarm flag.
     */
    private void handleTummyAlarmChecked(CompoundButton buttonView, boolean isChecked) {
        if (AppUtils.checkNotificationPermission(this)) {
            breastFeedingSettings.setMaxTummyTimeAlarm(isChecked);
        } else {
            buttonView.setChecked(false);
            AppUtils.openAppNotificationSettings(this);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_max_events_duration;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Fields are injected before super.onCreate, so they are set before any base-class setup
        // and before the lookups below.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);

        // Theme
        UIUtils.colorToolbar(this, UIUtils.colorFromAttrs(this, R.attr.colorFeedPrimary), UIUtils.colorFromAttrs(this, R.attr.colorFeedPrimaryDark));
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.max_events_duration_title));
        getSupportActionBar().setSubtitle(getString(R.string.max_events_duration_subtitle) + " (" + getString(R.string.max_events_duration_subtitle_note) + ")");

        // Breastfeeding side
        editFeeding = setupEditText(R.id.et_max_feed_time, breastFeedingSettings.getMaxFeedTime());
        ((TextInputLayout) findViewById(R.id.lay_et_max_feed_time)).setHint(getString(R.string.record_feeding) + " (" + getString(R.string.app_minutes_short) + ")");

        // Pumping
        editPumping = setupEditText(R.id.et_max_pump_time, breastFeedingSettings.getMaxPumpTime());
        ((TextInputLayout) findViewById(R.id.lay_et_max_pump_time)).setHint(getString(R.string.record_pumping) + " (" + getString(R.string.app_minutes_short) + ")");

        // Tummy
        editTummy = setupEditText(R.id.et_max_tummy_time, breastFeedingSettings.getMaxTummyTime());
        ((TextInputLayout) findViewById(R.id.lay_et_max_tummy_time)).setHint(getString(R.string.tummy_time) + " (" + getString(R.string.app_minutes_short) + ")");

        // Sets alarms checkboxes
        boolean notificationsEnabled = AppUtils.checkNotificationPermission(this);

        CheckBox chk_pump = findViewById(R.id.chk_max_pump_time_alarm);
        // A box shows checked only when the stored flag is on and permission is currently granted;
        // for example, a stored on with permission revoked shows unchecked.
        chk_pump.setChecked(breastFeedingSettings.getMaxPumpTimeAlarm() && notificationsEnabled);
        // The listener is attached after setChecked, so setting the initial state fires no
        // listener.
        chk_pump.setOnCheckedChangeListener(new MaxEventsDurationCheckedListener(this, 0));

        CheckBox chk_tummy = findViewById(R.id.chk_max_tummy_time_alarm);
        chk_tummy.setChecked(breastFeedingSettings.getMaxTummyTimeAlarm() && notificationsEnabled);
        chk_tummy.setOnCheckedChangeListener(new MaxEventsDurationCheckedListener(this, 1));

        rvMaxEventsDurationCustoms = findViewById(R.id.rv_max_custom_events_duration);
        rvMaxEventsDurationCustoms.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads activity types from dataRepository when it is built, and finish later
        // validates and saves them through this RecyclerView.
        rvMaxEventsDurationCustoms.setAdapter(new MaxEventsDurationCustomsAdapter(this, dataRepository, breastFeedingSettings));
    }
}

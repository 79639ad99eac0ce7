package com.meldaro.kids.breastfeeding.features.reminders.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.actions.IntActionRunnable;
import app.ui.callbacks.InviteClickListener;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.components.timeselector.SpinnerAdapter;
import com.meldaro.kids.breastfeeding.components.timeselector.TimeSelectorView;
import com.meldaro.kids.breastfeeding.entities.db.Reminder;
import com.meldaro.kids.breastfeeding.entities.db.ReminderTime;
import com.meldaro.kids.breastfeeding.features.reminders.list.RemindersAdapter;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderDaysCountType;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderRegime;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderScheduler;
import com.meldaro.kids.breastfeeding.features.reminders.sound.SoundPickerBottomSheet;
import com.meldaro.kids.breastfeeding.features.reminders.sound.SoundSelectCallback;
import com.meldaro.kids.breastfeeding.features.reminders.sound.SoundType;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.components.AppTextWatcher;
import com.meldaro.kids.breastfeeding.support.config.Constants;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

import javax.inject.Inject;

/**
 * Edits one reminder, opened from the reminders list with the reminder and the type to edit it
 * as: EVERY (an interval after the last event) or CUSTOM (times of day on chosen days). Like the
 * other settings screens it saves when it is left, then reschedules all reminders.
 */
public class EditReminderActivity extends TrackableActivity implements SoundSelectCallback {

    private static final String SOUND_PICKER_TAG = SoundPickerBottomSheet.class.getName();

    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    private Reminder reminder;
    private Reminder.ReminderType reminderType;
    private FrameLayout daysTypeLayout;
    private TextView soundText;

    /**
     * Opens the interval dialog. On OK, the dialog writes the chosen interval into time and the
     * label view.
     */
    public static void onReminderTimeClick(EditReminderActivity activity, RemindersAdapter.ReminderTime time,
                                           TextView view, View v) {
        activity.showEveryDialog(time, view);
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
    public int getLayoutResId() {
        return R.layout.activity_edit_reminder;
    }

    @Override
    public String getScreenName() {
        return "Edit Reminder";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes before super.onCreate so the fields behind breastFeedingSettings() and
        // breastFeedingThemeManager() are set while the base class starts.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);

        // Edits go to this object and are stored only when finish saves it.
        reminder = (Reminder) getIntent().getSerializableExtra(Constants.Params.REMINDER);
        reminderType = (Reminder.ReminderType) getIntent().getSerializableExtra(Constants.Params.REMINDER_TYPE);
        // Reminders made by default or by the migration have neither times nor a days regime yet.
        if (reminder.reminderTime == null) {
            reminder.reminderTime = new ReminderTime();
            // New times are tied to this reminder and its baby, so they are saved under the same
            // ids.
            reminder.reminderTime.reminderId = reminder.id;
            reminder.reminderTime.babyId = reminder.babyId;
        }
        if (reminder.reminderRegime == null) {
            reminder.reminderRegime = ReminderRegime.EveryDay;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(reminder.recordType.titleId));

        // Only the matching setup runs, so daysTypeLayout is set only for CUSTOM. Every use of it
        // must stay behind that type.
        boolean every = reminderType == Reminder.ReminderType.EVERY;
        findViewById(R.id.every_layout).setVisibility(every ? View.VISIBLE : View.GONE);
        findViewById(R.id.custom_layout).setVisibility(every ? View.GONE : View.VISIBLE);
        if (every) {
            setupEvery();
        } else {
            setupCustom();
        }

        CompoundButton fullScreen = findViewById(R.id.sw_full_screen);
        fullScreen.setChecked(reminder.fullScreenAlarm);
        // The flag follows the switch whether or not the overlay permission is then granted.
        fullScreen.setOnCheckedChangeListener((button, checked) -> {
            reminder.fullScreenAlarm = checked;
            // The alarm screen opens over other apps only with the overlay permission.
            if (checked && !AppUtils.canDrawOverlay(this)) {
                AppUtils.showDrawOverlayPermissionRequestDialog(this);
            }
        });

        soundText = findViewById(R.id.tv_sound);
        soundText.setText(selectedSoundType().getName());
        soundText.setOnClickListener(v -> new SoundPickerBottomSheet().show(getSupportFragmentManager(), SOUND_PICKER_TAG));
    }

    private void setupEvery() {
        TextView everyText = findViewById(R.id.tv_reminder_every);
        RemindersAdapter.ReminderTime time = new RemindersAdapter.ReminderTime(this, reminder.time);
        everyText.setText(time.getEvery(reminder, false));
        everyText.setOnClickListener(new InviteClickListener(this, time, everyText, 3));

        CompoundButton withDuration = findViewById(R.id.cb_with_event_duration);
        withDuration.setChecked(reminder.withEventDuration);
        // The label text depends on withEventDuration, so it is rebuilt on every toggle.
        withDuration.setOnCheckedChangeListener((button, checked) -> {
            reminder.withEventDuration = checked;
            everyText.setText(time.getEvery(reminder, false));
        });
    }

    private void setupCustom() {
        TimeSelectorView timeSelectorView = findViewById(R.id.time_selector);
        timeSelectorView.setEvent(reminder);

        daysTypeLayout = findViewById(R.id.fl_days_type);
        ReminderLayoutHelper helper = new ReminderLayoutHelper(this, getLayoutInflater());
        RadioGroup daysType = findViewById(R.id.rg_days_type);
        daysType.setOnCheckedChangeListener((group, checkedId) -> {
            reminder.reminderRegime = ReminderRegime.getByRadioButtonId(checkedId);
            // Filling the frame is posted, so it runs after this callback returns.
            daysTypeLayout.post(new IntActionRunnable(helper, checkedId, daysTypeLayout, 9));
        });
        // Checking the saved regime's button fires the listener above, which fills the frame. The
        // listener must therefore be set first.
        daysType.check(reminder.reminderRegime.radioButtonId);
    }

    /**
     * Shows the week days of the certain-days regime, Sunday first, ticked from the reminder.
     */
    public void checkEventDays() {
        ViewGroup days = daysTypeLayout.findViewById(R.id.ll_week_days);
        // The short weekday names are indexed from Calendar.SUNDAY (1). So button i takes names[1
        // + i], and the row may hold at most seven buttons.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int day = 0; day < days.getChildCount(); day++) {
            CompoundButton dayButton = (CompoundButton) days.getChildAt(day);
            dayButton.setText(names[Calendar.SUNDAY + day]);
            // A button is ticked when its index digit appears in daysOfWeek. For example, 135
            // ticks Monday, Wednesday and Friday.
            dayButton.setChecked(String.valueOf(reminder.daysOfWeek).contains(String.valueOf(day)));
            // Each tick rebuilds the whole value from all buttons, not just the one changed.
            dayButton.setOnCheckedChangeListener((button, checked) -> reminder.daysOfWeek = daysOfWeek(days));
        }
    }

    /**
     * The scheduler looks for the weekday number (0 = Sunday) among the digits of daysOfWeek, so
     * the checked days are written as digits; Sunday goes last so its 0 never leads.
     */
    private static int daysOfWeek(ViewGroup days) {
        // Example: Monday, Friday and Sunday give "150", so 150. Sunday alone gives 0, the same as
        // no day. All seven give 1234560, which fits in an int.
        StringBuilder digits = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            if (((CompoundButton) days.getChildAt(i % 7)).isChecked()) {
                digits.append(i % 7);
            }
        }
        return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
    }

    /**
     * Shows the repeat period of the period regime, counted from its start date (today when it is
     * first set).
     */
    public void checkPeriod() {
        // A regime set for the first time gets 1 Days starting today.
        if (reminder.daysPeriodType == null) {
            reminder.daysPeriodType = ReminderDaysCountType.Days;
        }
        if (reminder.daysPeriod == 0) {
            reminder.daysPeriod = 1;
        }
        if (reminder.startDate == null) {
            reminder.startDate = Calendar.getInstance().getTime();
        }

        EditText period = daysTypeLayout.findViewById(R.id.et_days_period);
        period.setText(String.valueOf(reminder.daysPeriod));
        period.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field stores 0, which finish refuses because it is below 1.
                reminder.daysPeriod = s.length() == 0 ? 0 : Integer.parseInt(s.toString());
            }
        });

        Spinner periodType = daysTypeLayout.findViewById(R.id.sp_days_period_type);
        periodType.setAdapter(new SpinnerAdapter<>(this, Arrays.asList(ReminderDaysCountType.values())));
        // The spinner lists values() in declaration order, and the listener maps a position back
        // through values(). So each unit's id must equal its position.
        periodType.setSelection(reminder.daysPeriodType.id);
        periodType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                reminder.daysPeriodType = ReminderDaysCountType.values()[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void showEveryDialog(RemindersAdapter.ReminderTime time, TextView view) {
        // The pickers allow 0–30 days, 0–23 hours and 0–59 minutes.
        NumberPicker days = numberPicker(time.days, 30);
        NumberPicker hours = numberPicker(time.hours, 23);
        NumberPicker minutes = numberPicker(time.minutes, 59);
        LinearLayout pickers = new LinearLayout(this);
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(days);
        pickers.addView(hours);
        pickers.addView(minutes);

        new AlertDialog.Builder(this)
                .setTitle(reminder.withEventDuration ? R.string.reminder_every : R.string.reminder_every_no_duration)
                .setView(pickers)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // An interval of zero would remind at the event itself, so it is not taken.
                    if (days.getValue() + hours.getValue() + minutes.getValue() > 0) {
                        time.days = days.getValue();
                        time.hours = hours.getValue();
                        time.minutes = minutes.getValue();
                        // The stored interval is rebuilt from the three parts. The label below
                        // reads it again.
                        reminder.time = time.getValue();
                        view.setText(time.getEvery(reminder, false));
                    }
                })
                .show();
    }

    private NumberPicker numberPicker(int value, int max) {
        NumberPicker picker = new NumberPicker(this);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    @Override
    public SoundType selectedSoundType() {
        // A reminder without a sound is shown, and picked from, as DEFAULT.
        return reminder.soundType == null ? SoundType.DEFAULT : reminder.soundType;
    }

    @Override
    public void soundSelected(@NonNull SoundType soundType) {
        reminder.soundType = soundType;
        soundText.setText(soundType.getName());
    }

    /**
     * The result comes back to onActivityResult under REMINDER_SOUND_PICK.
     */
    public void openFileExplorer() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("audio/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, Constants.IntentRequests.REMINDER_SOUND_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.IntentRequests.REMINDER_SOUND_PICK) {
            // A cancelled pick, a missing URI or a failed copy gives false. The open sheet is told
            // the outcome either way.
            boolean selected = resultCode == RESULT_OK && data != null && data.getData() != null
                    && copySoundFile(data.getData());
            SoundPickerBottomSheet sheet =
                    (SoundPickerBottomSheet) getSupportFragmentManager().findFragmentByTag(SOUND_PICKER_TAG);
            if (sheet != null) {
                sheet.checkSoundFile(selected);
            }
        }
    }

    /**
     * The alarm screen plays a custom sound from a file path, so the picked sound is copied into
     * the app's own files.
     */
    private boolean copySoundFile(@NonNull Uri uri) {
        // The file is named by reminder id, so each reminder has one sound path and a new pick
        // targets the same file.
        File file = new File(getFilesDir(), "reminder_sound_" + reminder.id);
        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            // A null stream counts as a failed pick, and the path is left unchanged.
            if (inputStream == null) {
                return false;
            }
            AppUtils.copyFile(inputStream, file);
        } catch (IOException e) {
            Logger.logError(e);
            return false;
        }
        // The path is set only after the copy has finished without an error.
        reminder.customSoundPath = file.getPath();
        return true;
    }

    /**
     * Leaving the screen saves the reminder; a period outside its unit's limit keeps the screen
     * open with an error instead.
     */
    @Override
    public void finish() {
        // Validation runs before anything is written, so a refused period stores nothing. The
        // check applies only to CUSTOM reminders, where daysTypeLayout exists.
        if (reminderType == Reminder.ReminderType.CUSTOM && reminder.reminderRegime == ReminderRegime.Period
                && (reminder.daysPeriod < 1 || reminder.daysPeriod > reminder.daysPeriodType.limit)) {
            ((EditText) daysTypeLayout.findViewById(R.id.et_days_period)).setError(getString(R.string.error_generic));
            return;
        }

        // The reminder takes the type it was opened to be edited as.
        reminder.reminderType = reminderType;
        if (reminderType == Reminder.ReminderType.CUSTOM) {
            // Times live in their own record and matter only for CUSTOM, so they are saved before
            // the reminder.
            dataRepository.saveReminderTime(reminder.reminderTime);
        }
        dataRepository.saveReminder(reminder);
        // The scheduler is built after both saves, so the repository already holds the new values
        // when it runs.
        new ReminderScheduler(dataRepository, breastFeedingSettings).schedule(this);

        super.finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through the same check and save as leaving by back.
        finish();
        return true;
    }
}

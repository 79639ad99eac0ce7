/*
 * Edit screen for one Sleep entry, built on BaseEditTimerActivity. Accessor overrides hand the
 * base class the injected services, and Sleep rows are loaded, saved and deleted through
 * DataRepository. The bed-time and wake-up rows become date and time pickers over startCalendar
 * and finishCalendar, the calendars shared with the base class. Each picker opens at its
 * calendar's current value, and its callback writes the choice back into that calendar and
 * refreshes the matching label. Saving copies the duration and the selected reaction onto the
 * entity before storing it.
 */
package com.meldaro.kids.breastfeeding.edit.editentry;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import java.util.Calendar;

import javax.inject.Inject;

@SuppressWarnings("ConstantConditions")
public class EditSleepActivity extends BaseEditTimerActivity<Sleep> {

    /**
     * Set by BreastFeedingApplication.appComponent.inject in onCreate, so these fields are null
     * until that call, and the accessors below return null if called earlier.
     */
    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    RemoteDataSourceAuth remoteDataSourceAuth;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Override
    public RemoteDataSourceAuth getRemoteDataSourceAuth() {
        return remoteDataSourceAuth;
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    @Override
    public DataRepository dataRepository() {
        return dataRepository;
    }

    @Override
    public String getComment() {
        return getEntity().comment;
    }

    @Override
    public Class<Sleep> getEntityClass() {
        return Sleep.class;
    }

    /**
     * Runs the base class's delete first, then removes the Sleep row itself through the
     * repository.
     */
    @Override
    public void delete(Sleep entity) {
        super.delete(entity);
        dataRepository.deleteSleep(entity);
    }

    /**
     * Copies the elapsed duration (narrowed to int by a cast) and the reaction selected in
     * commentReactionAdapter onto the entity, then stores it.
     */
    @Override
    public void doSave(@NonNull Sleep sleep) {
        sleep.duration = (int) getDuration();
        sleep.reaction = commentReactionAdapter.getReaction();
        dataRepository.saveSleep(sleep);
    }

    @Override
    public RecordType recordType() {
        return RecordType.SLEEP;
    }

    @Override
    public Reaction getReaction() {
        return getEntity().reaction;
    }

    @Override
    public String getScreenName() {
        return "Edit Sleep";
    }

    @Override
    public String getTitleForToolbar() {
        return getResources().getString(R.string.pref_Sleep);
    }

    @Override
    public Sleep getById(int id) {
        return dataRepository.getSleepById(id);
    }

    /**
     * Injection runs before super.onCreate so the fields are already set if the base class's
     * onCreate calls dataRepository or the other accessors.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a Sleep that carries only the given id, then fills babyId, duration and start from
     * the SLEEP record whose external id matches. If there is no such record, those fields keep
     * their defaults. The record's duration is narrowed to int by a cast.
     */
    @Override
    public Sleep restoreEntityFromRecord(int entityId) {
        final Sleep sleep = new Sleep();
        sleep.id = entityId;
        final Record record = dataRepository.getRecordOfTypeWithExternalId(RecordType.SLEEP, entityId);
        if (record != null) {
            sleep.babyId = record.babyId;
            sleep.duration = (int) record.duration;
            sleep.start = record.date;
        }
        return sleep;
    }

    /**
     * A new entry gets startCalendar itself. An existing one gets a fresh Calendar set to the
     * stored start, so changing the returned object does not touch the entity.
     */
    @Nullable
    @Override
    public Calendar getStartDate() {
        if (isNew()) {
            return startCalendar;
        }
        final Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(getEntity().start);
        return rightNow;
    }

    /**
     * The end is the start plus the duration in seconds. For example, a 22:00 start with duration
     * 28800 gives 06:00 the next day. For a new entry this returns the same startCalendar object
     * as getStartDate.
     */
    @Nullable
    @Override
    public Calendar getEndDate() {
        if (isNew()) {
            return startCalendar;
        }
        final Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(getEntity().start);
        rightNow.add(Calendar.SECOND, getEntity().duration);
        return rightNow;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        ivStartDateIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_bedtime));
        ivFinishDateIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_wb_twilight));
        tvStartDateTitle.setText(R.string.edit_field_bed_time);
        tvFinishDateTitle.setText(R.string.edit_field_wake_up_time);
    }

    /**
     * Sets the new-entry row titles and hides rows according to getUsingDateFields. BOTH_FIELDS
     * keeps every row, START_FIELD hides only the wake-up row, and any other value hides the
     * bed-time, wake-up and duration rows.
     */
    @Override
    public void setupDates() {
        tvStartDateTitle.setText(R.string.new_time_bed_time);
        tvFinishDateTitle.setText(R.string.new_time_wake_up_time);

        switch (getUsingDateFields()) {
            case BOTH_FIELDS:
                break;
            case START_FIELD:
                rlFinishDate.setVisibility(View.GONE);
                break;
            default:
                rlStartDate.setVisibility(View.GONE);
                rlFinishDate.setVisibility(View.GONE);
                rlDuration.setVisibility(View.GONE);
                break;
        }

        ivFinishDateIcon.setImageResource(R.drawable.wb_twilight);

        // The labels are filled from the calendars only while isEntireViewInitialized is false;
        // otherwise the text already shown is left as it is.
        if (!isEntireViewInitialized) {
            setDate(tvStartDateDate, startCalendar.getTime());
            setTime(tvStartDateTime, startCalendar.getTime());
            setDate(tvFinishDateDate, finishCalendar.getTime());
            setTime(tvFinishDateTime, finishCalendar.getTime());
        }

        // Each date or time label opens its own picker, while the duration row opens a bottom
        // sheet.
        tvStartDateDate.setOnClickListener(v -> openStartDatePickerDialog(v));
        tvStartDateTime.setOnClickListener(v -> openStartTimePickerDialog(v));
        tvFinishDateDate.setOnClickListener(v -> openFinishDatePickerDialog(v));
        tvFinishDateTime.setOnClickListener(v -> openFinishTimePickerDialog(v));
        updateDuration();
        rlDuration.setOnClickListener(v -> openDurationPickerBottomSheet());
    }

    /**
     * The dialog opens on startCalendar's year, month and day. Calendar.MONTH and DatePickerDialog
     * both count months from zero, so the month passes through unchanged.
     */
    private void openStartDatePickerDialog(View v) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            EditSleepActivity.this.onStartDateSet(view, year, monthOfYear, dayOfMonth);
        }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Opens on startCalendar's hour and minute, in the clock mode isUse24HourFormat reports.
     */
    private void openStartTimePickerDialog(View v) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            EditSleepActivity.this.onStartTimeSet(view, hourOfDay, minute);
        }, startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), isUse24HourFormat());
        timePickerDialog.show();
    }

    private void openFinishDatePickerDialog(View v) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, year, monthOfYear, dayOfMonth) -> {
            EditSleepActivity.this.onFinishDateSet(view, year, monthOfYear, dayOfMonth);
        }, finishCalendar.get(Calendar.YEAR), finishCalendar.get(Calendar.MONTH), finishCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void openFinishTimePickerDialog(View v) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view, hourOfDay, minute) -> {
            EditSleepActivity.this.onFinishTimeSet(view, hourOfDay, minute);
        }, finishCalendar.get(Calendar.HOUR_OF_DAY), finishCalendar.get(Calendar.MINUTE), isUse24HourFormat());
        timePickerDialog.show();
    }

    /**
     * Reports the edit through somethingChanged, then overwrites only the year, month and day of
     * startCalendar, keeping its time of day, and rewrites the date label.
     */
    protected void onStartDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        somethingChanged();

        startCalendar.set(Calendar.YEAR, year);
        startCalendar.set(Calendar.MONTH, monthOfYear);
        startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        setDate(tvStartDateDate, startCalendar.getTime());
    }

    /**
     * Passes the chosen hour and minute, with zero for the last two arguments, to
     * DateUtils.setTime on startCalendar, then rewrites the time label.
     */
    protected void onStartTimeSet(TimePicker view, int hourOfDay, int minute) {
        somethingChanged();

        DateUtils.setTime(startCalendar, hourOfDay, minute, 0, 0);
        setTime(tvStartDateTime, startCalendar.getTime());
    }

    /**
     * Same steps as onStartDateSet, applied to finishCalendar and the wake-up date label.
     */
    protected void onFinishDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        somethingChanged();

        finishCalendar.set(Calendar.YEAR, year);
        finishCalendar.set(Calendar.MONTH, monthOfYear);
        finishCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        setDate(tvFinishDateDate, finishCalendar.getTime());
    }

    /**
     * Same steps as onStartTimeSet, applied to finishCalendar and the wake-up time label.
     */
    protected void onFinishTimeSet(TimePicker view, int hourOfDay, int minute) {
        somethingChanged();

        DateUtils.setTime(finishCalendar, hourOfDay, minute, 0, 0);
        setTime(tvFinishDateTime, finishCalendar.getTime());
    }
}

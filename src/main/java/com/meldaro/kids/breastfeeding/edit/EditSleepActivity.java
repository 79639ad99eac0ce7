/*
 * Edit screen for a sleep span, entered as asleep and awake date and time. Two calendars hold the
 * chosen start and end, and the duration is always derived as their difference in seconds, clamped
 * to between zero and one day. Each picker updates one calendar and refreshes its label. Each
 * label refresh also refreshes the duration label. Any change that pushes awake more than 24 hours
 * past asleep snaps awake back to exactly 24 hours. Saving stores the start and the clamped
 * duration, and getEndCalendar reports the same clamped end to the base class.
 */
package com.meldaro.kids.breastfeeding.edit;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper2;
import com.meldaro.kids.breastfeeding.entities.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.EditableEntity;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.utils.DateUtils;
import com.meldaro.kids.breastfeeding.utils.PreferenceUtils;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class EditSleepActivity extends BaseEditActivity {

	private final Calendar startCalendar = Calendar.getInstance();
	private final Calendar endCalendar = Calendar.getInstance();
	/**
	 * Length in minutes of the default gap between asleep and awake. It is read from preferences
	 * in initViews, with a default of 480 (eight hours).
	 */
	private int maxDuration;

	private TextView asleepDateView;
	private TextView asleepTimeView;
	private TextView awakeDateView;
	private TextView awakeTimeView;
	private TextView durationView;


	@Override
	protected final BaseEntity loadEntity(int id) {
		Sleep sleep = new Sleep();
		sleep.id = id;

		Record record = DatabaseHelper2.helper.findRecordByExternalId(RecordType.SLEEP, id);
		if (record != null) {
			sleep.babyId = record.babyId;
			// The Record's duration is taken as seconds, matching how bindEntity adds it back with
			// Calendar.SECOND.
			sleep.duration = (int) record.duration;
			sleep.start = record.date;
		}
		return sleep;
	}

	@Override
	protected final void saveEntity(BaseEntity entity) {
		Sleep sleep = (Sleep) entity;
		sleep.start = startCalendar.getTime();
		// Storing the clamped value means an awake time before the asleep time saves as 0.
		// Anything over a day saves as 86400.
		sleep.duration = getClampedDuration();

		DatabaseHelper2.helper.saveSleep(sleep);
	}

	@Override
	protected final void deleteEntity(EditableEntity entity) {
		Sleep sleep = (Sleep) entity;
		DatabaseHelper helper = DatabaseHelper2.helper;
		int id = sleep.id;
		try {
			helper.deleteRecordsById(Sleep.class, id, Arrays.asList(RecordType.SLEEP));
		} catch (SQLException e) {
			// deletion errors are ignored
		}
	}


	@Override
	protected final void bindEntity(BaseEntity entity) {
		Sleep sleep = (Sleep) entity;
		// The end is rebuilt from start plus duration. For example, start 22:00 with duration 3600
		// gives an awake time of 23:00.
		startCalendar.setTime(sleep.start);
		endCalendar.setTime(sleep.start);
		endCalendar.add(Calendar.SECOND, sleep.duration);

		updateDurationLabel();

		showDate(asleepDateView, startCalendar.getTime());
		showTime(asleepTimeView, startCalendar.getTime());
		showDate(awakeDateView, endCalendar.getTime());
		showTime(awakeTimeView, endCalendar.getTime());
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_edit_sleep;
	}

	@Override
	public final String getScreenTitle() {
		return "Edit Sleep";
	}

	@Override
	protected final Class<Sleep> getEntityClass() {
		return Sleep.class;
	}

	@Override
	protected final void initViews() {
		asleepDateView = (TextView) findViewById(R.id.edit_sleep_asleep_date);
		asleepTimeView = (TextView) findViewById(R.id.edit_sleep_asleep_time);
		awakeDateView = (TextView) findViewById(R.id.edit_sleep_awake_date);
		awakeTimeView = (TextView) findViewById(R.id.edit_sleep_awake_time);

		asleepDateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DatePickerDialog datePickerDialog = new DatePickerDialog(EditSleepActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						dataChanged = true;
						// Only the date changes; the time of day already in startCalendar is kept.
						// DatePicker months are zero-based, the same as Calendar.MONTH. Moving the
						// start can make the span exceed a day, hence the limit check after it.
						startCalendar.set(year, monthOfYear, dayOfMonth);
						showDate(asleepDateView, startCalendar.getTime());
						limitToMaxDuration();
					}
				}, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});

		asleepTimeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TimePickerDialog timePickerDialog = new TimePickerDialog(EditSleepActivity.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						dataChanged = true;
						DateUtils.setTimeOfDay(startCalendar, hourOfDay, minute, 0, 0);
						showTime(asleepTimeView, startCalendar.getTime());
						limitToMaxDuration();
					}
				}, startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(EditSleepActivity.this));
				timePickerDialog.show();
			}
		});

		awakeDateView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DatePickerDialog datePickerDialog = new DatePickerDialog(EditSleepActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						dataChanged = true;
						endCalendar.set(year, monthOfYear, dayOfMonth);
						// The awake label is refreshed only when the end was not moved. When it
						// was moved, limitToMaxDuration has already redrawn both awake labels with
						// the snapped value.
						if (limitToMaxDuration()) {
							showDate(awakeDateView, endCalendar.getTime());
						}
					}
				}, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
			}
		});

		awakeTimeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TimePickerDialog timePickerDialog = new TimePickerDialog(EditSleepActivity.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						dataChanged = true;
						DateUtils.setTimeOfDay(endCalendar, hourOfDay, minute, 0, 0);
						if (limitToMaxDuration()) {
							showTime(awakeTimeView, endCalendar.getTime());
						}
					}
				}, endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(EditSleepActivity.this));
				timePickerDialog.show();
			}
		});

		durationView = (TextView) findViewById(R.id.edit_sleep_duration);

		// Default initial span is 480 minutes when no preference is set.
		maxDuration = PreferenceUtils.getIntPreference(this, getString(R.string.key_max_sleep_time), 480);

		DateUtils.clearSeconds(startCalendar);
		DateUtils.clearSeconds(endCalendar);
		// With no loaded entity, the screen starts from now, with awake set maxDuration minutes
		// later, e.g. now 13:05 gives 21:05.
		endCalendar.add(Calendar.MINUTE, maxDuration);

		showDate(asleepDateView, startCalendar.getTime());
		showTime(asleepTimeView, startCalendar.getTime());
		showDate(awakeDateView, endCalendar.getTime());
		showTime(awakeTimeView, endCalendar.getTime());
	}

	// fix duration to max 24h; returns false if the awake time had to be moved
	private boolean limitToMaxDuration() {
		// Only an upper bound is enforced here. For example, asleep Mon 22:00 and awake Tue 23:00
		// gives 90000 seconds. That exceeds 86400, so awake becomes Tue 22:00 and the method
		// returns false. An awake time before asleep is left as is.
		if (getSleepSeconds() > 86400) {
			endCalendar.setTime(startCalendar.getTime());
			endCalendar.add(Calendar.HOUR_OF_DAY, 24);
			showTime(awakeTimeView, endCalendar.getTime());
			showDate(awakeDateView, endCalendar.getTime());
			return false;
		}
		return true;
	}

	private void updateDurationLabel() {
		durationView.setText(String.format("%s: %s", getString(R.string.main_feeds_duration), DateUtils.formatDuration(this, getClampedDuration())));
	}

	private int getSleepSeconds() {
		// The millisecond difference is truncated to whole seconds and cast to int. A negative
		// result means awake precedes asleep.
		return (int) ((endCalendar.getTimeInMillis() - startCalendar.getTimeInMillis()) / 1000);
	}

	// between zero and one day, in seconds
	private int getClampedDuration() {
		// For example, -600 becomes 0 and 90000 becomes 86400.
		return Math.max(0, Math.min(getSleepSeconds(), 86400));
	}

	private void showDate(TextView dateView, Date date) {
		// Every date or time label update also refreshes the duration, so the duration label
		// always follows the calendars.
		dateView.setText(DateUtils.formatDate(this, date));
		updateDurationLabel();
	}

	private void showTime(TextView timeView, Date date) {
		timeView.setText(DateUtils.formatTime(this, date));
		updateDurationLabel();
	}

	@Override
	protected final Calendar getStartCalendar() {
		// The live calendar is returned, so changes made by a caller also change this screen's
		// start.
		return startCalendar;
	}

	@Override
	protected final Calendar getEndCalendar() {
		// The end is built as a new calendar from start plus the clamped duration, rather than
		// from endCalendar. It therefore matches what saveEntity stores; for example, an awake
		// time before asleep yields the start time itself.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startCalendar.getTime());
		calendar.add(Calendar.SECOND, getClampedDuration());
		return calendar;
	}
}

/*
 * Rebuilds every reminder alarm from the stored reminders. schedule passes doSchedule to
 * runInNewThread; doSchedule first cancels the alarms it may have set earlier, then walks the
 * enabled active reminders. Each non-fullscreen reminder gets a notification broadcast keyed by
 * baby and record type: a CUSTOM reminder at its next listed clock time, an EVERY reminder at an
 * offset after the latest matching record. Fullscreen reminders are pooled, and only the earliest
 * due time is scheduled, as one broadcast with request code 10901 that lists every reminder due
 * then. getNearDate writes each pooled reminder's nearTime, which isNearTimeMatch then reads.
 */
package com.meldaro.kids.breastfeeding.features.reminders.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.AlarmManagerCompat;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.RecordInfo;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.db.Reminder;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.alarm.AlarmReceiver;
import com.meldaro.kids.breastfeeding.features.reminders.list.RemindersAdapter;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.EntityUtils;
import com.meldaro.library.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ReminderScheduler {
    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;

    public ReminderScheduler(@NonNull DataRepository dataRepository, @NonNull BreastFeedingSettings breastFeedingSettings) {
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
    }

    /**
     * Sets an alarm only when the computed time is still in the future: the record's date, plus
     * its duration when withEventDuration is set, shifted by reminder.time. The alarm text is the
     * record's hour and minute for CUSTOM, otherwise a prefix string followed by
     * ReminderTime.getEvery's description.
     */
    private void addReminderNotificationToCalendar(@NonNull Context context, @NonNull Record record, @NonNull Reminder reminder) {
        final Date date = getDateFromSplittedString(reminder.time, record, false, reminder.withEventDuration);
        if (date != null && date.after(Calendar.getInstance().getTime())) {
            final Calendar calendar = Calendar.getInstance();
            String prefix = "";
            String dateString;
            if (reminder.reminderType == Reminder.ReminderType.CUSTOM) {
                calendar.setTime(record.date);
                // Hour and minute are joined as plain integers, so 9:05 becomes "9:5".
                dateString = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE);
            } else {
                calendar.setTime(date);
                prefix = context.getString(R.string.upcomming) + ": ";
                final RemindersAdapter.ReminderTime reminderTime = new RemindersAdapter.ReminderTime(context, reminder.time);
                dateString = reminderTime.getEvery(reminder, true);
            }
            String events = prefix + dateString;
            final PendingIntent pendingIntent = getAlarmIntent(context, reminder.recordType, reminder.babyId, events);
            scheduleExact(context, date, pendingIntent);
        }
    }

    /**
     * Returns true when the given day is allowed by the reminder's regime. A null regime makes the
     * switch throw NullPointerException; the final false only covers a regime that has no case.
     */
    private boolean canRemind(@NonNull Reminder reminder, Calendar current) {
        switch (reminder.reminderRegime) {
            case CertainDays:
                // Date.getDay() gives 0 for Sunday through 6 for Saturday, and daysOfWeek is read
                // as a string of such digits, so 135 allows Monday, Wednesday and Friday.
                return String.valueOf(reminder.daysOfWeek).contains(String.valueOf(current.getTime().getDay()));
            case Period:
                return checkReminderPeriod(reminder, current);
            case EveryDay:
                return true;
        }
        return false;
    }

    /**
     * Only the request code and the target identify the PendingIntent to cancel, because intent
     * matching ignores extras, so passing no time here still finds the alarm set earlier.
     */
    private void cancelAlarm(@NonNull Context context, @Nullable RecordType recordType, int babyId) {
        cancelAlarm(context, recordType, babyId, false);
    }

    private void cancelAllAlarms(@NonNull Context context) {
        for (Baby baby : dataRepository.getAllBabies()) {
            for (RecordType recordType : RecordType.values()) {
                cancelAlarm(context, recordType, baby.id);
            }
        }
        cancelAlarm(context, null, -1, true);
    }

    /**
     * Counts from startDate. For Days with daysPeriod 3, the check passes on days 0, 3, 6 and so
     * on; Weeks multiplies by 7, so daysPeriod 2 means every 14 days; Months is left to
     * DateUtils.fullMonthsBetween. A daysPeriod of 0 makes the modulo throw ArithmeticException.
     */
    private boolean checkReminderPeriod(@NonNull Reminder reminder, @Nullable Calendar current) {
        final Calendar date = Calendar.getInstance();
        date.setTime(reminder.startDate);
        switch (reminder.daysPeriodType) {
            case Days:
                return DateUtils.daysBetween(date, current) % reminder.daysPeriod == 0;
            case Weeks:
                return DateUtils.daysBetween(date, current) % (reminder.daysPeriod * 7) == 0;
            case Months:
                return DateUtils.fullMonthsBetween(date.getTime(), current.getTime(), reminder.daysPeriod);
        }

        return false;
    }

    private void doSchedule(@NonNull Context context) {
        // Cancelling first means a reminder disabled since the last run loses its alarm, since the
        // loop below only creates alarms.
        cancelAllAlarms(context);

        final List<Reminder> allActiveReminders = dataRepository.getAllActiveReminders();
        final ArrayList<Reminder> fullscreenReminders = new ArrayList<>();
        for (final Reminder reminder : allActiveReminders) {
            if (reminder.isEnable) {
                switch (reminder.reminderType) {
                    case CUSTOM:
                        if (reminder.fullScreenAlarm) {
                            fullscreenReminders.add(reminder);
                        } else {
                            final Date date = getNearDate(reminder);
                            if (date != null) {
                                final PendingIntent pendingIntent = getAlarmIntent(context, reminder.recordType, reminder.babyId, DateUtils.timeFormat(context, date));
                                scheduleExact(context, date, pendingIntent);
                            }
                        }
                        break;
                    case EVERY:
                        if (reminder.fullScreenAlarm) {
                            fullscreenReminders.add(reminder);
                        } else {
                            Record record = dataRepository.getLastRecordOfType(reminder.recordType, reminder.babyId);
                            if (record != null && record.recordType == reminder.recordType) {
                                // When the offset runs from the event start and the type groups,
                                // the loop walks back to the first record of the group. For
                                // example, feeds at 10:00 and 10:10 that EntityUtils.isGroup joins
                                // under the group delay make the reminder count from 10:00.
                                if (!reminder.withEventDuration && EntityUtils.shouldGroup(reminder.recordType)) {
                                    final ArrayList<Integer> previousIds = new ArrayList<>();
                                    previousIds.add(record.id);
                                    while (true) {
                                        // previousIds grows with each record visited and is passed
                                        // on every step. The walk stops when the repository
                                        // returns null, or when a record falls on another date or
                                        // outside the group.
                                        final Record previous = dataRepository.getPreviousRecordOfType(reminder.recordType, reminder.babyId, previousIds);
                                        if (previous == null) {
                                            break;
                                        }

                                        final RecordInfo recordInfo = new RecordInfo(record.date, record.recordType, record.duration);
                                        final RecordInfo previousRecordInfo = new RecordInfo(previous.date, previous.recordType, previous.duration);
                                        final boolean isGroup = EntityUtils.isGroup(recordInfo, previousRecordInfo, breastFeedingSettings.getGroupDelay());
                                        if (!DateUtils.isTheSameDate(record.date, previous.date) || !isGroup) {
                                            break;
                                        } else {
                                            record = previous;
                                            previousIds.add(previous.id);
                                        }
                                    }
                                }
                                addReminderNotificationToCalendar(context, record, reminder);
                            }
                        }
                        break;
                }
            }
        }
        if (!fullscreenReminders.isEmpty()) {
            Date nearTime = null;
            for (final Reminder fullscreenReminder : fullscreenReminders) {
                fullscreenReminder.nearTime = getNearDate(fullscreenReminder);
                // Keeps the earliest non-null nearTime. For [null, 8:00, 7:00] it holds null, then
                // 8:00 because nothing is held yet, then 7:00.
                if (nearTime == null || (fullscreenReminder.nearTime != null && fullscreenReminder.nearTime.before(nearTime))) {
                    nearTime = fullscreenReminder.nearTime;
                }
            }

            final StringBuilder recordId = new StringBuilder();
            final StringBuilder recordTypeName = new StringBuilder();
            final StringBuilder babyId = new StringBuilder();

            // All fullscreen reminders due at the nearest time share one alarm
            final Date nearestTime = nearTime;
            // Each reminder whose nearTime equals that time appends its id, type name and baby id,
            // each followed by a comma, so ids 4 and 7 give "4,7,".
            AppUtils.filter(fullscreenReminders, reminder -> isNearTimeMatch(nearestTime, recordId, recordTypeName, babyId, reminder));

            // The list is empty when no pooled reminder had a future time, so nothing is scheduled
            // and a null nearTime never reaches scheduleExact.
            if (recordId.toString().length() != 0) {
                final PendingIntent pendingIntent = getAlarmIntent(
                        context,
                        recordId.toString(),
                        10901,
                        DateUtils.timeFormat(context, nearTime),
                        recordTypeName.toString(),
                        babyId.toString()
                );
                scheduleExact(context, nearTime, pendingIntent);
            }
        }
    }

    private PendingIntent getAlarmIntent(@NonNull Context context, @NonNull String recordId, int currentReminderId, @NonNull String daysAndTime, @NonNull String recordTypeName, @NonNull String babyId) {
        final Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.setClass(context, AlarmReceiver.class);
        alarmIntent.putExtra("reminder_type", "com.meldaro.kids.breastfeeding.reminder_fullscreen");
        alarmIntent.putExtra("reminder_id", recordId);
        alarmIntent.putExtra("reminder_time", daysAndTime);
        alarmIntent.putExtra("reminder_events", recordTypeName);
        alarmIntent.putExtra("baby_id", babyId);
        // FLAG_UPDATE_CURRENT swaps in the new extras when a matching PendingIntent already
        // exists; FLAG_IMMUTABLE is required on Android 12 and later.
        return PendingIntent.getBroadcast(context, currentReminderId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Nullable
    private Date getDateFromSplittedString(@NonNull String time, @Nullable Record record, boolean potentiallyNegative, boolean withEventDuration) {
        if (record != null) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(record.date);
            if (withEventDuration) {
                calendar.add(Calendar.SECOND, (int) record.duration);
            }

            final String[] split = time.split(":");
            if (split.length == 3) {
                try {
                    final int days = Integer.parseInt(split[0]);
                    calendar.add(Calendar.DAY_OF_MONTH, days);
                    final int hours = Integer.parseInt(split[1]);
                    calendar.add(Calendar.HOUR_OF_DAY, hours);
                    final int minutes = Integer.parseInt(split[2]);
                    calendar.add(Calendar.MINUTE, minutes);
                    // Only this flag zeroes seconds and milliseconds; otherwise the result keeps
                    // those of the record's date.
                    if (potentiallyNegative) {
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                    }

                    return calendar.getTime();
                } catch (NumberFormatException exc) {
                    Logger.logError(exc);
                    return null;
                }
            }
        }
        return null;
    }

    @Nullable
    private Date getNearDate(@NonNull Reminder reminder) {
        if (reminder.reminderType == Reminder.ReminderType.CUSTOM) {
            final Calendar now = Calendar.getInstance();
            final Calendar checkDay = Calendar.getInstance();
            if (reminder.fullScreenAlarm) {
                DateUtils.clearSeconds(checkDay);
            }

            final ArrayList<Date> dates = new ArrayList<>(reminder.reminderTime.getDates());
            Collections.sort(dates, (first, second) -> first.compareTo(second));
            int day = 0;

            // The 90-day bound ends the search with null when no day in range is allowed.
            while (day < 90) {
                if (canRemind(reminder, checkDay)) {
                    for (Date check : dates) {
                        final Calendar calendar = DateUtils.getCalendar(check);
                        // Only year, month and date come from checkDay; the hour and minute stay
                        // those of the listed time.
                        calendar.set(checkDay.get(Calendar.YEAR), checkDay.get(Calendar.MONTH), checkDay.get(Calendar.DATE));
                        if (calendar.after(now)) {
                            return calendar.getTime();
                        }
                    }
                }

                checkDay.add(Calendar.DAY_OF_MONTH, 1);
                day++;
            }
        } else {
            Record record = dataRepository.getLastRecordOfType(reminder.recordType, reminder.babyId);
            final Date date = getDateFromSplittedString(reminder.time, record, true, reminder.withEventDuration);
            if (date != null && date.after(Calendar.getInstance().getTime())) {
                return date;
            }
        }
        return null;
    }

    /**
     * Compares times to the millisecond, so pooled reminders share the alarm only when their near
     * times are exactly equal.
     */
    private static boolean isNearTimeMatch(Date start, StringBuilder recordId, StringBuilder recordTypeName, StringBuilder babyId, Reminder reminder) {
        if (reminder.nearTime != null && reminder.nearTime.equals(start)) {
            recordId.append(reminder.id);
            recordId.append(",");

            recordTypeName.append(reminder.recordType.name());
            recordTypeName.append(",");

            babyId.append(reminder.babyId);
            babyId.append(",");

            return true;
        }

        return false;
    }

    /**
     * From Android 12 (API S), exact alarms depend on canScheduleExactAlarms. When it returns
     * false, the inexact setAndAllowWhileIdle is used, so the alarm may arrive late but is still
     * set. Both calls use RTC_WAKEUP, which means wall-clock time and waking the device.
     */
    private void scheduleExact(@NonNull Context context, @NonNull Date date, @NonNull PendingIntent pendingIntent) {
        final android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        boolean canScheduleExactly = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            canScheduleExactly = alarmManager.canScheduleExactAlarms();
        }
        if (canScheduleExactly) {
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, android.app.AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);

        } else {
            AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, android.app.AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);

        }
    }

    /**
     * The application context, when there is one, is what the deferred work captures, so a
     * short-lived context such as an activity is not held by it.
     */
    public void schedule(@NonNull Context context) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        com.meldaro.kids.breastfeeding.support.utils.AppUtils.runInNewThread(() -> doSchedule(appContext));
    }

    private void cancelAlarm(@NonNull Context context, @Nullable RecordType recordType, int babyId, boolean cancelAll) {
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // In the cancel-all branch, recordType and babyId are ignored and the empty extras do not
        // matter, since request code 10901 and the target alone match the fullscreen alarm.
        final PendingIntent alarmIntent = cancelAll
                ? getAlarmIntent(context, "", 10901, "", "", "")
                : getAlarmIntent(context, recordType, babyId, null);
        alarmManager.cancel(alarmIntent);
    }

    private PendingIntent getAlarmIntent(@NonNull Context context, @NonNull RecordType recordType, int babyId, @Nullable String daysAndTime) {
        final Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        alarmIntent.setClass(context, AlarmReceiver.class);
        alarmIntent.putExtra("record_type_name", recordType.toString());
        alarmIntent.putExtra("reminder_type", "com.meldaro.kids.breastfeeding.reminder_notification");
        alarmIntent.putExtra("reminder_time", daysAndTime);
        // baby_id is an int extra here but a String in the fullscreen intent, so the receiver has
        // to read it with the type that matches reminder_type.
        alarmIntent.putExtra("baby_id", babyId);
        // Baby 2 with a type id of 1 gives 2*10 + 1 + 123 = 144; pairs stay distinct only while
        // type ids stay below 10.
        final int requestCode = babyId * 10 + recordType.id + 123;
        return PendingIntent.getBroadcast(context, requestCode, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}

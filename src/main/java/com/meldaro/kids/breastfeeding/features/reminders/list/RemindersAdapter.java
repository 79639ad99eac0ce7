/*
 * Lists reminders one row per reminder. Each row shows the record type, whether the reminder
 * repeats at an interval (EVERY) or follows a custom schedule, and an enable switch. Toggling the
 * switch updates the reminder, saves it through DataRepository and runs a new ReminderScheduler.
 * Tapping either radio button opens EditReminderActivity with the reminder and the chosen type.
 * ReminderTime parses the stored days:hours:minutes text and formats it for display.
 */
package com.meldaro.kids.breastfeeding.features.reminders.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Reminder;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.reminders.activities.EditReminderActivity;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderScheduler;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RemindersAdapter extends RecyclerView.Adapter<ReminderViewHolder> {

    /**
     * A copy of the list given to the constructor, so later changes to the caller's list do not
     * reach the adapter. The Reminder objects themselves are shared.
     */
    private final List<Reminder> reminders = new ArrayList<>();

    private final Context context;

    private final DataRepository dataRepository;

    private final BreastFeedingSettings breastFeedingSettings;

    public RemindersAdapter(@NonNull Context context, @NonNull List<Reminder> reminders, @NonNull DataRepository dataRepository, @NonNull BreastFeedingSettings breastFeedingSettings) {

        this.context = context;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
        this.reminders.addAll(reminders);
    }

    @Override
    public int getItemCount() {

        return reminders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ReminderViewHolder holder, final int position) {

        final Reminder reminder = reminders.get(position);

        // The time view shows the record type title. The title view shows the type icon as its
        // background, with the feed letter as text for FEED only; other types get empty text.
        holder.timeView.setText(reminder.recordType.titleId);
        int resId = reminder.recordType.defaultIconId;
        final TextView iconView = holder.titleView;
        iconView.setBackgroundResource(resId);
        String titleText = "";
        if (reminder.recordType == RecordType.FEED) {
            titleText = context.getString(R.string.feed_letter);
        }
        UIUtils.setNormalTextForFeedLetter(holder.titleView, titleText);

        Reminder.ReminderType reminderType = reminder.reminderType;
        // EVERY checks the first button and labels it with the interval: time 0:2:30 gives the
        // header, a newline, then 2, the hours title, 30 and the minutes title. Any other type
        // checks the second button and labels the first with the header alone.
        if (reminderType == Reminder.ReminderType.EVERY) {
            holder.firstRadioButton.setChecked(true);
            holder.secondRadioButton.setChecked(false);
            holder.firstRadioButton.setText(new ReminderTime(context, reminder.time).getEvery(reminder, false));
        } else {
            holder.firstRadioButton.setChecked(false);
            holder.secondRadioButton.setChecked(true);
            holder.firstRadioButton.setText(context.getString(reminder.withEventDuration ? R.string.reminder_every : R.string.reminder_every_no_duration));
        }

        boolean enabled = reminder.isEnable;
        final Switch enableSwitch = holder.enabledSwitch;
        if (enabled) {
            enableSwitch.setChecked(true);
            holder.firstRadioButton.setEnabled(true);
            holder.secondRadioButton.setEnabled(true);
        }
        // Changes the bound Reminder object in place, saves it, and then runs a freshly built
        // ReminderScheduler with this context. A save happens on every toggle, even when the value
        // toggles back.
        enableSwitch.setOnCheckedChangeListener((button, aBoolean) -> {

            reminder.isEnable = aBoolean;

            holder.firstRadioButton.setEnabled(aBoolean);
            holder.secondRadioButton.setEnabled(reminder.isEnable);

            dataRepository.saveReminder(reminder);

            new ReminderScheduler(dataRepository, breastFeedingSettings).schedule(context);
        });

        // Each button opens the editor for its type and unchecks the other button right away,
        // while the editor is starting.
        holder.firstRadioButton.setOnClickListener(v -> openEveryEditor(reminder, holder));
        holder.secondRadioButton.setOnClickListener(v -> openCustomEditor(reminder, holder));
    }

    @NonNull
    @Override
    public ReminderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {

        return new ReminderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_reminder, viewGroup, false));
    }

    /**
     * Static entry points that forward to the two editor openers. The view argument is not used.
     */
    public static void onItemClick(RemindersAdapter adapter, Reminder reminder, ReminderViewHolder holder, View view) {
        adapter.openEveryEditor(reminder, holder);
    }

    public static void onSwitchClick(RemindersAdapter adapter, Reminder reminder, ReminderViewHolder holder, View view) {
        adapter.openCustomEditor(reminder, holder);
    }

    private void openEveryEditor(com.meldaro.kids.breastfeeding.entities.db.Reminder reminder, ReminderViewHolder holder) {

        Intent reminderEdit = new Intent(context, EditReminderActivity.class);
        // Passes the reminder and its type as extras under the keys reminder and reminder_type,
        // which EditReminderActivity reads.
        reminderEdit.putExtra("reminder", reminder);
        reminderEdit.putExtra("reminder_type", Reminder.ReminderType.EVERY);
        context.startActivity(reminderEdit);

        holder.secondRadioButton.setChecked(false);
    }

    private void openCustomEditor(com.meldaro.kids.breastfeeding.entities.db.Reminder reminder, ReminderViewHolder holder) {

        Intent reminderEdit = new Intent(context, EditReminderActivity.class);
        reminderEdit.putExtra("reminder", reminder);
        reminderEdit.putExtra("reminder_type", Reminder.ReminderType.CUSTOM);
        context.startActivity(reminderEdit);

        holder.firstRadioButton.setChecked(false);
    }

    /**
     * Holds days, hours and minutes parsed from d:h:m text. Each field stays 0 when the text is
     * null, does not split into exactly three parts, or has that part non-numeric.
     */
    public static class ReminderTime {

        private final Context context;

        public int days;
        public int hours;
        public int minutes;

        public ReminderTime(Context context, String time) {

            this.context = context;
            if (time != null) {
                // For example, 1:2:30 gives days 1, hours 2 and minutes 30, while 2:30 has two
                // parts and leaves all three at 0. Each part is parsed on its own, so one bad part
                // leaves only its own field at 0 and logs the error.
                String[] timeParts = time.split(":");
                if (timeParts.length == 3) {
                    try {
                        days = Integer.parseInt(timeParts[0]);
                    } catch (NumberFormatException e) {
                        Logger.e(e);
                    }
                    try {
                        hours = Integer.parseInt(timeParts[1]);
                    } catch (NumberFormatException e) {
                        Logger.e(e);
                    }
                    try {
                        minutes = Integer.parseInt(timeParts[2]);
                    } catch (NumberFormatException e) {
                        Logger.e(e);
                    }
                }
            }
        }

        @SuppressLint("DefaultLocale")
        public String getAt() {

            // Header, newline, then hours and two-digit minutes: hours 7 and minutes 5 give 7:05.
            // Days are not shown.
            return context.getString(R.string.reminder_at) + "\n" +
                    String.format("%d:%02d", hours, minutes);
        }

        @SuppressLint("DefaultLocale")
        public String getValue() {

            // Rebuilds the d:h:m form that the constructor parses, without padding: days 1, hours
            // 2, minutes 5 give 1:2:5.
            return days + ":" + hours + ":" + minutes;
        }

        public String getEvery(@NonNull Reminder reminder, boolean hideHeader) {

            // Zero parts are skipped, so 0:0:45 yields only the minutes part. The day and hour
            // parts each end in a space. If all parts are zero, only the header remains, or an
            // empty string when hideHeader is true, plus the suffix when AppUtils.isJapan() holds.
            StringBuilder every = new StringBuilder();
            if (!hideHeader) {
                every.append(context.getString(reminder.withEventDuration ? R.string.reminder_every : R.string.reminder_every_no_duration))
                        .append("\n");
            }
            if (days != 0) {
                every.append(days);
                every.append(" ");
                every.append(context.getString(R.string.day_time_title));
                every.append(" ");
            }
            if (hours != 0) {
                every.append(hours);
                every.append(" ");
                every.append(context.getString(R.string.hours_title));
                every.append(" ");
            }
            if (minutes != 0) {
                every.append(minutes);
                every.append(" ");
                every.append(context.getString(R.string.minutes_title));
            }
            if (AppUtils.isJapan()) {
                every.append("後");
            }

            return every.toString();
        }

        @NonNull
        public Date parseEvery() {

            // Today's date with hours and minutes replaced. Days are ignored, and seconds and
            // milliseconds keep their current values.
            Calendar date = Calendar.getInstance();
            date.set(Calendar.HOUR_OF_DAY, hours);
            date.set(Calendar.MINUTE, minutes);
            return date.getTime();
        }
    }
}

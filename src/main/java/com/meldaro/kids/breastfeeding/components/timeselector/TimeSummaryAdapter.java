/*
 * RecyclerView adapter that shows a reminder's times as cells and lets them be edited through
 * TimeDialog. A click goes through ItemClickHandler to a dialog, whose TimeDialogCallback calls
 * setTimeAt or adjustRangeTime. Both write the change into the shared ReminderTime before
 * refreshing cells. Cells whose time occurs more than once get a red background; the others get
 * green.
 */
package com.meldaro.kids.breastfeeding.components.timeselector;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.support.TimeDialog;
import com.meldaro.kids.breastfeeding.entities.db.ReminderTime;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeSummaryAdapter extends RecyclerView.Adapter<TimeViewHolder> {

    private final View view;
    private final ReminderTime reminderTime;
    /**
     * Copy of reminderTime's dates that backs the cells. It is changed in place, so every edit
     * must be pushed back to reminderTime.
     */
    private final List<Date> dates;

    public TimeSummaryAdapter(View view, ReminderTime reminderTime) {
        this.view = view;
        this.reminderTime = reminderTime;
        this.dates = new ArrayList<>(reminderTime.getDates());
    }

    @NonNull
    public List<Date> getDates() {
        return dates;
    }

    @Override
    @NonNull
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TimeViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_time_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        holder.timeText.setText(DateUtils.timeFormat(holder.itemView.getContext(), dates.get(position)));

        if (reminderTime.period.every) {
            // In "every" mode only the first and last times are editable
            if (position == 0 || position == dates.size() - 1) {
                holder.itemView.setBackgroundResource(getBackgroundColor(position));
                // Handler mode 0 leads through the adjust dialog to adjustRangeTime; the mode 1
                // handler below leads to setTimeAt.
                holder.itemView.setOnClickListener(new ItemClickHandler(this, holder, 0));
            } else {
                holder.itemView.setBackgroundResource(0);
                holder.itemView.setOnClickListener(null);
            }
        } else {
            holder.itemView.setBackgroundResource(getBackgroundColor(position));
            holder.itemView.setOnClickListener(new ItemClickHandler(this, holder, 1));
        }
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    void showSetTimeDialog(TimeViewHolder holder, View view) {
        new TimeDialog(new TimeDialogCallback(this, holder, 0))
                .show(holder.itemView.getContext(), dates.get(holder.getAdapterPosition()));
    }

    void showAdjustTimeDialog(TimeViewHolder holder, View view) {
        new TimeDialog(new TimeDialogCallback(this, holder, 1))
                .show(holder.itemView.getContext(), dates.get(holder.getAdapterPosition()));
    }

    void setTimeAt(TimeViewHolder holder, Date date) {
        int pos = holder.getAdapterPosition();
        // pos is -1 (RecyclerView.NO_POSITION) when the holder is no longer bound, and then the
        // edit is dropped.
        if (pos != -1) {
            Date oldTime = dates.remove(pos);
            dates.add(pos, date);
            reminderTime.updateFromList(dates);

            // Cells holding the old or new time may gain or lose the duplicate colour, so they are
            // redrawn as well. For example, changing 09:00 to 12:00 while another cell shows 12:00
            // turns both 12:00 cells red.
            for (int i = 0; i < dates.size(); i++) {
                Date d = dates.get(i);
                if (i != pos && (d.equals(oldTime) || d.equals(date))) {
                    notifyItemChanged(i);
                }
            }
            notifyItemChanged(pos);
        }
    }

    void adjustRangeTime(TimeViewHolder holder, Date date) {
        Date startDate;
        Date endDate;

        // Only the first or last cell gets here. The first cell sets a new start and the last sets
        // a new end; the other bound comes from the list.
        if (holder.getAdapterPosition() == 0) {
            endDate = (Date) CollectionHelpers.ListAccessor.getFromEnd(1, dates);
            startDate = date;
        } else {
            endDate = date;
            startDate = dates.get(0);
        }

        endDate = adjustEndDate(startDate, endDate);

        reminderTime.updateEvery(startDate, endDate);

        dates.clear();
        dates.addAll(new ArrayList<>(reminderTime.getDates()));
        // A full refresh is used because the new range can change how many times there are.
        notifyDataSetChanged();
    }

    // Snaps the end time onto the period steps counted from the start time, choosing the nearer step
    private Date adjustEndDate(Date startDate, Date endDate) {
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        // An end earlier than the start is taken to fall on the next day.
        if (endCalendar.before(startCalendar)) {
            endCalendar.add(Calendar.DATE, 1);
        }

        // Steps forward from the start by period.amount hours until the end is reached or passed,
        // giving the first step at or after the end.
        while (endCalendar.after(startCalendar)) {
            startCalendar.add(Calendar.HOUR_OF_DAY, reminderTime.period.amount);
        }

        if (!startCalendar.getTime().equals(endDate)) {
            try {
                UIUtils.makeSnackbar(view, view.getContext().getString(R.string.event_schedule_time_adjust_message), 0).show();
            } catch (Exception e) {
                UIUtils.makeToast(view.getContext(), view.getContext().getString(R.string.event_schedule_time_adjust_message), Toast.LENGTH_SHORT).show();
            }

            // distanceMin is how far the step above lies past the end, and distanceMax is how far
            // the step below lies before it; a tie goes to the lower step. Example with start
            // 08:00 and amount 3: for end 13:30 the steps are 11:00 and 14:00, giving 30 min
            // against 150 min, so 14:00 is kept. For end 12:00 it is 120 against 60, so 11:00 is
            // returned.
            long distanceMin = startCalendar.getTimeInMillis() - endCalendar.getTimeInMillis();
            long distanceMax = reminderTime.period.amount * 60L * 60L * 1000L - distanceMin;
            if (distanceMin >= distanceMax) {
                startCalendar.add(Calendar.HOUR_OF_DAY, -reminderTime.period.amount);
            }

            return startCalendar.getTime();
        }

        return endDate;
    }

    private int getBackgroundColor(int pos) {
        // Equal Date values at any other index mark a duplicate, so each bind scans the whole
        // list.
        Date date = dates.get(pos);
        for (int i = 0; i < dates.size(); i++) {
            if (i != pos && date.equals(dates.get(i))) {
                return R.drawable.bg_time_summary_item_red;
            }
        }
        return R.drawable.bg_time_summary_item_green;
    }
}

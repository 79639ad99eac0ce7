/*
 * Compound layout for editing a reminder's times: a spinner picks the repeat period and a
 * four-column grid lists the times through TimeSummaryAdapter. setEvent binds a reminder, moves
 * the spinner to its period and builds a fresh adapter. A user pick in the spinner then writes the
 * new period into that same reminder and rebuilds the grid. Edits in the grid go straight to the
 * reminder's ReminderTime, and getDates reads the adapter's current list.
 */
package com.meldaro.kids.breastfeeding.components.timeselector;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.Reminder;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderPeriod;
import com.meldaro.kids.breastfeeding.support.config.Logger;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class TimeSelectorView extends LinearLayout {

    private RecyclerView timeSummaryRecyclerView;
    private Spinner timeSpinner;
    private boolean showIcon = true;
    private Reminder reminder = null;

    private final SpinnerInteractionListener timeSpinnerListener = new SpinnerInteractionListener();

    public TimeSelectorView(Context context) {
        super(context);
        init(context, null);
    }

    public TimeSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TimeSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public TimeSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Every constructor calls this. attrs is null only from the code-only constructor, and then
     * showIcon keeps its default of true.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        setOrientation(VERTICAL);

        View.inflate(getContext(), R.layout.view_time_schedule, this);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TimeSelectorView, 0, 0);
            // Index 0 is the first attribute of the TimeSelectorView styleable; if it is absent,
            // the icon is shown.
            showIcon = typedArray.getBoolean(0, true);
            typedArray.recycle();
        }

        timeSummaryRecyclerView = findViewById(R.id.timeSummaryRecyclerView);
        timeSummaryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));

        // In the layout editor preview the spinner is not set up, so timeSpinner stays null there.
        if (!isInEditMode()) {
            timeSpinner = findViewById(R.id.timeSpinner);
            timeSpinner.setOnTouchListener(timeSpinnerListener);
            timeSpinner.setOnItemSelectedListener(timeSpinnerListener);
            timeSpinner.setAdapter(new SpinnerAdapter<>(context, Arrays.asList(ReminderPeriod.values())));
        }
    }

    @NonNull
    public List<Date> getDates() {
        return ((TimeSummaryAdapter) timeSummaryRecyclerView.getAdapter()).getDates();
    }

    public Spinner getSpinner() {
        return timeSpinner;
    }

    public void setEvent(@NonNull Reminder reminder) {
        this.reminder = reminder;
        // This programmatic selection leaves the reminder unchanged, because the listener ignores
        // any selection that no touch came before.
        timeSpinner.setSelection(reminder.reminderTime.period.position);
        updateTimeSummary(reminder);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The clock image follows showIcon only here, each time the view's visibility is set.
        findViewById(R.id.clockImageView).setVisibility(showIcon ? View.VISIBLE : View.GONE);
    }

    public void updateTimeSummary(@Nullable Reminder reminder) {
        if (reminder != null) {
            timeSummaryRecyclerView.setAdapter(new TimeSummaryAdapter(this, reminder.reminderTime));
        } else {
            Logger.e("TimeSelectorView: EventSchedule is null");
        }
    }

    public class SpinnerInteractionListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

        /**
         * A touch sets this flag and the next handled selection clears it, which separates user
         * picks from setSelection calls and the adapter's initial selection.
         */
        boolean userSelect = false;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            userSelect = true;
            // Returning false lets the spinner still handle the touch and open its dropdown.
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
            if (userSelect) {
                if (reminder != null) {
                    reminder.reminderTime.setPeriod((ReminderPeriod) adapterView.getItemAtPosition(pos));
                    // After the period changes, start and end are passed as null, and the grid is
                    // then rebuilt from the times the reminder now reports.
                    reminder.reminderTime.updateEvery(null, null);
                    updateTimeSummary(reminder);
                } else {
                    Logger.e("TimeSelectorView: EventSchedule is null");
                }
                userSelect = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}

/*
 * Lists a filtered subset of the stored activity types, each with an editable duration, and keeps
 * edits in memory until saveDurations writes them back. Two lists run parallel to items by
 * position: durations holds current values seeded from each item's eventDuration, and errors holds
 * validation flags. The host runs checkForErrors, then hasErrors, and then either highlightErrors
 * or saveDurations. A row's focus listener copies its text into durations when the field loses
 * focus.
 */
package com.meldaro.kids.breastfeeding.features.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.iap.MultiplexedCallbacks;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;
import com.meldaro.library.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MaxEventsDurationCustomsAdapter extends RecyclerView.Adapter<DurationViewHolder> {

    private final List<ActivityType> items;
    private final Activity activity;
    private final DataRepository dataRepository;
    private final BreastFeedingSettings breastFeedingSettings;

    /**
     * Same length and order as items; holds edited values not yet written to the ActivityType
     * objects.
     */
    final List<Integer> durations;
    private final List<Boolean> errors;

    public MaxEventsDurationCustomsAdapter(@NonNull Activity activity,
                                                 @NonNull DataRepository dataRepository,
                                                @NonNull BreastFeedingSettings breastFeedingSettings) {
        this.activity = activity;
        this.dataRepository = dataRepository;
        this.breastFeedingSettings = breastFeedingSettings;
        items = AppUtils.filter(
                dataRepository.getAllActivityTypes(),
                new MultiplexedCallbacks(2));
        errors = new ArrayList<>(items.size());
        durations = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            errors.add(false);
            durations.add(items.get(i).eventDuration);
        }
    }

    /**
     * True for CUSTOM_TIMER types other than id 8 and for every SLEEP type, since && binds before
     * ||; for example, a SLEEP type with id 8 is still editable.
     */
    public static boolean isDurationEditable(ActivityType activityType) {
        return checkDurationEditable(activityType);
    }

    private static boolean checkDurationEditable(ActivityType activityType) {
        return activityType.recordType == RecordType.CUSTOM_TIMER && activityType.id != 8
                || activityType.recordType == RecordType.SLEEP;
    }

    /**
     * Flags exactly the rows whose duration is 0. It must run before hasErrors or highlightErrors,
     * which only read the flags; those start false, so hasErrors is false before the first check.
     */
    public void checkForErrors() {
        for (int i = 0; i < items.size(); i++) {
            errors.set(i, durations.get(i) == 0);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean hasErrors() {
        for (Boolean error : errors) {
            if (error) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebinding each flagged row lets onBindViewHolder set its error and request focus.
     */
    public void highlightErrors() {
        for (int i = 0; i < items.size(); i++) {
            if (errors.get(i)) {
                notifyItemChanged(i);
            }
        }
    }

    public void saveDurations() {
        // Clearing focus commits the focused row's text through its focus listener before values
        // are copied.
        if (activity.getWindow().getCurrentFocus() != null) {
            activity.getWindow().getCurrentFocus().clearFocus();
        }

        // Every item is written back and updated in the repository whether or not its value
        // changed, and SLEEP rows also set the max sleep time.
        for (int i = 0; i < items.size(); i++) {
            ActivityType item = items.get(i);
            int hours = durations.get(i);
            item.eventDuration = hours;
            if (item.recordType == RecordType.SLEEP) {
                breastFeedingSettings.setMaxSleepTime(hours);
            }
            dataRepository.updateActivityType(item);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull DurationViewHolder holder, int position) {
        final ActivityType item = items.get(position);
        holder.inputLayout.setHint(item.getName(activity) + " (" + activity.getString(R.string.app_minutes_short) + ")");
        // The text comes from durations, not the item, so unsaved edits survive recycling and
        // rebinding.
        String duration = String.valueOf(durations.get(position));
        holder.durationInput.setText(duration);

        final EditText editText = holder.durationInput;
        // The lambda captures position at bind time and is replaced on every rebind.
        holder.durationInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                editText.setSelection(editText.getText().toString().length());
            } else { // save value to durations list
                // Empty text stores 0, and text that Integer.parseInt rejects, such as a number
                // beyond int range, also stores 0, which checkForErrors then flags.
                try {
                    durations.set(position,
                            (!editText.getText().toString().equals("") ? Integer.parseInt(editText.getText().toString()) : 0));
                } catch (NumberFormatException e) {
                    durations.set(position, 0);
                }
            }
        });

        holder.durationInput.setHintTextColor(UIUtils.colorFromAttrs(holder.durationInput.getContext(), R.attr.colorFeedPrimary));

        // A recycled holder still carries the watcher for its previous row, so that watcher is
        // removed before one for this position is added.
        if (holder.textWatcher != null) {
            holder.durationInput.removeTextChangedListener(holder.textWatcher);
        }
        holder.textWatcher = new DurationTextWatcher(this, holder, position);
        holder.durationInput.addTextChangedListener(holder.textWatcher);

        // Rows flagged by checkForErrors show the generic error and take focus.
        if (errors.get(position)) {
            holder.durationInput.setError(activity.getResources().getString(R.string.error_generic));
            holder.durationInput.requestFocus();
        }
    }

    @NonNull
    @Override
    public DurationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DurationViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_max_event_duration, parent, false));
    }
}

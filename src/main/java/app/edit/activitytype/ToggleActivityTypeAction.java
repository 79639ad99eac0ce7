package app.edit.activitytype;

import com.meldaro.kids.breastfeeding.entities.db.ActivityType;

import java.util.List;

/**
 * Shows or hides an activity type from the edit list, now or after the confirmation dialog.
 * Checking a type while one is selected, or unchecking one of two, changes whether the other
 * selected type may be unchecked, so toggleType redraws that one first; the selection then
 * follows the checkbox.
 */
public final class ToggleActivityTypeAction implements Runnable {
    private final ActivityType activityType;
    private final ActivityTypeEditHolder holder;
    private final List selectedTypes;

    public ToggleActivityTypeAction(int position, ActivityType activityType, ActivityTypeEditHolder holder,
                                    List selectedTypes, List positions) {
        this.activityType = activityType;
        this.holder = holder;
        this.selectedTypes = selectedTypes;
    }

    @Override
    public void run() {
        // toggleType runs before the selection list changes, so it sees the selection as it was
        // before this click. It gets 2 when the box is now checked and 1 otherwise.
        holder.toggleType(activityType, selectedTypes, holder.cbVisible.isChecked() ? 2 : 1);
        if (holder.cbVisible.isChecked()) {
            selectedTypes.add(activityType);
        } else {
            selectedTypes.remove(activityType);
        }
        // Passes the new checked state, after the selection already matches it.
        holder.trackChange(activityType, holder.cbVisible.isChecked());
    }
}

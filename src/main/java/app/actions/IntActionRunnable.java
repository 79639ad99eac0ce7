/*
 * Captures a target, an int and an argument and acts on them only when run. Kind 9 is the only
 * kind handled: it swaps a reminder-editing frame to the layout picked by the int and then expands
 * that frame. Every other kind does nothing.
 */
package app.actions;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.reminders.activities.EditReminderActivity;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

public final class IntActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object arg;

    public IntActionRunnable(Object target, int index, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9:
                // Show the layout for the checked option, then validate it.
                com.meldaro.kids.breastfeeding.features.reminders.activities.ReminderLayoutHelper helper = (com.meldaro.kids.breastfeeding.features.reminders.activities.ReminderLayoutHelper) this.target;
                // Dereferencing target here throws NullPointerException before the frame is
                // touched if no helper was captured.
                helper.getClass();
                FrameLayout frameLayout = (FrameLayout) this.arg;
                // Old content is cleared first, so repeated runs do not stack option layouts in
                // the frame.
                frameLayout.removeAllViews();
                int i2 = this.index;
                EditReminderActivity editReminderActivity = helper.activity;
                LayoutInflater layoutInflater = helper.inflater;
                if (i2 == R.id.daysTypeCertainDays) {
                    layoutInflater.inflate(R.layout.view_reminder_certain_days, frameLayout, true);
                    editReminderActivity.checkEventDays();
                } else if (i2 == R.id.daysTypePeriod) {
                    layoutInflater.inflate(R.layout.view_reminder_period, frameLayout, true);
                    editReminderActivity.checkPeriod();
                }
                // An index matching neither id still reaches here, leaving the frame empty but
                // expanded.
                UIUtils.expand(frameLayout);
                return;
        }
    }

    /**
     * Same four fields as the first constructor with the int and the argument swapped in the
     * parameter list, so either argument order builds an identical runnable.
     */
    public IntActionRunnable(Object target, Object arg, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.index = index;
    }
}

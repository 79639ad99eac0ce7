/*
 * Units for a repeating-days period, each carrying an id, its length in days, a count limit and a
 * string resource for its title.
 */
package com.meldaro.kids.breastfeeding.features.reminders.reminder;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.reminders.list.SpinnerItem;

public enum ReminderDaysCountType implements SpinnerItem {
    Days(0, 1, 365, R.string.days),
    /**
     * Months count as a flat 30 days here; the limits 365, 52 and 12 each come to roughly a year
     * in their unit.
     */
    Weeks(1, 7, 52, R.string.weeks),
    Months(2, 30, 12, R.string.months);

    public final int id;
    public final int daysCount;
    public final int limit;
    public final int nameId;

    ReminderDaysCountType(int id, int daysCount, int limit, int nameId) {
        this.id = id;
        this.daysCount = daysCount;
        this.limit = limit;
        this.nameId = nameId;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle(@NonNull Context context) {
        return context.getString(nameId);
    }
}

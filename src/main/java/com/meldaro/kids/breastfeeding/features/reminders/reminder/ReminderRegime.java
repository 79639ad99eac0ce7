/*
 * Three day-selection regimes, each tied to the id of the radio button that selects it.
 */
package com.meldaro.kids.breastfeeding.features.reminders.reminder;

import com.meldaro.kids.breastfeeding.R;

public enum ReminderRegime {
    EveryDay(R.string.daily_reminders, R.id.daysTypeEveryDay),
    CertainDays(R.string.certain_days, R.id.daysTypeCertainDays),
    Period(R.string.period, R.id.daysTypePeriod);

    private final int textId;
    public final int radioButtonId;

    ReminderRegime(int textId, int radioButtonId){
        this.textId = textId;
        this.radioButtonId = radioButtonId;
    }

    /**
     * Scans the three values in turn; an id that matches none of them, such as -1, throws
     * IllegalArgumentException instead of returning null.
     */
    public static ReminderRegime getByRadioButtonId(int checkedRadioButtonId) {
        for (ReminderRegime reminderRegime : ReminderRegime.values()) {
            if(reminderRegime.radioButtonId == checkedRadioButtonId){
                return reminderRegime;
            }
        }
        throw new IllegalArgumentException("Invalid period id: " + checkedRadioButtonId);
    }
}

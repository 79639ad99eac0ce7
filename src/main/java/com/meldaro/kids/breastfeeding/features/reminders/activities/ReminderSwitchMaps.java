/*
 * Builds lookup tables that turn each ReminderRegime and ReminderDaysCountType constant into a
 * fixed case number from 1 to 3, indexed by the constant's ordinal, so a switch over these numbers
 * keeps the same mapping even if the enum constants are reordered.
 */
package com.meldaro.kids.breastfeeding.features.reminders.activities;

import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderDaysCountType;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderRegime;

public abstract class ReminderSwitchMaps {
    /**
     * Sized to the enum's constant count; any slot not set below stays 0, which matches none of
     * the case numbers 1 to 3.
     */
    public static final int[] reminderRegimeSwitchMap = new int[ReminderRegime.values().length];

    static {
        // Each assignment sits in its own try, so a constant absent at run time, which raises
        // NoSuchFieldError, leaves only its own slot at 0 while the others still get filled.
        try {
            reminderRegimeSwitchMap[ReminderRegime.Period.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}

        try {
            reminderRegimeSwitchMap[ReminderRegime.EveryDay.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}

        try {
            reminderRegimeSwitchMap[ReminderRegime.CertainDays.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }

    /**
     * Same scheme for day-count units: Days maps to 1, Weeks to 2, Months to 3.
     */
    public static final int[] reminderDaysCountTypeSwitchMap = new int[ReminderDaysCountType.values().length];

    static {
        try {
            reminderDaysCountTypeSwitchMap[ReminderDaysCountType.Days.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}

        try {
            reminderDaysCountTypeSwitchMap[ReminderDaysCountType.Weeks.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}

        try {
            reminderDaysCountTypeSwitchMap[ReminderDaysCountType.Months.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

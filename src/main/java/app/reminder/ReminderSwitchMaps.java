/*
 * Lookup tables that turn the ordinal of a ReminderRegime, ReminderDaysCountType or
 * Reminder.ReminderType constant into a small case number, so switch statements on these enums can
 * switch over ints. Each array is sized to its enum's values().length, and ordinals never written
 * stay 0, which matches no case number here.
 */
package app.reminder;

import com.meldaro.kids.breastfeeding.entities.db.Reminder;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderDaysCountType;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderRegime;

public abstract class ReminderSwitchMaps {
    /**
     * Indexed by ordinal; e.g. if EveryDay has ordinal 0, entry 0 holds 2, so a switch reads case
     * 2 for EveryDay whatever its position in the enum.
     */
    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderRegime = new int[ReminderRegime.values().length];
    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderDaysCountType;
    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$entities$db$Reminder$ReminderType;

    static {
        // Each write is wrapped so that a constant absent from the enum at run time raises
        // NoSuchFieldError, which is swallowed; its entry stays 0 and the rest of the table still
        // fills.
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderRegime[ReminderRegime.CertainDays.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderRegime[ReminderRegime.EveryDay.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderRegime[ReminderRegime.Period.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Case numbers restart at 1 for each enum.
        $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderDaysCountType = new int[ReminderDaysCountType.values().length];
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderDaysCountType[ReminderDaysCountType.Days.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderDaysCountType[ReminderDaysCountType.Weeks.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderDaysCountType[ReminderDaysCountType.Months.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$meldaro$kids$breastfeeding$entities$db$Reminder$ReminderType = new int[Reminder.ReminderType.values().length];
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$db$Reminder$ReminderType[Reminder.ReminderType.EVERY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$entities$db$Reminder$ReminderType[Reminder.ReminderType.CUSTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}

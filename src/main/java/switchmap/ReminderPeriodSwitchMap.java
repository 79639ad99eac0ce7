/*
 * Builds a static lookup once, at class load, from each ReminderPeriod constant's ordinal to a
 * fixed number from 1 to 19. Numbers 1 to 12 go to the count-based periods Once through
 * TwelveTimes, and 13 to 19 go to the interval periods EveryOneHour through EveryTwelveHours. The
 * number is stored per ordinal, so reordering the enum's constants does not change which number
 * each constant maps to.
 */
package switchmap;

import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderPeriod;

public abstract class ReminderPeriodSwitchMap {

    /**
     * Its length equals ReminderPeriod.values().length at load. Slots for constants not assigned
     * below keep 0, a value no listed period uses.
     */
    public static final int[] $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod = new int[ReminderPeriod.values().length];

    static {
        // Every assignment is wrapped on its own. If a named constant is absent from the runtime
        // enum, the NoSuchFieldError is caught and only that slot stays 0, while the remaining
        // assignments still run.
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.Once.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.Twice.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.Thrice.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.FourTimes.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.FiveTimes.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.SixTimes.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.SevenTimes.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.EightTimes.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.NineTimes.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.TenTimes.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.ElevenTimes.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // TwelveTimes takes 12, the last count-based number; the interval periods continue the
            // sequence rather than restarting at 1.
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.TwelveTimes.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.EveryOneHour.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.EveryTwoHours.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.EveryThreeHours.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.EveryFourHours.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        // The numbers skip no values even though the hour steps do: with no five-hour entry,
        // EverySixHours follows EveryFourHours as 17.
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.EverySixHours.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.EveryEightHours.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            // EveryTwelveHours holds 19, the highest number. If the enum has exactly these 19
            // constants, no slot stays 0.
            $SwitchMap$com$meldaro$kids$breastfeeding$features$reminders$reminder$ReminderPeriod[ReminderPeriod.EveryTwelveHours.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
    }
}

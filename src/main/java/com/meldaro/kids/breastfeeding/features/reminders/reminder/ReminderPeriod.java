/*
 * Reminder frequencies: twelve entries for a number of times (amount 1 to 12, every false) and
 * seven for an hour interval (amount in hours, every true).
 */
package com.meldaro.kids.breastfeeding.features.reminders.reminder;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.reminders.list.SpinnerItem;

public enum ReminderPeriod implements SpinnerItem {
    Once(0, 1, false),
    Twice(1, 2, false),
    Thrice(2, 3, false),
    FourTimes(3, 4, false),
    FiveTimes(4, 5, false),
    SixTimes(5, 6, false),
    SevenTimes(6, 7, false),
    EightTimes(7, 8, false),
    NineTimes(8, 9, false),
    TenTimes(9, 10, false),
    ElevenTimes(10, 11, false),
    TwelveTimes(11, 12, false),
    EveryOneHour(12, 1, true),
    EveryTwoHours(13, 2, true),
    EveryThreeHours(14, 3, true),
    EveryFourHours(15, 4, true),
    EverySixHours(16, 6, true),
    EveryEightHours(17, 8, true),
    EveryTwelveHours(18, 12, true);

    /**
     * Runs 0 to 18 in declaration order and serves both as the spinner id and as the index into
     * R.array.reminder_period, so that array must hold at least 19 titles in this same order.
     */
    public final int position;
    public final int amount;
    public final boolean every;

    ReminderPeriod(int position, int amount, boolean every) {
        this.position = position;
        this.amount = amount;
        this.every = every;
    }

    @Override
    public int getId() {
        return position;
    }

    @Override
    public String getTitle(@NonNull Context context) {
        return context.getResources().getStringArray(R.array.reminder_period)[position];
    }
}

/*
 * Maps the five spinner positions 0 to 4 onto event counts 3, 5, 10, 15 and 20, so a stored count
 * and a spinner choice can be converted either way. Both lookups fall back to LIMIT_FIVE when
 * nothing matches.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.support;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.features.reminders.list.SpinnerItem;

public enum EventsToShowLimits implements SpinnerItem {

    LIMIT_THREE(0, 3),
    LIMIT_FIVE(1, 5),
    LIMIT_TEN(2, 10),
    LIMIT_FIFTEEN(3, 15),
    LIMIT_TWENTY(4, 20);

    public final int position;
    public final int value;

    EventsToShowLimits(int position, int value) {
        this.position = position;
        this.value = value;
    }

    /**
     * Searches the constants by count. A count of 10 gives position 2, and an unlisted count such
     * as 7 gives position 1, which belongs to LIMIT_FIVE.
     */
    public static int getPositionByValue(int value) {
        for (EventsToShowLimits limit : EventsToShowLimits.values()){
            if (limit.value == value){
                return limit.position;
            }
        }
        return LIMIT_FIVE.position;
    }

    /**
     * Never returns null: an out-of-range position such as -1 or 9 yields LIMIT_FIVE.
     */
    @NonNull
    public static EventsToShowLimits getValueByPosition(int position) {
        for (EventsToShowLimits limit : EventsToShowLimits.values()){
            if (limit.position == position){
                return limit;
            }
        }
        return LIMIT_FIVE;
    }


    @Override
    public int getId() {
        return position;
    }

    @Override
    public String getTitle(@NonNull Context context) {
        return String.valueOf(value);
    }
}

/*
 * Runs the same timer for sleep, with its own notification ids and record type, a limit defaulting
 * to 480 minutes or 28 800 seconds, and notification text that splits the minutes into hours and
 * minutes from the first full hour on.
 */
package com.meldaro.kids.breastfeeding.service;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.utils.PreferenceUtils;

public class SleepService extends FeedService {

    @Override
    protected int getNotificationId() {
        return 1236;
    }

    @Override
    protected int getLimitNotificationId() {
        return sleepNotificationId;
    }

    @Override
    protected RecordType getRecordType() {
        return RecordType.SLEEP;
    }

    @Override
    protected int getMaxDuration() {
        return PreferenceUtils.getInt(this, getString(R.string.key_max_sleep_time), 480) * 60;
    }

    @Override
    protected String formatDuration(int duration) {

        String durationString;

        // duration is whole minutes, as showNotification passes it, so 135 becomes 2 hours and 15
        // minutes.
        int hours = duration / 60;
        if (hours > 0) {
            int minutes = duration % 60;

            durationString = String.format("%s: %d %s %d %s",
                    getString(R.string.status_bar_duration),
                    hours,
                    getString(R.string.app_hours_short),
                    minutes,
                    minutes > 1 ? getString(R.string.status_bar_mins) : getString(R.string.status_bar_min));
        } else {
            // Under an hour, 45 for example, the plain minutes text of the base class is used.
            durationString = super.formatDuration(duration);
        }

        return durationString;
    }
}

/*
 * Runs the same timer for pumping, with its own notification ids, the pump record type and a limit
 * taken from the pump preference, 15 minutes or 900 seconds by default.
 */
package com.meldaro.kids.breastfeeding.service;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.utils.PreferenceUtils;

public class PumpService extends FeedService {

    @Override
    protected int getNotificationId() {
        return 1235;
    }

    @Override
    protected int getLimitNotificationId() {
        return FeedService.pumpNotificationId;
    }

    @Override
    protected RecordType getRecordType() {
        return RecordType.PUMP;
    }

    @Override
    protected int getMaxDuration() {
        return PreferenceUtils.getInt(this, getString(R.string.key_max_pump_time), 15) * 60;
    }
}

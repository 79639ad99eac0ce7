/*
 * Broadcast receiver that, on any broadcast it gets, injects its repository and settings and then
 * rebuilds the reminder schedule through ReminderScheduler.
 */
package com.meldaro.kids.breastfeeding.features.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderScheduler;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import javax.inject.Inject;

public class StartupReceiver extends BroadcastReceiver {

    @Inject
    DataRepository dataRepository;

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection must come first, because the scheduler is built from the two injected fields.
        BreastFeedingApplication.appComponent.inject(this);
        new ReminderScheduler(dataRepository, breastFeedingSettings).schedule(context);
    }
}

package com.meldaro.kids.breastfeeding;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meldaro.kids.breastfeeding.support.config.Logger;

import java.util.Calendar;
import java.util.Date;

/**
 * Only message 3 triggers work. Every other message is ignored.
 */
public final class AutoBackupHandler extends Handler {
    public static final int DEFAULT_MODE = 0;
    public final BreastFeedingActivity activity;

    public AutoBackupHandler(BreastFeedingActivity breastFeedingActivity) {
        this.activity = breastFeedingActivity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        if (message.what == 3) {
            BreastFeedingActivity breastFeedingActivity = this.activity;
            Context applicationContext = breastFeedingActivity.getApplicationContext();
            if (breastFeedingActivity.breastFeedingSettings.isAutobackupEnabled()) {
                // A null last date means no backup was ever made, so one starts at once.
                Date backupLastDate = breastFeedingActivity.breastFeedingSettings.getBackupLastDate();
                // At most one automatic backup per day
                if (backupLastDate == null || Calendar.getInstance().getTimeInMillis() - backupLastDate.getTime() >= 86400000L) {
                    Logger.logError("Starting autoBackup");
                    // The mode 2 runnable shows the autobackup error message. It receives the
                    // application context, not the activity. The automatic backup opens no
                    // sign-in screen, so its provider target starts nothing.
                    breastFeedingActivity.dataRepository.backupProvider((intent, requestCode) -> { }).autoBackup(new ActivityRunnable((Object) this, (Object) applicationContext, 2));
                    return;
                }
                Logger.logError("Autobackup skipped");
            }
        }
    }
}

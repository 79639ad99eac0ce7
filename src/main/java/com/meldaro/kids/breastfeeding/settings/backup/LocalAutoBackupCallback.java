/*
 * Handles the result of an automatic backup that runs locally only. A successful local copy stores
 * the current time as the last backup date, and a failure sends an event labelled
 * backup_auto_failed_local_only and runs the supplied runnable.
 */
package com.meldaro.kids.breastfeeding.settings.backup;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.utils.DateFormatHelper;
import com.meldaro.kids.breastfeeding.utils.NumberFormatter;
import com.meldaro.kids.breastfeeding.utils.PreferenceHelper;

import java.util.Calendar;

public final class LocalAutoBackupCallback extends BackupCallbackAdapter {
    final BackupHelper helper;
    final Runnable runnable;

    public LocalAutoBackupCallback(BackupHelper backupHelper, Runnable runnable) {
        this.helper = backupHelper;
        this.runnable = runnable;
    }

    /**
     * Cloud results go to the method inherited from BackupCallbackAdapter, so only local outcomes
     * are acted on here.
     */
    @Override
    public final void onLocalBackupDone(boolean successful) {
        if (successful) {
            PreferenceHelper.putString(helper.context,
                    helper.context.getString(R.string.key_backup_last_date),
                    DateFormatHelper.format(Calendar.getInstance().getTime()));
        } else {
            NumberFormatter.sendEvent(helper.context, "backup", "backup_auto_failed", "backup_auto_failed_local_only");
            runnable.run();
        }
    }
}

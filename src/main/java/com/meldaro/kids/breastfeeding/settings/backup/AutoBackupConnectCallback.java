/*
 * Runs an automatic backup once a sign-in attempt finishes: after a successful sign-in it backs up
 * to both the device and the cloud, and after a failed one it backs up locally only. The
 * last-backup date preference is written only when both halves report success, which the inner
 * callback tracks with two flags. Each reported failure sends an event through
 * NumberFormatter.sendEvent, labelled with the part that failed, and then runs the supplied
 * runnable.
 */
package com.meldaro.kids.breastfeeding.settings.backup;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.utils.DateFormatHelper;
import com.meldaro.kids.breastfeeding.utils.NumberFormatter;
import com.meldaro.kids.breastfeeding.utils.PreferenceHelper;

import java.util.Calendar;

public final class AutoBackupConnectCallback implements BackupHelper.ConnectCallback {
    final BackupHelper helper;
    /**
     * Runs after every failure reported here, so a BOTH backup in which both halves fail runs it
     * twice.
     */
    final Runnable runnable;

    public AutoBackupConnectCallback(BackupHelper backupHelper, Runnable runnable) {
        this.helper = backupHelper;
        this.runnable = runnable;
    }

    @Override
    public final void onSuccess() {
        helper.backup(BackupHelper.Backup.BOTH, new BackupHelper.BackupCallback() {
            // The local and cloud results arrive independently and in either order, so each flag
            // records its own half and the date is stored by whichever success comes second.
            private boolean localDone = false;
            private boolean cloudDone = false;

            @Override
            public final void onLocalBackupDone(boolean successful) {
                if (successful) {
                    localDone = true;
                    maybeStoreLastDate();
                } else {
                    NumberFormatter.sendEvent(helper.context, "backup", "backup_auto_failed", "backup_auto_failed_local");
                    runnable.run();
                }
            }

            @Override
            public final void onCloudBackupDone(boolean successful) {
                if (successful) {
                    cloudDone = true;
                    maybeStoreLastDate();
                } else {
                    NumberFormatter.sendEvent(helper.context, "backup", "backup_auto_failed", "backup_auto_failed_cloud");
                    runnable.run();
                }
            }

            private void maybeStoreLastDate() {
                if (cloudDone && localDone) {
                    PreferenceHelper.putString(helper.context,
                            helper.context.getString(R.string.key_backup_last_date),
                            DateFormatHelper.format(Calendar.getInstance().getTime()));
                }
            }
        });
    }

    @Override
    public final void onFailure() {
        // This method does not wait for the local backup it starts: the sign-in failure event and
        // the runnable fire straight away, whatever the local copy later reports.
        helper.backup(BackupHelper.Backup.LOCAL, new BackupCallbackAdapter());
        NumberFormatter.sendEvent(helper.context, "backup", "backup_auto_failed", "backup_auto_failed_sign_in");
        runnable.run();
    }
}

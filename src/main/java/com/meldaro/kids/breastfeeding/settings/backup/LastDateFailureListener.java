/*
 * Failure listener for the last-backup-date lookup. Any error is reported to the callback as a
 * null date, the same value given when no backup file is found.
 */
package com.meldaro.kids.breastfeeding.settings.backup;

import com.google.android.gms.tasks.OnFailureListener;

final class LastDateFailureListener implements OnFailureListener {
    final BackupHelper helper;
    final BackupHelper.LastDateCallback callback;

    LastDateFailureListener(BackupHelper backupHelper, BackupHelper.LastDateCallback lastBackupDateCallback) {
        this.helper = backupHelper;
        this.callback = lastBackupDateCallback;
    }

    @Override
    public final void onFailure(Exception exception) {
        this.callback.onLastBackupDate(null);
    }
}

/*
 * Failure listener for a Drive restore step. Any exception, whatever its cause, becomes
 * RestoreResult.FAILED and is passed to the helper's onRestoreResult, which notifies the callback
 * and shows the failure snackbar.
 */
package com.meldaro.kids.breastfeeding.settings.backup;

import com.google.android.gms.tasks.OnFailureListener;

final class RestoreFailureListener implements OnFailureListener {
    final BackupHelper helper;
    final BackupHelper.RestoreCallback callback;

    RestoreFailureListener(BackupHelper backupHelper, BackupHelper.RestoreCallback restoreCallback) {
        this.helper = backupHelper;
        this.callback = restoreCallback;
    }

    @Override
    public final void onFailure(Exception exception) {
        final RestoreResult result = RestoreResult.FAILED;
        this.helper.onRestoreResult(result, this.callback);
    }
}

/*
 * Success listener that drops the helper's Drive client, so cloud backups launch sign-in until
 * connect succeeds again.
 */
package com.meldaro.kids.breastfeeding.settings.backup;

import com.google.android.gms.tasks.OnSuccessListener;

final class ClearDriveClientListener implements OnSuccessListener {
    final BackupHelper helper;

    ClearDriveClientListener(BackupHelper backupHelper) {
        this.helper = backupHelper;
    }

    @Override
    public final void onSuccess(Object object) {
        helper.driveClient = null;
    }
}

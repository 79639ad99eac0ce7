/*
 * Handles the end of a cloud backup for BackupFragment. On failure it shows a message, and on
 * success it marks cloud backup enabled. In both cases it then refreshes the backup info and
 * stores the current time as the last backup date.
 */
package com.meldaro.kids.breastfeeding.features.settings.backup;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.create.BackupCallback;

import java.util.Calendar;

public final class CloudBackupCallback implements BackupCallback {

    public final BackupFragment fragment;

    public CloudBackupCallback(BackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void cloudBackupFinished(boolean result) {
        if (!result) {
            fragment.message(fragment.getString(R.string.cloud_backup_failed));
        } else {
            fragment.breastFeedingSettings.setCloudBackupEnabled(true);
        }
        fragment.updateCloudBackupInfo();
        // This runs whatever the result, so a failed attempt also updates the last backup date.
        fragment.breastFeedingSettings.setBackupLastDate(Calendar
                .getInstance()
                .getTime());
    }
}

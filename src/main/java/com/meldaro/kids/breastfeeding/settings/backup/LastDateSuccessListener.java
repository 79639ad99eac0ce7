/*
 * Reads the stored backup date from the result of a Drive query for the backup file and reports
 * it, or reports null when the query found no files.
 */
package com.meldaro.kids.breastfeeding.settings.backup;

import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.google.android.gms.tasks.OnSuccessListener;
import com.meldaro.kids.breastfeeding.utils.DateFormatHelper;

final class LastDateSuccessListener implements OnSuccessListener {
    final BackupHelper helper;
    final BackupHelper.LastDateCallback callback;

    LastDateSuccessListener(BackupHelper backupHelper, BackupHelper.LastDateCallback lastBackupDateCallback) {
        this.helper = backupHelper;
        this.callback = lastBackupDateCallback;
    }

    @Override
    public final void onSuccess(Object object) {
        final MetadataBuffer buffer = (MetadataBuffer) object;
        if (buffer.getCount() > 0) {
            // Only the first match is used. If several files share the title, Drive's result order
            // decides which date is reported.
            Metadata metaData = buffer.get(0);
            CustomPropertyKey dateKey = new CustomPropertyKey("backup_date", CustomPropertyKey.PRIVATE);
            // Uses the same key that BackupHelper.backup writes. A file without that property
            // yields null here, which is passed on to DateFormatHelper.parse.
            String lastBackup = metaData.getCustomProperties().get(dateKey);
            this.callback.onLastBackupDate(DateFormatHelper.parse(lastBackup));
        } else {
            this.callback.onLastBackupDate(null);
        }
        // The buffer is released on both paths, after its metadata has been read.
        buffer.release();
    }
}

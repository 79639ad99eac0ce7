/*
 * Restores the database from Drive, starting from the result of a query for the backup file. It
 * fetches the contents of the first matching file, writes them to a temporary file next to the app
 * database, and renames that file over the database. It then reports OK or FAILED through the
 * helper's onRestoreResult. When there is no match it only shows a no-cloud-backup snackbar, and
 * the restore callback is not called.
 */
package com.meldaro.kids.breastfeeding.settings.backup;

import android.support.design.widget.Snackbar;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.meldaro.kids.breastfeeding.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class RestoreFromDriveListener implements OnSuccessListener {
    final BackupHelper helper;
    final BackupHelper.RestoreCallback callback;

    RestoreFromDriveListener(BackupHelper backupHelper, BackupHelper.RestoreCallback restoreCallback) {
        this.helper = backupHelper;
        this.callback = restoreCallback;
    }

    @Override
    public final void onSuccess(Object object) {
        final MetadataBuffer metadataBuffer = (MetadataBuffer) object;
        // Only the first matching file is restored.
        if (metadataBuffer.getCount() > 0) {
            Metadata metadata = metadataBuffer.get(0);
            // The contents arrive asynchronously, so the buffer released at the end of this method
            // is freed before they do. Only the DriveId taken here is needed afterwards.
            helper.driveClient.a(metadata.getDriveId().asDriveFile()).addOnSuccessListener(new OnSuccessListener() {
                @Override
                public final void onSuccess(Object object) {
                    DriveContents driveContents = (DriveContents) object;
                    try {
                        File dbFile = new File(BackupHelper.databasePath(helper.context, "feeding.db"));
                        File tmpFile = new File(dbFile.getPath() + ".tmp");
                        // The download goes to a side file; the previous database file is only
                        // replaced once the copy below has completed.
                        tmpFile.delete();
                        OutputStream outputStream = new FileOutputStream(tmpFile);
                        InputStream inputStream = driveContents.getInputStream();

                        byte[] buffer = new byte[1024];
                        int c;
                        while ((c = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, c);
                        }
                        outputStream.flush();
                        outputStream.close();
                        // renameTo returns false instead of throwing. Converting that into an
                        // IOException sends it down the same FAILED path as a copy error.
                        if (!tmpFile.renameTo(dbFile)) {
                            throw new IOException("rename failed");
                        }
                        helper.onRestoreResult(RestoreResult.OK, callback);
                    } catch (Exception exception) {
                        helper.onRestoreResult(RestoreResult.FAILED, callback);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                // A failure to open the file's contents also reports FAILED to the callback.
                @Override
                public final void onFailure(Exception exception) {
                    helper.onRestoreResult(RestoreResult.FAILED, callback);
                }
            });
        } else if (helper.hostFragment != null) {
            Snackbar.make(helper.hostFragment.getView(), R.string.backup_no_cloud, Snackbar.LENGTH_LONG).show();
        }

        metadataBuffer.release();
    }
}

/*
 * Restores the app database from a user-chosen Uri on a background thread. The file is copied to
 * backupDatabasePath, opened through the subclass's databaseFromFile, passed to restoreDataSection
 * and closed; then the live database is deleted and the copy renamed to databasePath. The
 * resulting RestoreResult reaches the RestoreCallback on the main thread through onPostExecute.
 */
package com.meldaro.kids.breastfeeding.storages.api.local.backup.restore;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.storages.api.local.backup.RestoreResult;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteDataSource;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import static com.meldaro.kids.breastfeeding.storages.api.local.backup.RestoreResult.FAILED;
import static com.meldaro.kids.breastfeeding.storages.api.local.backup.RestoreResult.INVALID_DB;
import static com.meldaro.kids.breastfeeding.storages.api.local.backup.RestoreResult.OK;

public abstract class LocalRestoreTask extends AsyncTask<Void, Void, RestoreResult> {
    /**
     * Held weakly so the running task does not keep the context alive; if it has been collected by
     * the delete step, the restore reports FAILED.
     */
    private final WeakReference<Context> contextWeakReference;
    private final Uri fromPath;
    /**
     * Taken from the context in the constructor, so the copy step does not need the context.
     */
    private final ContentResolver contentResolver;
    private final RestoreCallback restoreCallback;
    private final String backupDatabasePath;
    private final String databaseName;
    private final String databasePath;

    @Override
    public RestoreResult doInBackground(Void... params) {

        try {
            // A failed copy stops here with FAILED, before the live database is touched.
            if (!FileUtils.copyFile(contentResolver, fromPath, backupDatabasePath)) {
                return FAILED;
            }

            OrmLiteDataSource db = databaseFromFile(backupDatabasePath);
            // Null means the copy is not a usable database; the copy is deleted and INVALID_DB
            // returned while the live database stays as it was.
            if (db == null) {
                (new File(backupDatabasePath)).delete();
                return INVALID_DB;
            }

            restoreDataSection(db);

            // Closed before the file is renamed over the live database below.
            db.close();

            Context context = contextWeakReference.get();
            // From here the live database is being replaced, so a missing context or a failed
            // delete ends with FAILED.
            if (context == null || !context.deleteDatabase(databaseName)) {
                return FAILED;
            }

            File dbFile = new File(databasePath);
            File backupDbFile = new File(backupDatabasePath);
            // The live database is already deleted at this point; a false rename is reported as
            // FAILED.
            if (backupDbFile.renameTo(dbFile)) {
                return OK;
            } else {
                return FAILED;
            }
        } catch (Exception e) {
            Logger.e(e);
            return FAILED;
        }
    }

    @Override
    public void onPostExecute(RestoreResult result) {
        restoreCallback.restoreFinished(result);
    }

    /**
     * Must return null when the file cannot be opened as the expected database, which makes the
     * task return INVALID_DB.
     */
    public abstract OrmLiteDataSource databaseFromFile(@NonNull String filePath);

    /**
     * Runs on the opened backup before it is closed and moved into place.
     */
    public abstract void restoreDataSection(@NonNull OrmLiteDataSource db);

    public LocalRestoreTask(@NonNull Context context, @NonNull Uri fromPath, @NonNull RestoreCallback restoreCallback, @NonNull String backupDatabasePath, @NonNull String databaseName, @NonNull String databasePath) {

        this.contextWeakReference = new WeakReference<>(context);
        this.fromPath = fromPath;
        this.contentResolver = context.getContentResolver();
        this.restoreCallback = restoreCallback;
        this.backupDatabasePath = backupDatabasePath;
        this.databaseName = databaseName;
        this.databasePath = databasePath;
    }

}

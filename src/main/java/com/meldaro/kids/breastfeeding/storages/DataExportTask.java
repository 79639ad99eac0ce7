/*
 * On a background thread, copies the local database file to "bf.data" in the app's cache
 * directory. Then, on the main thread, it reports either the path or an error to the export
 * target.
 */
package com.meldaro.kids.breastfeeding.storages;

import android.net.Uri;
import android.os.AsyncTask;

import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteDataSource;
import com.meldaro.kids.breastfeeding.support.utils.FileUtils;

import java.io.File;

public final class DataExportTask extends AsyncTask<Void, Void, Boolean> {

    private final DataRepository repository;
    private final String exportPath;
    private final DataRepository.UserDataExportTarget exportTarget;

    public DataExportTask(DataRepository repository, DataRepository.UserDataExportTarget exportTarget) {
        this.repository = repository;
        exportPath = repository.context.getCacheDir() + "/bf.data";
        this.exportTarget = exportTarget;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        File exportFile = new File(exportPath);
        // Any earlier export is deleted first, so the copy starts from a fresh file; the result of
        // the delete is not checked.
        if (exportFile.exists()) exportFile.delete();

        DataRepository r = repository;
        // The source path comes from the database name of the repository's local data source,
        // which must be an OrmLiteDataSource or the cast throws.
        return FileUtils.copyFile(
                r.context.getContentResolver(),
                Uri.fromFile(new File(r.context.getDatabasePath(((OrmLiteDataSource) r.localDataSource).getDatabaseName()).getPath())),
                exportPath);
    }

    @Override
    public void onPostExecute(Boolean exported) {
        // AsyncTask runs this on the main thread, so the target's callbacks can update the UI.
        if (exported) {
            exportTarget.exported(exportPath);
        } else {
            exportTarget.error();
        }
    }
}

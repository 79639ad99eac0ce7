/*
 * Specialises LocalRestoreTask for the ORMLite database: it opens a backup file as a data source,
 * and in restoreDataSection it rebuilds baby photos from stored image blobs. The superclass gets
 * the caller's context, file Uri, callback and database details. The separate appContext field is
 * what both overrides use. The variant selects a switch branch in each override, but in each
 * switch both branches run the same steps.
 */
package com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.backup;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.j256.ormlite.dao.Dao;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.restore.LocalRestoreTask;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.restore.RestoreCallback;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteDataSource;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.config.OrmLiteDataTable;
import com.meldaro.kids.breastfeeding.support.config.Logger;

import java.util.List;

public final class OrmLiteLocalRestoreTask extends LocalRestoreTask {

    /**
     * Selects a switch branch in both overrides; since the branches do identical work, every value
     * behaves alike.
     */
    public final int variant;
    /**
     * Context used for building the data source and for restoring photos, kept apart from the
     * context given to the superclass.
     */
    public final Context context;

    public OrmLiteLocalRestoreTask(Context context, Uri restoreFileUri, RestoreCallback callback, String destinationPath, String databaseName, String databaseVersion, Context appContext, int variant) {
        super(context, restoreFileUri, callback, destinationPath, databaseName, databaseVersion);
        this.variant = variant;
        this.context = appContext;
    }

    @Override
    public final void restoreDataSection(OrmLiteDataSource destinationDataSource) {
        switch (this.variant) {
            case 0:
                List<Baby> babies = destinationDataSource.getAllBabies();
                for (Baby baby : babies) {
                    if (baby.imageBlob != null) {
                        baby.restoreBabyPhoto(context);
                        // Saving after restoreBabyPhoto writes back any change that call made on
                        // the entity; saving before it would miss them.
                        destinationDataSource.updateBaby(baby);
                    }
                }
                return;
            default:
                List<Baby> babies2 = destinationDataSource.getAllBabies();
                for (Baby baby2 : babies2) {
                    if (baby2.imageBlob != null) {
                        baby2.restoreBabyPhoto(context);
                        destinationDataSource.updateBaby(baby2);
                    }
                }
                return;
        }
    }

    @Override
    public final OrmLiteDataSource databaseFromFile(String databasePath) {
        switch (this.variant) {
            case 0:
                SQLiteDatabase database = null;
                try {
                    // Opening the file read-only and reading its version first makes a file that
                    // is not a database throw here, so null is returned before any data source is
                    // built (the data source would open it writable and start it over empty).
                    database = SQLiteDatabase.openDatabase(databasePath, null,
                            SQLiteDatabase.OPEN_READONLY);
                    database.getVersion();
                    OrmLiteDataSource dataSource = new OrmLiteDataSource(context, databasePath, true);
                    // Logs the row count of each registered table. Any failure in getDao or
                    // countOf drops to the catch, so null is returned rather than a source whose
                    // tables could not be read.
                    for (Class table : OrmLiteDataTable.tables()) {
                        Dao dao = dataSource.getDao(table);
                        Logger.logError(table.getName() + ": " + dao.countOf());
                    }
                    return dataSource;
                } catch (Exception e) {
                    Logger.logError(e);
                } finally {
                    // The handle stays null when openDatabase itself throws, so close is only
                    // tried on an opened handle. A failed close is logged and does not change the
                    // value already chosen for return.
                    if (database != null) {
                        try {
                            database.close();
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    }
                }
                return null;
            default:
                // Same steps as the variant 0 branch.
                SQLiteDatabase database2 = null;
                try {
                    database2 = SQLiteDatabase.openDatabase(databasePath, null,
                            SQLiteDatabase.OPEN_READONLY);
                    database2.getVersion();
                    OrmLiteDataSource dataSource = new OrmLiteDataSource(context, databasePath, true);
                    for (Class table : OrmLiteDataTable.tables()) {
                        Dao dao = dataSource.getDao(table);
                        Logger.logError(table.getName() + ": " + dao.countOf());
                    }
                    return dataSource;
                } catch (Exception e) {
                    Logger.logError(e);
                } finally {
                    if (database2 != null) {
                        try {
                            database2.close();
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    }
                }
                return null;
        }
    }
}

/*
 * Shared backup logic over the OrmLite database; cloud storage and sign-in are left to subclasses.
 * createBackup first embeds each non-color baby photo as a JPEG blob in the database. On Android P
 * and later it then calls the data source's checkpoint. For CLOUD it hands off to
 * createCloudBackup, and for every backup type it finally notifies Android's BackupManager.
 * autoBackup chains silentSignIn into a cloud createBackup. A local restore runs a
 * LocalRestoreTask whose path hooks all resolve inside the app's database directory.
 */
package com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.backup;

import android.annotation.SuppressLint;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.Backup;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.BackupProvider;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.BackupProviderTarget;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.CloudBackupInfoCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.DeleteCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.SignInCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.create.BackupCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.restore.LocalRestoreTask;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.restore.RestoreCallback;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteDataSource;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseOrmLiteBackupProvider implements BackupProvider {

    protected final Context context;
    private final OrmLiteDataSource ormLiteDataSource;
    /**
     * Created in the constructor as a single-thread executor, so tasks submitted to it run one at
     * a time in submission order.
     */
    protected ExecutorService executorService;
    /**
     * Distinct codes let a sign-in result be matched to the action (backup, restore, info, delete)
     * that started it.
     */
    protected static final int REQUEST_CODE_SIGN_IN_BACKUP = 0;
    protected static final int REQUEST_CODE_SIGN_IN_RESTORE = 1;
    protected static final int REQUEST_CODE_SIGN_IN_GET_INFO = 2;
    protected static final int REQUEST_CODE_SIGN_IN_DELETE = 3;
    protected static final String BACKUP_FOLDER_NAME = "WABackups";
    /**
     * File name of the database copy that getLocalBackupPath writes into the cache directory.
     */
    protected static final String BACKUP_NAME = "bf.backup";
    private final BackupProviderTarget backupProviderTarget;
    public final BreastFeedingSettings breastFeedingSettings;

    public BaseOrmLiteBackupProvider(@NonNull Context context,
                                     @NonNull OrmLiteDataSource ormLiteDataSource,
                                     @NonNull BackupProviderTarget backupProviderTarget,
                                     @NonNull BreastFeedingSettings breastFeedingSettings) {
        this.context = context;
        this.ormLiteDataSource = ormLiteDataSource;
        this.backupProviderTarget = backupProviderTarget;
        this.breastFeedingSettings = breastFeedingSettings;
        executorService = Executors.newSingleThreadExecutor();
    }

    @Override
    public int signInBackupRequestCode() {
        return REQUEST_CODE_SIGN_IN_BACKUP;
    }

    @Override
    public int signInRestoreRequestCode() {
        return REQUEST_CODE_SIGN_IN_RESTORE;
    }

    @Override
    public int signInGetInfoRequestCode() {
        return REQUEST_CODE_SIGN_IN_GET_INFO;
    }

    @Override
    public int signInDeleteRequestCode() {
        return REQUEST_CODE_SIGN_IN_DELETE;
    }

    @Override
    public void autoBackup(@NonNull final Runnable onFail) {
        // Signs in silently and backs up to the cloud once signed in
        SignInCallback callback = signedIn -> {
            if (signedIn) {
                createBackup(Backup.CLOUD, success -> {
                    // A failed cloud backup reports through the same onFail as a failed sign-in,
                    // so callers get one signal for both cases.
                    if (!success) {
                        onFail.run();
                    }
                });
            } else {
                onFail.run();
            }
        };
        silentSignIn(callback);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void createBackup(Backup backup, @NonNull BackupCallback callback) {
        // Photos are embedded before the checkpoint and backup steps, so the database being backed
        // up already holds the blobs.
        saveBabiesPhotos();

        // Limited to API 28 and later; on older versions the database is backed up without this
        // call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            ormLiteDataSource.checkpoint();
        }

        // Only CLOUD reaches createCloudBackup, and that is the one place the callback is passed
        // on.
        if (backup == Backup.CLOUD) {
            createCloudBackup(callback);
        }

        // Tells Android's BackupManager that app data changed, for any backup type, so the system
        // may schedule its own backup of the app.
        new BackupManager(context).dataChanged();
    }

    /**
     * Implemented by subclasses; createBackup calls it after the photos are embedded and after the
     * checkpoint step.
     */
    public abstract void createCloudBackup(@NonNull BackupCallback callback);

    @Override
    public void restoreLocalBackup(Uri uri, RestoreCallback callback) {
        // Builds a LocalRestoreTask with this class's path hooks and starts it through
        // AppUtils.executeTask.
        AppUtils.executeTask(localRestoreTask(context, uri, callback));
    }

    @Override
    public abstract void restoreCloudBackup(RestoreCallback callback);

    @Override
    public abstract void getCloudBackupInfo(CloudBackupInfoCallback callback);

    @Override
    public abstract void deleteCloudBackup(DeleteCallback callback);

    @Override
    public abstract void silentSignIn(SignInCallback callback);

    @Override
    public void signIn(int requestCode) {
        backupProviderTarget.startActivityForResult(getSignInIntent(), requestCode);
    }

    @Override
    public abstract void signOut();

    public abstract Intent getSignInIntent();

    @Override
    public abstract void handleOnActivityResult(int requestCode, int resultCode, Intent data, Runnable onSuccess, Runnable onFail);

    @Override
    public String getLocalBackupPath() {
        String path = context.getCacheDir().getPath() + "/" + BACKUP_NAME;
        File backupFileFrom = new File(path);
        // Removes any leftover copy first, so the returned file holds only data from this copy.
        if (backupFileFrom.exists()) {
            backupFileFrom.delete();
        }
        try {
            // If the copy fails, any partial file is deleted and null is returned.
            AppUtils.copyFile(
                    context.getContentResolver().openInputStream(
                            Uri.fromFile(context.getDatabasePath("feeding.db"))),
                    backupFileFrom
            );
        } catch (IOException e) {
            backupFileFrom.delete();
            return null;
        }
        return path;
    }

    /**
     * Decodes the image file at baby.photo and re-encodes it as JPEG at quality 80. The bytes are
     * stored in imageBlob and the baby is saved through the data source. If decodeFile returns
     * null, the baby is neither changed nor saved.
     */
    private void decodeBabyPhoto(@NonNull Baby baby) {
        Bitmap bitmap = BitmapFactory.decodeFile(baby.photo);
        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            byte[] bytes = stream.toByteArray();
            // Recycled once its bytes are in the array, releasing the pixel memory before the
            // database write.
            bitmap.recycle();
            baby.imageBlob = bytes;
            ormLiteDataSource.updateBaby(baby);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private LocalRestoreTask localRestoreTask(Context context, Uri uri, RestoreCallback callback) {
        return new LocalRestoreTask(context, uri, callback) {
            @Override
            protected String getExternalExportedFilePath(Context context) {
                return BaseOrmLiteBackupProvider.this.getDatabasePath(context, "bf.backup");
            }

            @Override
            protected String getInternalExportedFilePath(Context context) {
                return BaseOrmLiteBackupProvider.this.getDatabasePath(context);
            }

            @Override
            protected String getExternalDatabasePath(Context context) {
                return BaseOrmLiteBackupProvider.this.getDatabasePath(context);
            }

            @Override
            protected String getInternalDatabasePath(Context context) {
                return BaseOrmLiteBackupProvider.this.getDatabasePath(context);
            }
        };
    }

    /**
     * Skips babies for which isColorPhoto is true and embeds the photo of each of the others, one
     * database update per embedded photo.
     */
    private void saveBabiesPhotos() {
        List<Baby> allBabies = ormLiteDataSource.getAllBabies();
        for (Baby baby : allBabies) {
            if (baby.isColorPhoto()) {
                continue;
            }
            decodeBabyPhoto(baby);
        }
    }

    /**
     * Resolves a name inside the app's database directory; restores use it for bf.backup.
     */
    private String getDatabasePath(@NonNull Context context, @NonNull String backupName) {
        return context.getDatabasePath(backupName).getPath();
    }

    /**
     * Path of the live database file, using the name the data source reports.
     */
    public String getDatabasePath(Context context) {
        return context.getDatabasePath(ormLiteDataSource.getDatabaseName()).getPath();
    }

    public String getDatabaseName() {
        return ormLiteDataSource.getDatabaseName();
    }
}

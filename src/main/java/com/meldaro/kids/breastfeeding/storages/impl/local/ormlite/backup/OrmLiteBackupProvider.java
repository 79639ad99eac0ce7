/*
 * Backs up and restores the app's database, either as a copy in the cache directory or as one file
 * in the user's Google Drive, and can also read and delete that Drive file. Each Drive operation
 * first checks driveService. When it is null, the user is sent to the Google sign-in screen with
 * an operation-specific request code and the operation stops there. handleOnActivityResult or a
 * silent sign-in builds driveService from the signed-in account. Blocking Drive calls run as Play
 * services Tasks on a single-thread executor, and each completion listener starts the next step
 * (folder search, file search, then create, update, download or delete) until the outcome reaches
 * the callback passed in.
 */
package com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.backup;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.FileList;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.Backup;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.BackupProvider;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.BackupProviderTarget;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.RestoreResult;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.CloudBackupInfoCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.DeleteCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.SignInCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.create.BackupCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.restore.LocalRestoreTask;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.restore.RestoreCallback;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteDataSource;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds one Drive client shared by every operation; it stays null until a sign-in succeeds and
 * becomes null again after a sign-out completes.
 */
public class OrmLiteBackupProvider implements BackupProvider {

    /**
     * File name used both for the cache copy of the database and for the Drive file; the Drive
     * file searches match on this name.
     */
    private static final String BACKUP_NAME = "bf.backup";

    /**
     * Name of the Drive folder that a new upload is placed in; folder searches match on this name
     * plus the folder MIME type.
     */
    private static final String BACKUP_FOLDER_NAME = "WABackups";

    /**
     * Each operation that needs sign-in uses its own request code, and handleOnActivityResult
     * accepts all four of them.
     */
    private static final int REQUEST_CODE_SIGN_IN_BACKUP = 0;

    private static final int REQUEST_CODE_SIGN_IN_RESTORE = 1;

    private static final int REQUEST_CODE_SIGN_IN_GET_INFO = 2;

    private static final int REQUEST_CODE_SIGN_IN_DELETE = 3;



    private final Context context;

    private final OrmLiteDataSource ormLiteDataSource;

    /**
     * Sign-in client built once in the constructor, asking for the three Drive scopes and the
     * email.
     */
    private final GoogleSignInClient signInAccountTask;

    private final BackupProviderTarget backupProviderTarget;

    public final BreastFeedingSettings breastFeedingSettings;

    /**
     * Scope objects requested at sign-in; the scopes list below holds the same three as strings
     * for the OAuth credential.
     */
    private final Scope scopeAppData = new Scope(DriveScopes.DRIVE_APPDATA);

    private final Scope scopeDriveFile = new Scope(DriveScopes.DRIVE_FILE);

    private final Scope scopeMetadata = new Scope(DriveScopes.DRIVE_METADATA);

    /**
     * Filled in the constructor and read by setDriveService when it builds the credential.
     */
    private final List<String> scopes = new ArrayList<>();

    /**
     * Single thread, so Drive requests from overlapping operations run in submission order and
     * never in parallel.
     */
    private final ExecutorService executorService;

    private final JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();

    /**
     * A null value is what makes each Drive operation start a sign-in instead of calling Drive.
     */
    private Drive driveService;



    public OrmLiteBackupProvider(@NonNull Context context,
                                 @NonNull OrmLiteDataSource ormLiteDataSource,
                                 @NonNull BackupProviderTarget backupProviderTarget,
                                 @NonNull BreastFeedingSettings breastFeedingSettings) {
        this.context = context;
        this.ormLiteDataSource = ormLiteDataSource;
        this.backupProviderTarget = backupProviderTarget;
        this.breastFeedingSettings = breastFeedingSettings;
        scopes.add(DriveScopes.DRIVE_APPDATA);
        scopes.add(DriveScopes.DRIVE_FILE);
        scopes.add(DriveScopes.DRIVE_METADATA);


        executorService = Executors.newSingleThreadExecutor();

        // Built after context has been assigned, because buildGoogleSignInClient reads it.
        signInAccountTask = buildGoogleSignInClient();
    }



    private GoogleSignInClient buildGoogleSignInClient() {
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(scopeAppData, scopeDriveFile, scopeMetadata)
                        .requestEmail()
                        .build();
        return GoogleSignIn.getClient(context, signInOptions);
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
    public void signIn(int requestCode) {
        // Only launches the sign-in screen; the result comes back through the target's activity
        // result and is handled when passed to handleOnActivityResult.
        backupProviderTarget.startActivityForResult(signInAccountTask.getSignInIntent(), requestCode);
    }

    @Override
    public void silentSignIn(@Nullable SignInCallback callback) {
        // Tries to sign in without showing any UI; the outcome arrives later through the
        // listeners.
        Task<GoogleSignInAccount> signInTask = signInAccountTask.silentSignIn();
        signInTask.addOnSuccessListener(
                account -> {
                    Logger.logError("Silent sign in successfully");
                    // Must come before callback.success: autoBackup's success path calls
                    // createBackup, which would otherwise find driveService null and open the
                    // sign-in screen.
                    setDriveService(account);
                    if (callback != null) {
                        callback.success();
                    }
                }).addOnFailureListener(e -> {
                    Logger.logError(e, "Silent sign in failed");
                    if (callback != null) {
                        callback.failed();
                    }
        });
    }

    @Override
    public void signOut() {
        // driveService is cleared only when sign-out succeeds; if it fails, the old client stays
        // in use.
        signInAccountTask.signOut().addOnSuccessListener(unused -> driveService = null);
    }

    @Override
    public void autoBackup(@NonNull Runnable r) {
        // r runs once in either outcome: after a failed silent sign-in, or after the cloud backup
        // chain reports, whether that backup succeeded or not.
        silentSignIn(new SignInCallback() {
            @Override
            public void success() {
                createBackup(Backup.CLOUD, new BackupCallback() {
                    @Override
                    public void cloudBackupFinished(boolean success) {
                        r.run();
                    }

                    // Nothing to do here for a raw backup in this flow.
                    public void rawBackupFinished(String path) {
                    }
                });
            }

            @Override
            public void failed() {
                r.run();
            }
        });
    }

    @Override
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data,
                                       Runnable successRunnable, Runnable failureRunnable) {
        // Every sign-in request code of this provider is accepted here; any other code or a
        // result that is not OK reaches failureRunnable.
        if ((requestCode == REQUEST_CODE_SIGN_IN_BACKUP
                || requestCode == REQUEST_CODE_SIGN_IN_RESTORE
                || requestCode == REQUEST_CODE_SIGN_IN_GET_INFO
                || requestCode == REQUEST_CODE_SIGN_IN_DELETE)
                && resultCode == Activity.RESULT_OK) {
            // The account comes from GoogleSignIn's last signed-in account, not from the data
            // intent.
            setDriveService(GoogleSignIn.getLastSignedInAccount(context));
            successRunnable.run();
        } else {
            failureRunnable.run();
        }
    }

    private void setDriveService(GoogleSignInAccount account) {
        GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(context, scopes);
        // Builds an Android Account from the email with the package name as its type, and the
        // credential requests tokens for the three scopes on it.
        credential.setSelectedAccount(new Account(account.getEmail(), context.getPackageName()));
        // Replaces any earlier client, so later Drive calls use the most recently signed-in
        // account.
        driveService = new Drive.Builder(new NetHttpTransport(), jsonFactory, credential)
                .setApplicationName(context.getApplicationInfo().name)
                .build();
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void createBackup(Backup backup, @NonNull BackupCallback callback) {
        // Photos are written into the database first so the file that gets uploaded includes them.
        saveBabiesPhotos();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and newer the data source's checkpoint runs before the database file is
            // read for upload.
            ormLiteDataSource.checkpoint();
        }
        // A backup value other than CLOUD skips Drive and goes straight on to the Android backup
        // notice below.
        if (backup == Backup.CLOUD) {
            createCloudBackup(callback);
        }
        // Runs for every backup type, right after the cloud chain is started rather than after it
        // ends, telling Android's backup service that the app's data changed.
        BackupManager backupManager = new BackupManager(context);
        backupManager.dataChanged();
    }

    private void createCloudBackup(@NonNull BackupCallback callback) {
        if (driveService == null) {
            // When not signed in, callback is not called from here; the backup happens only if
            // createBackup is called again after sign-in.
            signIn(REQUEST_CODE_SIGN_IN_BACKUP);
        } else {
            doCreateCloudBackup(callback);
        }
    }

    @Override
    public String getLocalBackupPath() {
        // Any earlier copy is deleted first so AppUtils.copyFile writes to a fresh file.
        String backupPath = context.getCacheDir().getPath() + "/" + BACKUP_NAME;
        File backupFile = new File(backupPath);
        if (backupFile.exists()) {
            backupFile.delete();
        }
        try {
            // Reads the database named feeding.db directly, not the name from ormLiteDataSource
            // that the Drive paths use.
            File databaseFile = context.getDatabasePath("feeding.db");
            ContentResolver resolver = context.getContentResolver();
            InputStream inputStream = resolver.openInputStream(Uri.fromFile(databaseFile));
            AppUtils.copyFile(inputStream, backupFile);
        } catch (IOException e) {
            // A failed copy leaves no partial file and gives null.
            backupFile.delete();
            return null;
        }
        return backupPath;
    }

    @Override
    public void restoreCloudBackup(RestoreCallback callback) {
        if (driveService == null) {
            signIn(REQUEST_CODE_SIGN_IN_RESTORE);
        } else {
            // Restore chain: folder search, then file search, then download and replace; a missing
            // folder or file yields NO_BACKUP.
            doCloudSearchForBackupFolder().addOnCompleteListener(task -> handleRestoreSearch(callback, task));
        }
    }

    @Override
    public void restoreLocalBackup(Uri uri, RestoreCallback callback) {
        // The local restore runs through AppUtils.executeTask and needs no sign-in.
        AppUtils.executeTask(localRestoreTask(context, uri, callback));
    }

    @Override
    public void getCloudBackupInfo(CloudBackupInfoCallback callback) {
        if (driveService == null) {
            signIn(REQUEST_CODE_SIGN_IN_GET_INFO);
        } else {
            doCloudSearchForBackupFolder()
                    .addOnCompleteListener(task -> handleBackupInfoSearch(callback, task));
        }
    }

    @Override
    public void deleteCloudBackup(DeleteCallback callback) {
        if (driveService == null) {
            signIn(REQUEST_CODE_SIGN_IN_DELETE);
        } else {
            // Delete looks the file up directly, without checking for the folder first.
            doCloudSearchForBackupFile().addOnCompleteListener(task -> handleDeleteSearch(callback, task));
        }
    }

    private void doCreateCloudBackup(@NonNull BackupCallback callback) {
        // Entry to the backup chain; handleBackupFolderResult calls it again after creating the
        // folder, so a fresh search finds the new folder's id.
        doCloudSearchForBackupFolder().addOnCompleteListener(task -> handleBackupFolderSearch(callback, task));
    }

    private Task<String> doCloudSearchForBackupFolder() {
        // Tasks.call runs the callable on executorService; an exception thrown inside marks the
        // task as failed, which the handlers read through isSuccessful.
        return Tasks.call(executorService, () -> searchBackupFolder());
    }

    private Task<String> doCloudSearchForBackupFile() {
        return Tasks.call(executorService, () -> searchBackupFile());
    }

    private Task<List<String>> doCloudGetInfoAboutBackupFile() {
        return Tasks.call(executorService, () -> getBackupFileInfo());
    }

    private Task<Void> doCloudCreateBackupFolder() {
        return Tasks.call(executorService, () -> createBackupFolder());
    }

    private Task<Void> doCloudCreateBackupFile(String folderId) {
        return Tasks.call(executorService, () -> createBackupFile(folderId));
    }

    private Task<Void> doCloudUpdateBackupFile(String fileId) {
        return Tasks.call(executorService, () -> updateBackupFile(fileId));
    }

    private Task<Void> doCloudDeleteBackupFile(String fileId) {
        return Tasks.call(executorService, () -> deleteBackupFile(fileId));
    }

    private Task<Boolean> doCloudRestoreDataBaseFromBackupFile(File tempFile, File databaseFile, String fileId) {
        return Tasks.call(executorService, () -> {
            FileOutputStream outputStream = new FileOutputStream(tempFile);
            // The whole Drive file is downloaded into tempFile before the live database is
            // touched, so a failed download leaves the database in place.
            driveService.files().get(fileId).executeMediaAndDownloadTo(outputStream);

            boolean result = false;
            // The temp file is renamed onto the database path only after deleteDatabase succeeds;
            // result is true only when both steps succeed, so a successful delete followed by a
            // failed rename gives false.
            if (context.deleteDatabase(ormLiteDataSource.getDatabaseName())) {
                result = tempFile.renameTo(databaseFile);
            }

            return result;
        });
    }

    private String searchBackupFolder()
            throws Exception {
        // Searches the whole drive space for non-trashed folders with this name; when several
        // exist the first one listed is used, and null means none was found.
        FileList fileList = driveService
                .files()
                .list()
                .setQ("name = '" + BACKUP_FOLDER_NAME
                        + "' and mimeType = 'application/vnd.google-apps.folder'"
                        + " and trashed != true")
                .setSpaces("drive")
                .setFields("files(id, name)")
                .execute();
        if (!fileList.getFiles().isEmpty()) {
            return fileList.getFiles().get(0).getId();
        }
        return null;
    }

    private String searchBackupFile()
            throws Exception {
        // Matches by name and MIME type anywhere in the drive space, not only inside the backup
        // folder, and returns the first match's id or null.
        FileList fileList = driveService
                        .files()
                        .list()
                        .setQ("name = '" + BACKUP_NAME
                                + "' and mimeType = 'application/zip'"
                                + " and trashed != true")
                        .setSpaces("drive")
                        .setFields("files(id, name, createdTime)")
                        .execute();
        if (!fileList.getFiles().isEmpty()) {
            return fileList.getFiles().get(0).getId();
        }
        return null;
    }

    private List<String> getBackupFileInfo() throws Exception {
        // Gives either two entries, the stored backup_date string and then a display path built
        // from the folder constant and the file name, or an empty list when no file matches.
        List<String> list = new ArrayList<>(2);
        FileList fileList = driveService
                .files()
                .list()
                .setQ("name = '" + BACKUP_NAME
                        + "' and mimeType = 'application/zip'"
                        + " and trashed != true")
                .setSpaces("drive")
                .setFields("files(id, name, appProperties)")
                .execute();
        if (!fileList.getFiles().isEmpty()) {
            com.google.api.services.drive.model.File file = fileList.getFiles().get(0);
            // backup_date is the app property written on both create and update.
            list.add(file.getAppProperties().get("backup_date"));
            list.add("/drive/" + BACKUP_FOLDER_NAME + "/" + file.getName());
        }
        return list;
    }

    private Void createBackupFolder() throws Exception {
        // Created with no parents, so the folder lands at the top level of the drive; nothing is
        // returned because the next search finds its id.
        com.google.api.services.drive.model.File file = new com.google.api.services.drive.model.File();
        file.setName(BACKUP_FOLDER_NAME);
        file.setMimeType("application/vnd.google-apps.folder");

        driveService
                .files()
                .create(file)
                .execute();
        return null;
    }

    private Void createBackupFile(String mBackupFolderId) throws Exception {
        com.google.api.services.drive.model.File file = new com.google.api.services.drive.model.File();
        file.setName(BACKUP_NAME);
        file.setMimeType("application/zip");
        file.setParents(Collections.singletonList(mBackupFolderId));
        // backup_date records the upload time in DateUtils.dbFormat and is read back with
        // DateUtils.dbParse in notifyBackupInfo.
        file.setAppProperties(Collections.singletonMap("backup_date", DateUtils.dbFormat(Calendar.getInstance().getTime())));

        File databaseFile = new File(getDatabasePath(context));
        // The content is the database file as it is, sent with a zip MIME type so the file
        // searches, which filter on that type, can find it.
        FileContent mediaContent = new FileContent("application/zip", databaseFile);

        driveService
                .files()
                .create(file, mediaContent)
                .execute();
        return null;
    }

    private Void updateBackupFile(String mBackupFileId) throws Exception {
        File databaseFile = new File(getDatabasePath(context));
        FileContent mediaContent = new FileContent("application/zip", databaseFile);

        com.google.api.services.drive.model.File file = new com.google.api.services.drive.model.File();
        // The metadata carries only backup_date, so the existing file keeps its name and parent
        // while its content is replaced.
        file.setAppProperties(Collections.singletonMap("backup_date", DateUtils.dbFormat(Calendar.getInstance().getTime())));

        driveService
                .files()
                .update(mBackupFileId, file, mediaContent)
                .execute();
        return null;
    }

    private Void deleteBackupFile(String fileId) throws Exception {
        driveService
                .files()
                .delete(fileId)
                .execute();
        return null;
    }

    /**
     * Reports true when the update task succeeded.
     */
    private static void notifyBackupFinished(BackupCallback callback, Task task) {
        callback.cloudBackupFinished(task.isSuccessful());
    }

    /**
     * Reports true when the create task succeeded.
     */
    private static void notifyCloudBackupFinished(BackupCallback callback, Task task) {
        callback.cloudBackupFinished(task.isSuccessful());
    }

    /**
     * After a successful folder creation the whole chain restarts from the folder search.
     */
    private void handleBackupFolderResult(BackupCallback callback, Task task) {
        if (task.isSuccessful()) {
            doCreateCloudBackup(callback);
        } else {
            callback.cloudBackupFinished(false);
        }
    }

    private void handleBackupFolderSearch(BackupCallback callback, Task task) {
        // Only a folder that was not found leads to creating the folder; a failed search ends the
        // backup as failed.
        if (task.isSuccessful() && task.getResult() != null) {
            doCloudSearchForBackupFile().addOnCompleteListener(
                    fileTask -> handleBackupFileSearch(callback, task, fileTask));
        } else if (task.isSuccessful()) {
            doCloudCreateBackupFolder().addOnCompleteListener(
                    folderTask -> handleBackupFolderResult(callback, folderTask));
        } else {
            callback.cloudBackupFinished(false);
        }
    }

    /**
     * task is the folder search, and its result is the folder id used as the parent of a new file;
     * any file search outcome other than a found id leads to creating a new file.
     */
    private void handleBackupFileSearch(BackupCallback callback, Task task, Task searchResultTask) {
        if (searchResultTask.isSuccessful() && searchResultTask.getResult() != null) {
            doCloudUpdateBackupFile((String) searchResultTask.getResult()).addOnCompleteListener(
                    updateTask -> notifyBackupFinished(callback, updateTask));
        } else {
            doCloudCreateBackupFile((String) task.getResult()).addOnCompleteListener(
                    createTask -> notifyCloudBackupFinished(callback, createTask));
        }

    }

    /**
     * Turns the two-entry list into a parsed date and the display path; a failed task reports two
     * nulls.
     */
    private static void notifyBackupInfo(CloudBackupInfoCallback callback, Task task) {
        if (task.isSuccessful()) {
            callback.infoReceived(
                    DateUtils.dbParse((String) ((List) task.getResult()).get(0)),
                    (String) ((List) task.getResult()).get(1));
        } else {
            callback.infoReceived(null, null);
        }
    }

    /**
     * Info needs both the folder and the file, and each missing step reports two nulls.
     */
    private void handleBackupInfoSearch(CloudBackupInfoCallback callback, Task task) {
        if (task.isSuccessful() && task.getResult() != null) {
            doCloudSearchForBackupFile().addOnCompleteListener(fileTask -> handleCloudBackupInfo(callback, fileTask));
        } else {
            callback.infoReceived(null, null);
        }
    }

    private void handleCloudBackupInfo(CloudBackupInfoCallback callback, Task task) {
        if (task.isSuccessful() && task.getResult() != null) {
            doCloudGetInfoAboutBackupFile().addOnCompleteListener(infoTask -> notifyBackupInfo(callback, infoTask));
        } else {
            callback.infoReceived(null, null);
        }
    }

    private static void notifyDeleteFinished(DeleteCallback callback, Task task) {
        callback.deleteFinished(task.isSuccessful());
    }

    /**
     * A missing file or a failed search reports false without calling Drive.
     */
    private void handleDeleteSearch(DeleteCallback callback, Task task) {
        if (task.isSuccessful() && task.getResult() != null) {
            doCloudDeleteBackupFile((String) task.getResult()).addOnCompleteListener(deleteTask -> notifyDeleteFinished(callback, deleteTask));
        } else {
            callback.deleteFinished(false);
        }
    }

    /**
     * OK needs a successful task whose result is true; otherwise any leftover temp file is removed
     * and FAILED is reported.
     */
    private static void finishCloudRestore(RestoreCallback callback, File tempFile, Task task) {
        if (task.isSuccessful() && task.getResult() != null && (boolean) task.getResult()) {
            callback.restoreFinished(RestoreResult.OK);
        } else {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            callback.restoreFinished(RestoreResult.FAILED);
        }
    }

    private void handleRestoreTask(RestoreCallback callback, Task task) {
        if (task.isSuccessful() && task.getResult() != null) {
            File databaseFile = new File(getDatabasePath(context));
            // Downloads go to one fixed temp.backup file in the cache, which each restore
            // overwrites.
            File tempFile = new File(context.getCacheDir() + File.separator + "temp.backup");

            doCloudRestoreDataBaseFromBackupFile(tempFile, databaseFile, (String) task.getResult())
                    .addOnCompleteListener(restoreTask -> finishCloudRestore(callback, tempFile, restoreTask));
        } else {
            callback.restoreFinished(RestoreResult.NO_BACKUP);
        }
    }

    private void handleRestoreSearch(RestoreCallback callback, Task task) {
        if (task.isSuccessful() && task.getResult() != null) {
            doCloudSearchForBackupFile().addOnCompleteListener(fileTask -> handleRestoreTask(callback, fileTask));
        } else {
            callback.restoreFinished(RestoreResult.NO_BACKUP);
        }
    }

    /**
     * Resolves a file name inside the app's database directory; localRestoreTask uses it for
     * BACKUP_NAME.
     */
    private String getDatabasePath(@NonNull Context context, @NonNull String fileName) {
        return context.getDatabasePath(fileName).getPath();
    }

    /**
     * Path of the live database, named by ormLiteDataSource.
     */
    private String getDatabasePath(Context context) {
        return context.getDatabasePath(ormLiteDataSource.getDatabaseName()).getPath();
    }

    private void saveBabiesPhotos() {
        // Runs on the calling thread before any Drive work starts.
        List<Baby> babies = ormLiteDataSource.getAllBabies();
        for (Baby baby : babies) {
            // Babies whose isColorPhoto is true are skipped.
            if (!baby.isColorPhoto()) {
                decodeBabyPhoto(baby);
            }
        }
    }

    private void decodeBabyPhoto(@NonNull Baby baby) {
        // decodeFile returns null when the file is missing or can't be decoded, and that baby is
        // then left unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(baby.photo);

        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Compressed as JPEG at quality 80 into memory; the bitmap is recycled once its bytes
            // have been copied out.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            byte[] byteArray = stream.toByteArray();
            bitmap.recycle();

            baby.imageBlob = byteArray;
            // Each converted baby is written back on its own.
            ormLiteDataSource.updateBaby(baby);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private LocalRestoreTask localRestoreTask(Context context, Uri uri, RestoreCallback callback) {
        // Passes the path for BACKUP_NAME in the database directory, the database name, the live
        // database path, context a second time, and 1.
        return new OrmLiteLocalRestoreTask(context,
                uri,
                callback,
                getDatabasePath(context, BACKUP_NAME),
                ormLiteDataSource.getDatabaseName(),
                getDatabasePath(context),
                context,
                1);
    }

}

/*
 * Backs up and restores the feeding.db database. connect signs in silently and builds a Drive
 * resource client, backup copies the database to Drive and/or runs a local backup task, and
 * restore runs a restore task whose result goes through onRestoreResult. The driveClient field is
 * state shared with the listeners in this package: it is set only in connect's success listener,
 * is cleared by ClearDriveClientListener, and is read by the cloud backup, queryBackupFile and
 * RestoreFromDriveListener. connect must therefore succeed before any cloud work is attempted, and
 * results come back later through the nested callback interfaces.
 */
package com.meldaro.kids.breastfeeding.settings.backup;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.design.widget.Snackbar;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.metadata.CustomPropertyKey;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.utils.DateFormatHelper;
import com.meldaro.kids.breastfeeding.utils.PreferenceHelper;
import com.meldaro.library.common.utils.AsyncTaskUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

public final class BackupHelper {
    /**
     * LOCAL and CLOUD each select one destination, and BOTH runs the cloud and local branches of
     * backup independently of each other.
     */
    public enum Backup { LOCAL, CLOUD, BOTH }

    public interface LastDateCallback {
        void onLastBackupDate(Date date);
    }

    /**
     * Each method receives whether its half succeeded. For BOTH, the two calls can arrive in
     * either order.
     */
    public interface BackupCallback {
        void onLocalBackupDone(boolean ok);
        void onCloudBackupDone(boolean ok);
    }

    public interface RestoreCallback {
        void onRestored(RestoreResult result);
    }

    public interface ConnectCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Built once in the constructor and reused by connect and startSignIn.
     */
    GoogleSignInClient signInClient;
    /**
     * Null until connect succeeds. backup treats null as not signed in and launches the sign-in
     * flow instead of uploading.
     */
    DriveResourceClient driveClient;
    public Context context;
    /**
     * May be null, in which case startSignIn does nothing and onRestoreResult shows no snackbar
     * and does not restart the activity.
     */
    BackupFragment hostFragment;

    public BackupHelper(BackupFragment hostFragment, Context context) {
        this.hostFragment = hostFragment;
        this.context = context;
        GoogleSignInOptions options = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(com.google.android.gms.drive.a.c).build();
        signInClient = GoogleSignIn.getClient(this.context, options);
    }

    /**
     * silentSignIn shows no UI. On success driveClient is replaced with a client bound to the
     * returned account before the callback is notified, so onSuccess can start cloud work at once.
     * On failure driveClient keeps its previous value. A null callback is allowed.
     */
    public final void connect(final ConnectCallback callback) {
        signInClient.silentSignIn().addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
            @Override
            public final void onSuccess(GoogleSignInAccount account) {
                driveClient = com.google.android.gms.drive.a.a(context, account);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception e) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    public final void startSignIn(int backupAction) {
        if (hostFragment != null) {
            // backupAction becomes the request code of the sign-in activity.
            hostFragment.startActivityForResult(signInClient.getSignInIntent(), backupAction);
        }
    }

    public final void backup(final Backup mode, final BackupCallback callback) {
        // Cloud branch. With no Drive client it only launches sign-in with request code 0, and
        // onCloudBackupDone is not called on that path.
        if (mode == Backup.CLOUD || mode == Backup.BOTH) {
            if (driveClient == null) {
                this.startSignIn(0);
            } else {
                final Task<DriveFolder> folderTask = this.driveClient.a();
                final Task<DriveContents> contentsTask = this.driveClient.createContents();
                // whenAll waits for both the folder task and the new contents. The continuation
                // runs on the thread pool executor because it reads the database file from disk.
                // If either task failed, its getResult throws, the returned task fails, and the
                // failure listener reports false.
                Tasks.whenAll(folderTask, contentsTask).continueWithTask(AsyncTask.THREAD_POOL_EXECUTOR, new Continuation<Void, Task<DriveFile>>() {
                    @Override
                    public final Task<DriveFile> then(Task<Void> then) throws Exception {
                        DriveFolder folder = folderTask.getResult();
                        DriveContents contents = contentsTask.getResult();
                        OutputStream outputStream = contents.getOutputStream();
                        FileInputStream inputStream = new FileInputStream(new File(BackupHelper.databasePath(context, "feeding.db")));
                        byte[] buffer = new byte[1024];
                        int c;
                        // Copies in 1024-byte chunks. read returns -1 at end of file, which ends
                        // the loop.
                        while ((c = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, c);
                        }
                        outputStream.flush();

                        // LastDateSuccessListener reads the date back with a key built the same
                        // way, so the name and visibility must match in both places.
                        CustomPropertyKey dateKey = new CustomPropertyKey("backup_date", CustomPropertyKey.PRIVATE);

                        // The title must stay feeding.db because queryBackupFile finds backups by
                        // exact title.
                        MetadataChangeSet.Builder builder = new MetadataChangeSet.Builder().setTitle("feeding.db").setMimeType("text/plain");

                        builder.setCustomProperty(dateKey, DateFormatHelper.format(Calendar.getInstance().getTime()));

                        builder.setStarred(true);

                        MetadataChangeSet changeSet = builder.build();
                        return driveClient.createFile(folder, changeSet, contents);
                    }
                }).addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public final void onSuccess(Object object) {
                        callback.onCloudBackupDone(true);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception e) {
                        callback.onCloudBackupDone(false);
                    }
                });
            }
        }

        // The local branch runs whatever happened on the cloud side. The task's Boolean is
        // converted so that a null result counts as failure.
        if (mode == Backup.LOCAL || mode == Backup.BOTH) {
            AsyncTaskUtils.execute(new LocalBackupTask(context) {
                @Override
                protected final void onPostExecute(Boolean backedUp) {
                    callback.onLocalBackupDone(Boolean.TRUE.equals(backedUp));
                }
            }, new Void[0]);
        }

        // Reached for every mode, including when the cloud branch only launched sign-in.
        new BackupManager(this.context).dataChanged();
    }

    public static File backupFile() {
        return new File(backupFilePath());
    }

    public static String backupFilePath() {
        // Built by string concatenation on the external storage root, so the result depends on the
        // device's storage layout.
        return Environment.getExternalStorageDirectory() + "/Breastfeeding/bf.backup";
    }

    public static String databasePath(Context context, String databaseName) {
        // getDatabasePath resolves the app's private database location whether or not the file
        // exists yet.
        File path = context.getDatabasePath(databaseName);
        return path.getPath();
    }

    /**
     * Returns the metadata of every child titled feeding.db in the folder given by
     * driveClient.a(). driveClient must be non-null. The caller owns the returned MetadataBuffer
     * and must release it, as the listeners in this package do.
     */
    final Task<MetadataBuffer> queryBackupFile() {
        return this.driveClient.a().continueWithTask(new Continuation<DriveFolder, Task<MetadataBuffer>>() {
            @Override
            public final Task<MetadataBuffer> then(Task<DriveFolder> then) throws Exception {
                DriveFolder folder = then.getResult();

                final String DATABASE_NAME = "feeding.db";
                Query query = new Query.Builder()
                        .addFilter(Filters.eq(SearchableField.TITLE, DATABASE_NAME))
                        .build();

                return driveClient.queryChildren(folder, query);
            }
        });
    }

    /**
     * The restore task reads from the given Uri in the background. onPostExecute hands its result
     * to onRestoreResult on the main thread.
     */
    public final void restore(final Uri uri, final RestoreCallback callback) {
        AsyncTaskUtils.execute(new RestoreTask(context, uri) {
            @Override
            protected final void onPostExecute(RestoreResult result) {
                onRestoreResult(result, callback);
            }
        }, new Void[0]);
    }

    // Reports the result; after a successful restore the current activity is restarted.
    void onRestoreResult(RestoreResult result, RestoreCallback callback) {
        // The callback is notified before any restart or snackbar.
        if (callback != null) {
            callback.onRestored(result);
        }
        if (hostFragment != null) {
            if (result == RestoreResult.OK) {
                // The backup_restored flag is set only for an OK result.
                PreferenceHelper.putBoolean(context, "backup_restored", true);
                Activity activity = hostFragment.getActivity();
                Intent intent = activity.getIntent();
                intent.addFlags(65536);
                // Finishing and then starting the activity with its own intent recreates the
                // current screen.
                activity.finish();
                activity.startActivity(intent);
            } else if (result == RestoreResult.INVALID_DB) {
                Snackbar.make(hostFragment.getView(), R.string.backup_invalid_file, Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(hostFragment.getView(), R.string.backup_restore_failed, Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}

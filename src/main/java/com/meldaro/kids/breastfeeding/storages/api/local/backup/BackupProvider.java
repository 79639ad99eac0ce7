/*
 * Declares the backup operations the app drives: creating a cloud backup, restoring from a local
 * Uri or from the cloud, automatic backups, reading and deleting the cloud copy, and signing in
 * and out. Results come back through the callback interfaces passed in, not through return values.
 * Sign-in that needs the user goes through signIn with a request code, and the activity result is
 * fed back through handleOnActivityResult with that same code.
 */
package com.meldaro.kids.breastfeeding.storages.api.local.backup;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.CloudBackupInfoCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.DeleteCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.SignInCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.create.BackupCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.restore.RestoreCallback;

public interface BackupProvider {

    //backup interactions methods
    void createBackup(Backup from, @NonNull BackupCallback backupCallback);

    /**
     * The outcome arrives as a RestoreResult through restoreCallback.
     */
    void restoreLocalBackup(Uri fromPath, RestoreCallback restoreCallback);
    void restoreCloudBackup(RestoreCallback restoreCallback);

    /**
     * Path that restoreLocalBackup's callers can show or use as the local backup location.
     */
    String getLocalBackupPath();

    //auto backups methods
    void autoBackup(@NonNull Runnable autoBackupCompleteAction);

    //cloud backup check methods
    void getCloudBackupInfo(CloudBackupInfoCallback infoCallback);

    //delete cloud backup methods
    void deleteCloudBackup(DeleteCallback deleteCallback);

    //sign in methods
    void silentSignIn(@Nullable SignInCallback callback);
    /**
     * The request codes from these getters are the ones to pass to signIn, so
     * handleOnActivityResult can tell which action the sign-in was started for.
     */
    int signInRestoreRequestCode();

    /**
     * @param requestCode is the code on which context will be received in onActivityResult() notification
     */
    void signIn(int requestCode);
    int signInBackupRequestCode();

    int signInDeleteRequestCode();

    int signInGetInfoRequestCode();

    /**
     * requestCode is matched against the sign-in request codes above; the two Runnables are
     * supplied by the caller for the auto-backup flow.
     */
    void handleOnActivityResult(int requestCode, int resultCode, Intent data, Runnable startAutoBackupCompleteAction,
                                Runnable startAutoBackupAction);

    void signOut();
}

/*
 * Forwards a finished Task to one of two static notifiers on OrmLiteBackupProvider, passing only
 * the callback and the task, since this listener holds no provider.
 */
package com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.backup;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.create.BackupCallback;

public final class BackupFileResultListener implements OnCompleteListener {

    public final int conditionType;
    public final BackupCallback callback;

    public BackupFileResultListener(BackupCallback callback, int type) {
        this.conditionType = type;
        this.callback = callback;
    }


    @Override
    public final void onComplete(Task task) {
        // A conditionType of 0 picks the cloud notifier, and any other value picks
        // notifyBackupFinished.
        switch (this.conditionType) {
            case 0:
                OrmLiteBackupProvider.notifyCloudBackupFinished(callback, task);
                return;
            default:
                OrmLiteBackupProvider.notifyBackupFinished(callback, task);
                return;
        }
    }

}

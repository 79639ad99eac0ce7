/*
 * Completion listener for backup info lookups. When the Task finishes, it hands the provider, the
 * CloudBackupInfoCallback and the Task to one of two static OrmLiteBackupProvider handlers. The
 * convertedValue, fixed at construction, selects which handler.
 */
package com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.backup;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.CloudBackupInfoCallback;

public final class CloudInfoListener implements OnCompleteListener {

    public final int convertedValue;
    public final OrmLiteBackupProvider clazz;
    public final CloudBackupInfoCallback callback;

    public CloudInfoListener(OrmLiteBackupProvider clazz, CloudBackupInfoCallback callback, int value) {
        this.convertedValue = value;
        this.clazz = clazz;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        // A value of 0 goes to handleCloudBackupInfo, and every other value goes to
        // handleBackupInfoSearch.
        switch (this.convertedValue) {
            case 0:
                OrmLiteBackupProvider.handleCloudBackupInfo(clazz, callback, task);
                return;
            default:
                OrmLiteBackupProvider.handleBackupInfoSearch(clazz, callback, task);
                return;
        }
    }
}

/*
 * Routes a finished Play services Task to one of two static handlers on OrmLiteBackupProvider,
 * passing the provider and callback through unchanged. The variant given at construction picks the
 * handler: 0 goes to handleBackupFolderResult, and any other value goes to
 * handleBackupFolderSearch.
 */
package com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.backup;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.create.BackupCallback;

public final class BackupCompleteListener implements OnCompleteListener {

    public final int variant;
    public final OrmLiteBackupProvider provider;
    public final BackupCallback callback;

    public BackupCompleteListener(OrmLiteBackupProvider provider, BackupCallback callback, int variant) {
        this.variant = variant;
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        // Only 0 is tested, so every other variant, negatives included, takes the default branch.
        switch (this.variant) {
            case 0:
                OrmLiteBackupProvider.handleBackupFolderResult(provider, callback, task);
                return;
            default:
                OrmLiteBackupProvider.handleBackupFolderSearch(provider, callback, task);
                return;
        }
    }
}

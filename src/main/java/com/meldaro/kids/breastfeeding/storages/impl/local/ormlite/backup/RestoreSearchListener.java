/*
 * Completion listener for restore lookups that hands the provider, the RestoreCallback and the
 * finished Task to OrmLiteBackupProvider. A variant of 0 calls handleRestoreTask, and any other
 * value calls handleRestoreSearch.
 */
package com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.backup;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.restore.RestoreCallback;

public final class RestoreSearchListener implements OnCompleteListener {

    public final int variant;
    public final OrmLiteBackupProvider provider;
    public final RestoreCallback callback;

    public RestoreSearchListener(OrmLiteBackupProvider provider, RestoreCallback callback, int variant) {
        this.variant = variant;
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.variant) {
            case 0:
                OrmLiteBackupProvider.handleRestoreTask(provider, callback, task);
                return;
            default:
                // This branch has no return, but it is the last statement, so the method ends here
                // just as in case 0.
                OrmLiteBackupProvider.handleRestoreSearch(provider, callback, task);
        }
    }
}

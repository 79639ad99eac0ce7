/*
 * Adapts BackupFragment to four backup interfaces at once. Each callback forwards straight to a
 * static handler on BackupFragment and passes along the held fragment. startActivityForResult
 * delegates to the fragment, so results come back to it. The mode field only affects which restore
 * handler runs.
 */
package com.meldaro.kids.breastfeeding.features.settings.backup;

import android.content.Intent;

import com.meldaro.kids.breastfeeding.storages.api.local.backup.BackupProviderTarget;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.RestoreResult;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.CloudBackupInfoCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.DeleteCallback;
import com.meldaro.kids.breastfeeding.storages.api.local.backup.restore.RestoreCallback;

import java.util.Date;

public final class BackupFragmentCallback implements RestoreCallback,
        BackupProviderTarget,
        CloudBackupInfoCallback,
        DeleteCallback {

    public final BackupFragment fragment;
    /**
     * Only restoreFinished reads this field. A value of 0 selects onRestoreFinished, and any other
     * value selects onAlternateRestoreFinished.
     */
    public final int mode;

    public BackupFragmentCallback(BackupFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Launching through the fragment means the fragment's own onActivityResult receives the
        // result for this requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void restoreFinished(RestoreResult result) {
        switch (mode) {
            case 0: BackupFragment.onRestoreFinished(fragment, result); break;
            default: BackupFragment.onAlternateRestoreFinished(fragment, result); break;
        }
    }

    @Override
    public void infoReceived(Date date, String result) {
        BackupFragment.onCloudBackupInfoReceived(fragment, date, result);
    }

    @Override
    public void deleteFinished(boolean result) {
        BackupFragment.onDeleteFinished(fragment, result);
    }
}

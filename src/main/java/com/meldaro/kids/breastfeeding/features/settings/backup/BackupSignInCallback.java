/*
 * Reacts to the outcome of a backup-provider sign-in on behalf of BackupFragment. The mode chosen
 * at construction decides what success and failure do.
 */
package com.meldaro.kids.breastfeeding.features.settings.backup;

import com.meldaro.kids.breastfeeding.storages.api.local.backup.callbacks.SignInCallback;

public final class BackupSignInCallback implements SignInCallback {

    public final BackupFragment fragment;
    public final int mode;

    public BackupSignInCallback(BackupFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void success() {
        switch (mode) {
            // On success, mode 0 refreshes the cloud backup info and every other mode shows it.
            case 0: fragment.updateCloudBackupInfo(); break;
            default: fragment.showCloudBackupInfo(); break;
        }
    }

    @Override
    public final void failed() {
        switch (mode) {
            // Mode 0 starts sign-in again with the get-info request code only while cloud backup
            // is enabled. Otherwise it hides the progress indicator.
            case 0: {
                if (fragment.breastFeedingSettings.isCloudBackupEnabled()) {
                    fragment.backupProvider.signIn(fragment.backupProvider.signInGetInfoRequestCode());
                } else {
                    fragment.showProgress(false);
                }
            }
            break;
            default: {
                // Other modes start sign-in again unconditionally, using the same request code.
                fragment.backupProvider.signIn(fragment.backupProvider.signInGetInfoRequestCode());
            }
            break;
        }
    }
}

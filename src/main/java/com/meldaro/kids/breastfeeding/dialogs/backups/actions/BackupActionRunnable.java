/*
 * Runnable that maps a numeric action id to one BackupFragment call: 0 restores from a file, 1
 * restores the cloud backup and 2 deletes the cloud backup. Any other id only hides the fragment's
 * progress indicator.
 */
package com.meldaro.kids.breastfeeding.dialogs.backups.actions;

import com.meldaro.kids.breastfeeding.features.settings.backup.BackupFragment;

public final class BackupActionRunnable implements Runnable {
    public final BackupFragment fragment;
    public final int actionId;

    public BackupActionRunnable(BackupFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // RestoreBottomSheet passes 0 for the file button and 1 for the cloud button.
        switch(this.actionId) {
            case 0:
                this.fragment.restoreFromFile();
            break;  
            case 1:
                this.fragment.restoreCloudBackup();
            break;  
            case 2:
                this.fragment.deleteCloudBackup();
            break;  
            default:
                BackupFragment.hideProgress(this.fragment);
            break;
        }
    }
}

/*
 * Click listener that routes a tap to RestoreBottomSheet by a stored index. Index 0 goes to the
 * cloud restore confirmation, and every other value goes to the file restore confirmation. The
 * sheet, the BackupFragment and the clicked view are passed along in both cases.
 */
package com.meldaro.kids.breastfeeding.dialogs.backups.actions;

import android.view.View;

import com.meldaro.kids.breastfeeding.features.settings.backup.BackupFragment;

public final class RestoreButtonClickListener implements View.OnClickListener {
    public final RestoreBottomSheet sheet;
    public final BackupFragment fragment;
    public final int buttonIndex;

    public RestoreButtonClickListener(RestoreBottomSheet sheet, BackupFragment fragment, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.sheet = sheet;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.buttonIndex) {
            case 0:
                RestoreBottomSheet.onRestoreCloudClick(this.sheet, this.fragment, view);
            break;  
            default:
                RestoreBottomSheet.onRestoreFileClick(this.sheet, this.fragment, view);
            break;  
        }
    }
}

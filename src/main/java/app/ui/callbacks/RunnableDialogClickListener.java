/*
 * Hands a dialog button click, with a Runnable captured at construction, to a static handler
 * chosen by type. This class never runs the Runnable itself; it only selects the handler and
 * passes the dialog and button index through.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.meldaro.kids.breastfeeding.dialogs.backups.BaseBackupBottomSheet;
import com.meldaro.kids.breastfeeding.edit.BaseEditActivity;
import com.meldaro.kids.breastfeeding.edit.editentry.BaseEditEntryActivity;
import com.meldaro.kids.breastfeeding.features.settings.backup.BackupFragment;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

public final class RunnableDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Runnable runnable;
    public RunnableDialogClickListener(Runnable runnable, int type){
        this.type=type;
        this.runnable=runnable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Types 0 to 5 each pick one handler; 2 and 3 both target BaseEditActivity, one for
        // confirm and one for cancel.
        switch(this.type){
            case 0:{
                AppUtils.onErrorRetryClick(runnable, dialog, which);
                return;
            }
            case 1:{
                BaseBackupBottomSheet.runConfirmedAction(runnable, dialog, which);
                return;
            }
            case 2:{
                BaseEditActivity.runOnConfirm(runnable, dialog, which);
                return;
            }
            case 3:{
                BaseEditActivity.runOnCancel(runnable, dialog, which);
                return;
            }
            case 4:{
                BaseEditEntryActivity.dismissDialogAndRun(runnable, dialog, which);
                return;
            }
            case 5:{
                BaseEditEntryActivity.dismissWarningAndRun(runnable, dialog, which);
                return;
            }
            // Type 6 and any value outside 0 to 5 reach the backup fragment's positive-click
            // handler.
            default:{
                BackupFragment.runOnPositiveClick(runnable, dialog, which);
                return;
            }
        }
    }
}

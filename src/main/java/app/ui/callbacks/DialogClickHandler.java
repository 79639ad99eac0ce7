/*
 * Routes a dialog button click to a static handler chosen by the type given at construction,
 * passing the dialog and button index unchanged. The handlers live in AppUtils and in several
 * activity and fragment classes, so a single listener class serves all of their dialogs.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.meldaro.kids.breastfeeding.features.iap.ui.FullVersionActivity;
import com.meldaro.kids.breastfeeding.features.statistics.StatisticsFragment;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteLoginActivity;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteUserActivity;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int type;
    public DialogClickHandler(int type){
        this.type=type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Types 0 to 6 each pick one handler; the instance holds no other state, so the same type
        // value always leads to the same handler.
        switch(this.type){
            case 0:{
                AppUtils.onAlertDismissClick(dialog, which);
                return;
            }
            case 1:{
                AppUtils.onDrawOverlayPermissionNegative(dialog, which);
                return;
            }
            case 2:{
                FullVersionActivity.cancelDialog(dialog, which);
                return;
            }
            case 3:{
                StatisticsFragment.dismissImportDialog(dialog, which);
                return;
            }
            case 4:{
                StatisticsFragment.dismissImportCancelDialog(dialog, which);
                return;
            }
            case 5:{
                StatisticsFragment.dismissDeleteDialog(dialog, which);
                return;
            }
            case 6:{
                RemoteLoginActivity.cancelDialog(dialog, which);
                return;
            }
            // Type 7 and every value outside 0 to 6 reach the remote-user dismiss handler.
            default:{
                RemoteUserActivity.dismissDialog(dialog, which);
                return;
            }
        }
    }
}

/*
 * Passes a dialog button click, together with the stored Context, the dialog and the button index,
 * to one of two AppUtils handlers. Type 0 goes to the overlay-permission positive handler; every
 * other type value goes to the error-settings handler.
 */
package app.ui.callbacks;

import android.content.Context;
import android.content.DialogInterface;

import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

public final class ContextClickHandler implements DialogInterface.OnClickListener {
    public final int type;
    public final Context context;
    public ContextClickHandler(Context context, int type){
        this.type=type;
        this.context=context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.type){
            case 0:{
                AppUtils.onDrawOverlayPermissionPositive(context, dialog, which);
                return;
            }
            default:{
                AppUtils.onErrorSettingsClick(context, dialog, which);
                return;
            }
        }
    }
}

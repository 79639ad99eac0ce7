/*
 * Forwards a dialog button or list choice to the baby editor controller, along with the dialog and
 * the which index it received. Type 0 handles the photo option choice. Any other type is treated
 * as clearing the birthday, so only 0 reaches the photo handler.
 */
package app.listeners;

import android.content.DialogInterface;

import com.meldaro.kids.breastfeeding.components.edit.BabyEditController;

public final class BabyEditDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final BabyEditController controller;

    public BabyEditDialogClickListener(final BabyEditController controller, final int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (type) {
            case 0:
                BabyEditController.dispatchPhotoOptionSelected(controller, dialog, which);
                break;

            default:
                BabyEditController.dispatchBirthdayCleared(controller, dialog, which);
                break;
        }
    }
}

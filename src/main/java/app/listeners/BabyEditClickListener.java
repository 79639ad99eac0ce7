/*
 * Sends clicks from the baby editor's views to the controller. Type 0 picks boy, type 1 picks
 * girl, and every other value goes to the avatar handler, so a wrong type never does nothing but
 * triggers the avatar action.
 */
package app.listeners;

import android.view.View;

import com.meldaro.kids.breastfeeding.components.edit.BabyEditController;

public final class BabyEditClickListener implements View.OnClickListener {
    public final int type;
    public final BabyEditController controller;

    public BabyEditClickListener(final BabyEditController controller, final int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public void onClick(final View view) {
        switch (type) {
            case 0:
                BabyEditController.dispatchBoySelected(controller, view);
                break;

            case 1:
                BabyEditController.dispatchGirlSelected(controller, view);
                break;

            default:
                BabyEditController.dispatchAvatarClicked(controller, view);
                break;
        }
    }
}

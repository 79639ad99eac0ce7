package app.dispatch;

import android.widget.ImageView;

import com.meldaro.kids.breastfeeding.components.edit.BabyEditController;

// Runs one of several deferred callbacks on the target, chosen by switchId.
public final class IdRunnable implements Runnable {
    /**
     * Picks the branch in run(); only cases 5 and 6 are in the build, any other value does nothing.
     */
    public final int switchId;
    /**
     * Must have the type that the chosen branch casts to, or run() throws ClassCastException.
     */
    public final Object target;

    public IdRunnable(Object target, int switchId) {
        this.switchId = switchId;
        this.target = target;
    }

    @Override
    public final void run() {
        // A target of the wrong type for its branch is only found here, as a ClassCastException
        // when the task runs.
        switch (switchId) {
            case 5:
                BabyEditController.resetRotation((ImageView) target);
                break;
            case 6:
                ((BabyEditController) target).startPhotoPicker();
                break;
        }
    }
}

package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.meldaro.kids.breastfeeding.components.edit.BabyEditController;

/**
 * One listener class for many touch targets; type picks the handler and target must be of the
 * matching class or the cast throws. Only type 0 (the baby editor's birthday field) is kept: the
 * other types were internals of ad and layout SDKs that no served package has, and type 7 the
 * paywall touch handler, which that screen now binds itself.
 */
public final class DelegatingTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public DelegatingTouchListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        switch (type) {
            case 0:
                return BabyEditController.dispatchBirthdayTouch((BabyEditController) target, view, event);

            default:
                return false;
        }
    }
}

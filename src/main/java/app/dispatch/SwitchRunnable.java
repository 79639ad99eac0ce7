package app.dispatch;

import android.view.View;
import android.widget.LinearLayout;

import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

/**
 * A single Runnable type that dispatches on kind to one of many static helpers, so callers can
 * post a deferred call without a class per call site. The three Object fields have no fixed
 * meaning; each case casts them to its own types.
 */
public final class SwitchRunnable implements Runnable {
    /**
     * Selects the branch in run(). Only case 2 is in the build; any other value does nothing.
     */
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Argument order here is target, firstArg, secondArg, kind. A value of the wrong type for the
     * chosen kind only fails at run time with a ClassCastException.
     */
    public SwitchRunnable(Object target, Object firstArg, Object secondArg, int i) {
        this.kind = i;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        // Each case casts the fields to the types its helper expects.
        switch (this.kind) {
            case 2:
                UIUtils.removeWarning((LinearLayout) this.target, (View) this.firstArg, (Runnable) this.secondArg);
                return;
        }
    }
}

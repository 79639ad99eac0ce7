package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;
import com.google.android.material.textfield.i_2;
import com.my.target.e0;
import com.my.target.n9;
import com.my.target.z5;
import com.vungle.ads.internal.ui.view.MRAIDAdWidget;
import com.meldaro.kids.breastfeeding.components.edit.BabyEditController;
import com.meldaro.kids.breastfeeding.features.fullversion.FullVersionActivity2;
import com.yandex.div.core.tooltip.DivTooltipControllerKt;
import com.yandex.div.core.util.SafePopupWindow;

/**
 * One listener class for many touch targets; type picks the handler and target must be of the
 * matching class or the cast throws.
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
                return BabyEditController.onBirthdayTouch((BabyEditController) target, view, event);

            case 1:
                return SearchView.c((SearchView) target, view, event);

            case 2:
                final i_2 delegate = (i_2) target;
                // Only the finger-up event toggles; other actions fall through and are not
                // consumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // a touch more than 300 ms after the last one resets the flag before toggling
                    final long elapsed = System.currentTimeMillis() - delegate.o;
                    // A negative gap means the clock moved backwards and is treated like a stale
                    // touch.
                    if (elapsed < 0L || elapsed > 300L) {
                        delegate.m = false;
                    }
                    delegate.u();
                    // Marks the toggle as recent and records its time for the next 300 ms check.
                    delegate.m = true;
                    delegate.o = System.currentTimeMillis();
                }
                return false;

            case 3:
                return e0.a((e0.e) target, view, event);

            case 4:
                return ((n9) target).a(view, event);

            case 5:
                return z5.a((z5.b) target, view, event);

            case 6:
                return MRAIDAdWidget.a((MRAIDAdWidget.OnViewTouchListener) target, view, event);

            case 7:
                return FullVersionActivity2.onBuyAreaTouch((FullVersionActivity2) target, view, event);

            default:
                return DivTooltipControllerKt.a((SafePopupWindow) target, view, event);
        }
    }
}

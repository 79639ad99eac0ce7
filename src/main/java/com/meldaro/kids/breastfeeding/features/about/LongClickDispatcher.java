/*
 * Routes one long-click listener type to different handlers chosen by an integer kind, passing a
 * stored target and the pressed view. Kind 0 goes to AboutActivity, 1 to BaseEventsWidgetsHolder,
 * and any other value to DivActionBinder.
 */
package com.meldaro.kids.breastfeeding.features.about;

import android.view.View;

import com.meldaro.kids.breastfeeding.main.widgets.types.events.BaseEventsWidgetsHolder;
import com.yandex.div.core.view2.divs.DivActionBinder;

import kotlin.jvm.functions.Function1;

// Shared long-click listener; kind selects which handler receives the target.
public final class LongClickDispatcher implements View.OnLongClickListener {
    /**
     * Fixed at construction; it also decides which type the target is cast to.
     */
    public final int kind;
    public final Object target;

    /**
     * The target comes first and the kind second; the target must match the type that the kind
     * expects, or onLongClick throws ClassCastException.
     */
    public LongClickDispatcher(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View it) {
        switch (this.kind) {
            case 0:
                return AboutActivity.onHeaderLongClick((AboutActivity) this.target, it);
            case 1:
                return BaseEventsWidgetsHolder.handleDragLongClick((BaseEventsWidgetsHolder) this.target, it);
            default:
                // Catches every kind other than 0 and 1, for example 2 or -1, and treats the
                // target as a Function1.
                return DivActionBinder.e((Function1) this.target, it);
        }
    }
}

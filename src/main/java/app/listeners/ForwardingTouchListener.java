package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import com.meldaro.kids.breastfeeding.components.edit.BaseEditAdapter;
import com.meldaro.kids.breastfeeding.components.edit.BaseEditHolder;
import com.meldaro.kids.breastfeeding.main.widgets.data.support.adapters.events.BaseEventsAdapter;
import com.yandex.div.core.view2.divs.BaseDivViewExtensionsKt;

import kotlin.jvm.functions.Function2;

import widgets.events.EventViewHolder;

/**
 * extra must be the holder or detector that matches type: 0 edit-adapter drag handle, 1 gesture
 * forwarding, others events-adapter drag.
 */
public final class ForwardingTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;
    public final Object extra;

    public ForwardingTouchListener(final Object target, final Object extra, final int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        switch (type) {
            case 0:
                return BaseEditAdapter.onDragHandleTouch((BaseEditAdapter) target, (BaseEditHolder) extra, view, event);

            case 1:
                return BaseDivViewExtensionsKt.a((Function2) target, (GestureDetectorCompat) extra, view, event);

            default:
                return BaseEventsAdapter.onDragTouch((BaseEventsAdapter) target, (EventViewHolder) extra, view, event);
        }
    }
}

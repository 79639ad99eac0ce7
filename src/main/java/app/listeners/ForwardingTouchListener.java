package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.meldaro.kids.breastfeeding.components.edit.BaseEditAdapter;
import com.meldaro.kids.breastfeeding.components.edit.BaseEditHolder;

/**
 * extra must be the holder that matches type: 0 edit-adapter drag handle. Only type 0 is kept:
 * type 1 was a DivKit gesture helper and the other types the events-adapter drag, which that
 * adapter now binds itself.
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
                return BaseEditAdapter.dispatchDragHandleTouch((BaseEditAdapter) target, (BaseEditHolder) extra, view, event);

            default:
                return false;
        }
    }
}

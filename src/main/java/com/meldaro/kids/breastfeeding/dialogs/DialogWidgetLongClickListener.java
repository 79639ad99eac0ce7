/*
 * Long-press handler for the volume step buttons: kind 0 starts repeated decreases and any other
 * kind repeated increases. The activity's return value is passed back to tell the view whether the
 * long press was consumed.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.view.View;

public final class DialogWidgetLongClickListener implements View.OnLongClickListener  {
    public final DialogWidgetActivity activity;
    public final int kind;

    public DialogWidgetLongClickListener(DialogWidgetActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (kind) {
            case 0:
                return DialogWidgetActivity.startDecreaseRepeat(activity, v);
            default:
                return DialogWidgetActivity.startIncreaseRepeat(activity, v);
        }
    }
}

/*
 * Click handler for the volume step buttons of DialogWidgetActivity: kind 0 lowers the volume by
 * one step and any other kind raises it, both through static methods on the activity.
 */
package com.meldaro.kids.breastfeeding.dialogs;

import android.view.View;

public final class DialogWidgetClickListener implements View.OnClickListener {

    public final DialogWidgetActivity activity;
    public final int kind;

    public DialogWidgetClickListener(DialogWidgetActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                DialogWidgetActivity.decreaseVolume(activity, v);
                break;
            default:
                DialogWidgetActivity.increaseVolume(activity, v);
                break;
        }
    }
}

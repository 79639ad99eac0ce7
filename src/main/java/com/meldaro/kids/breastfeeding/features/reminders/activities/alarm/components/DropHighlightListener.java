/*
 * Highlight behaviour for one drop target. Entering draws a tinted highlight behind the target
 * image and vibrates, exiting removes the highlight, and a drop runs the given action.
 * AlarmControlView builds one for the take target, passing the pill as view.
 */
package com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.components;

import android.view.View;
import android.widget.ImageView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.interfaces.DropTargetDragListener;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

public final class DropHighlightListener implements DropTargetDragListener {

    public final View view;

    public final ImageView imageView;

    public final int color;

    public final Runnable dropAction;

    public DropHighlightListener(final View view, final ImageView imageView, int color, final Runnable dropAction) {

        this.view = view;
        this.imageView = imageView;
        this.color = color;
        this.dropAction = dropAction;
    }

    @Override
    public void onDragEntered() {

        // Gives the dragged view a true tag while it is over the target, and onDragExited clears
        // the tag. onDrop leaves both the tag and the highlight as they are.
        view.setTag(true);

        imageView.setBackgroundResource(R.drawable.ic_highlight);
        // Tints the highlight drawable just set as background with the colour passed in, so
        // setBackgroundResource must run first.
        AppUtils.color(imageView.getBackground(), color);
        AppUtils.fastVibrate(imageView.getContext());
    }

    @Override
    public void onDragExited() {

        view.setTag(null);

        imageView.setBackground(null);
    }

    @Override
    public void onDrop() {

        dropAction.run();
    }
}

/*
 * Image view for the draggable pill that passes drag start and drag end on to a single optional
 * DragListener. DragOnTouchListener calls dragStarted on a down inside the pill and dragEnded on
 * up or cancel.
 */
package com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.meldaro.kids.breastfeeding.features.reminders.activities.alarm.interfaces.DragListener;

public class DragImageView extends AppCompatImageView {

    /**
     * Holds at most one listener, and a later setDragListener replaces it. With none set,
     * dragEnded and dragStarted do nothing.
     */
    private DragListener dragListener;

    public DragImageView(Context context) {

        super(context);
    }

    public DragImageView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
    }

    public void dragEnded() {

        if (dragListener != null) {
            dragListener.onDragEnded();
        }
    }

    public void dragStarted() {

        if (dragListener != null) {
            dragListener.onDragStarted();
        }
    }

    public void setDragListener(final DragListener dragListener) {

        this.dragListener = dragListener;
    }
}

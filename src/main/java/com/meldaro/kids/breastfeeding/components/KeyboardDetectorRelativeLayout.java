/*
 * Layout that infers when the soft keyboard opens or closes from changes in its own height, and
 * tells registered listeners. Listeners are added straight to the public listeners list. They are
 * called during measurement, before the layout measures itself.
 */
package com.meldaro.kids.breastfeeding.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class KeyboardDetectorRelativeLayout extends RelativeLayout {

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    public ArrayList<KeyboardListener> listeners = new ArrayList<>();

    public KeyboardDetectorRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int proposedheight = View.MeasureSpec.getSize(heightMeasureSpec);
        final int actualHeight = getHeight();

        // A shrinking height means the keyboard is shown: a current height of 1800 with 1000
        // proposed fires onKeyboardShown. Growing fires onKeyboardHidden, and equal heights fire
        // nothing. Before the first layout getHeight() is 0, so the first measure with a positive
        // height reports the keyboard as hidden.
        if (actualHeight > proposedheight) {
            // Callbacks must not add or remove listeners, because the for-each iteration would
            // then fail.
            for (KeyboardListener listener : listeners) {
                listener.onKeyboardShown();
            }
        } else if (actualHeight < proposedheight) {
            for (KeyboardListener listener : listeners) {
                listener.onKeyboardHidden();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}

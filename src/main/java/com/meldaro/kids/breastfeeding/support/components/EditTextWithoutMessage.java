/*
 * Edit text whose setError treats an empty string as showing only the icon, with no popup message.
 * Null clears both the error and the icon, and other text uses standard behaviour.
 */
package com.meldaro.kids.breastfeeding.support.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWithoutMessage extends AppCompatEditText {
    public EditTextWithoutMessage(Context context) {
        super(context);
    }

    public EditTextWithoutMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithoutMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        // Clearing through super does not remove an icon set by the empty-string branch, so the
        // drawables are nulled too.
        if(error == null) {
            super.setError(null, icon);
            setCompoundDrawables(null, null, null, null);
        }
        else if(error.toString().equals("")) {
            setCompoundDrawables(null, null, icon, null);
        }
        else {
            super.setError(error, icon);
        }
    }
}

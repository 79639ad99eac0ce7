/*
 * Autocomplete field whose setError can show only the error icon, with no popup message, when
 * given an empty string. Null clears the error and the icon. Any other text uses the standard
 * message and icon.
 */
package com.meldaro.kids.breastfeeding.support.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class AutoCompleteTextViewWithoutErrorMessage extends AppCompatAutoCompleteTextView {
    public AutoCompleteTextViewWithoutErrorMessage(Context context) {
        super(context);
    }

    public AutoCompleteTextViewWithoutErrorMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCompleteTextViewWithoutErrorMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        // Super only clears its own error state, so the null drawables also remove an icon set by
        // the empty-string branch.
        if (error == null) {
            super.setError(null, icon);
            setCompoundDrawables(null, null, null, null);
        }
        else if (error.toString().equals("")) {
            setCompoundDrawables(null, null, icon, null);
        }
        else {
            super.setError(error, icon);
        }
    }
}

/*
 * An AppCompatEditText whose setError(CharSequence, Drawable) drops the message and only places
 * the icon in the right compound drawable slot.
 */
package com.meldaro.kids.breastfeeding.components.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ErrorIconEditText extends AppCompatEditText {

    public ErrorIconEditText(Context context) {
        super(context);
    }

    public ErrorIconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorIconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        // setCompoundDrawables draws the icon with its existing bounds, so they must be set
        // beforehand. A null icon clears all four slots.
        setCompoundDrawables(null, null, icon, null);
    }

}

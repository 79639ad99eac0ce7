/*
 * Edit text whose setError only shows the given icon at the end of the field; the message is
 * dropped and no error popup appears.
 */
package com.meldaro.kids.breastfeeding.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;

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
        // Left, top and bottom drawables are cleared as well, and a null icon removes the right
        // one. A non-null icon must already have its bounds set, because setCompoundDrawables does
        // not size it.
        setCompoundDrawables(null, null, icon, null);
    }
}

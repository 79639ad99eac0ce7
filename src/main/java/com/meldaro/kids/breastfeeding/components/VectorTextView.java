/*
 * Text view that loads compound drawables for all four sides from its own styleable attributes. On
 * Lollipop and later they are read directly as drawables; before that they are read as resource
 * ids and passed to the AppCompat loader. The one-argument constructor has no attributes and so
 * sets no drawables.
 */
package com.meldaro.kids.breastfeeding.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.aa;
import android.util.AttributeSet;

import com.meldaro.kids.breastfeeding.AppResources;

public class VectorTextView extends aa {

    public VectorTextView(Context context) {
        super(context);
    }

    public VectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDrawables(context, attrs);
    }

    public VectorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDrawables(context, attrs);
    }

    private void applyDrawables(Context context, AttributeSet attrs) {

        if (attrs != null) {
            // The indexes below are positions in this styleable array, mapped as 0 bottom, 1 left,
            // 2 right and 3 top. Reordering the array changes which side each image lands on.
            TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleables.VectorTextView);

            Drawable leftDrawable = null;
            Drawable rightDrawable = null;
            Drawable topDrawable = null;
            Drawable bottomDrawable = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                leftDrawable   = array.getDrawable(1);
                rightDrawable  = array.getDrawable(2);
                bottomDrawable = array.getDrawable(0);
                topDrawable    = array.getDrawable(3);

            } else {

                // Older platforms load the drawables through the AppCompat resource loader
                int leftId = array.getResourceId(1, -1);
                // -1 marks an absent attribute, so that side stays null.
                int rightId = array.getResourceId(2, -1);
                int bottomId = array.getResourceId(0, -1);
                int topId = array.getResourceId(3, -1);

                if (leftId != -1) leftDrawable = android.support.v7.c.a.b.b(context, leftId);
                if (rightId != -1) rightDrawable = android.support.v7.c.a.b.b(context, rightId);
                if (bottomId != -1) bottomDrawable = android.support.v7.c.a.b.b(context, bottomId);
                if (topId != -1) topDrawable = android.support.v7.c.a.b.b(context, topId);

            }

            // Intrinsic bounds size each image without a setBounds call. All four sides are set,
            // so a side with no attribute ends up empty even if a standard drawable attribute had
            // filled it.
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable,
                    topDrawable,
                    rightDrawable,
                    bottomDrawable);

            // The typed array must be recycled once read and not used afterwards.
            array.recycle();
        }
    }
}

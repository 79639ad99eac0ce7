/*
 * Holds an account's display name and either an icon bitmap or a placeholder circle color, and
 * draws whichever applies into a CircleImageView.
 */
package com.meldaro.kids.breastfeeding.entities.accounts;

import android.graphics.Bitmap;

import androidx.annotation.ColorInt;

import com.meldaro.kids.breastfeeding.support.ui.CircleImageView;

public class Account {

    private Bitmap iconBitmap;
    /**
     * -1 means no color was set. As an ARGB int, -1 is also opaque white (0xFFFFFFFF), so white
     * cannot be chosen as a placeholder color.
     */
    @ColorInt
    private int placeholderCircleColor = -1;
    private String mname;

    /**
     * A bitmap takes priority over any color. Without one, the placeholder letter comes from the
     * name, drawn in the default circle color unless a color was set.
     */
    public void applyAccountIcon(final CircleImageView circleImageView) {
        final Bitmap iconBitmap = getIconBitmap();
        final int placeholderCircleColor = getPlaceholderCircleColor();

        if (iconBitmap != null) {
            circleImageView.setImageBitmap(iconBitmap);
        } else if (placeholderCircleColor == -1) {
            circleImageView.setPlaceholder(CircleImageView.retrieveLetter(getName()));
        } else {
            circleImageView.setPlaceholder(CircleImageView.retrieveLetter(getName()), placeholderCircleColor);
        }
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public String getName() {
        return mname;
    }

    public int getPlaceholderCircleColor() {
        return placeholderCircleColor;
    }

    public void setIconBitmap(final Bitmap iconBitmap) {
        this.iconBitmap = iconBitmap;
    }

    public void setName(final String name) {
        this.mname = name;
    }

    public void setPlaceholderCircleColor(@ColorInt final int placeholderCircleColor) {
        this.placeholderCircleColor = placeholderCircleColor;
    }
}

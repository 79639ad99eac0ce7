/*
 * Lists three reactions, each with an icon, a fixed position from 0 to 2 and a theme color
 * attribute chosen by getColorForReaction.
 */
package com.meldaro.kids.breastfeeding.entities.enums;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;

import com.meldaro.kids.breastfeeding.R;

public enum Reaction {
    NEGATIVE(R.drawable.ic_dislike, 0),
    NEUTRAL(R.drawable.ic_neutral, 1),
    POSITIVE(R.drawable.ic_like, 2);

    @DrawableRes
    public final int iconRes;
    /**
     * Set explicitly rather than taken from ordinal(); here it matches declaration order, so
     * NEGATIVE is 0 and POSITIVE is 2.
     */
    public final int position;

    Reaction(@DrawableRes int iconRid, int position) {
        iconRes = iconRid;
        this.position = position;
    }

    /**
     * Returns an attribute id, not a color, so the caller must resolve it against the current
     * theme.
     */
    @AttrRes
    public int getColorForReaction() {
        switch (this) {
            case POSITIVE:
                return R.attr.colorReactionPositive;
            case NEUTRAL:
                return R.attr.colorReactionNeutral;
            case NEGATIVE:
                return R.attr.colorReactionNegative;
            default:
                return -1;
        }
    }
}

package com.meldaro.kids.breastfeeding.support.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that is always as tall as it is wide, so a row of activity buttons stays round.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(@NonNull Context context) {
        super(context);
    }

    public SquareImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for the height as well, so the height is measured under the
        // same constraint and a height set in the layout has no effect.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

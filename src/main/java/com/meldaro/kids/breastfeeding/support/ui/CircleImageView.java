package com.meldaro.kids.breastfeeding.support.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.Locale;

/**
 * Draws its image cut to a circle, or, with a placeholder set, a filled circle with a letter in
 * it. Setting an image clears the placeholder.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private String placeholder;
    @ColorInt
    private int placeholderColor;

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static String retrieveLetter(String name) {
        // Throws on an empty name. Upper-casing follows the device locale.
        return name.substring(0, 1).toUpperCase(Locale.getDefault());
    }

    /**
     * The circle takes the theme's accent colour.
     */
    public void setPlaceholder(String letter) {
        setPlaceholder(letter, UIUtils.colorAccent(getContext()));
    }

    public void setPlaceholder(String letter, @ColorInt int color) {
        // This call also resets placeholder through the override below, so the letter has to be
        // set after it, not before.
        setImageDrawable(null);
        placeholder = letter;
        placeholderColor = color;
        invalidate();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // Any new drawable, null included, drops the letter.
        placeholder = null;
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half of the shorter side, so the circle fits a non-square view and stays centred.
        float radius = Math.min(cx, cy);
        if (placeholder == null) {
            circle.reset();
            circle.addCircle(cx, cy, radius, Path.Direction.CW);
            // Clipping the canvas makes the image round, whatever its own shape.
            canvas.clipPath(circle);
            super.onDraw(canvas);
            return;
        }
        paint.setColor(placeholderColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        // The text size equals the radius, so the letter scales with the circle.
        paint.setTextSize(radius);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the glyph. With ascent -40 and descent 10, the baseline sits 15 below cy.
        canvas.drawText(placeholder, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}

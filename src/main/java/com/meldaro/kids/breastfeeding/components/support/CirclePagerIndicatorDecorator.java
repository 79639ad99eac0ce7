/*
 * Draws a row of dot indicators under a horizontal RecyclerView, with one highlighted dot that
 * slides between positions as the first visible page scrolls. getItemOffsets reserves
 * INDICATOR_HEIGHT pixels under each item, and onDrawOver draws into that band after the items.
 * All sizes are dp values scaled by the system density.
 */
package com.meldaro.kids.breastfeeding.components.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

public class CirclePagerIndicatorDecorator extends RecyclerView.ItemDecoration {

    private final static float DP = Resources.getSystem().getDisplayMetrics().density;

    private final static int INDICATOR_HEIGHT =                (int)(32 * DP);
    private final static float INDICATOR_STROKE_WIDTH = DP * 4;
    private final static float INDICATOR_ITEM_LENGTH = DP * 4;
    private final static float INDICATOR_ITEM_PADDING = DP * 18;

    private final static Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * PAINT is static, so every instance shares it. Each constructor call resets the stroke
     * settings, and each draw method sets the color before drawing.
     */
    private final static Paint PAINT = new Paint();

    private final Context context;

    public CirclePagerIndicatorDecorator(Context context) {
        this.context = context;
        PAINT.setStrokeWidth(INDICATOR_STROKE_WIDTH);
        PAINT.setStyle(Paint.Style.STROKE);
        PAINT.setAntiAlias(true);
    }

    private void drawHighlights(@NonNull Canvas c, float indicatorStartX,
                                float indicatorPosY, int highlightPosition, float progress) {
        PAINT.setColor(UIUtils.colorWhite(context));

        final float itemWidth = INDICATOR_ITEM_LENGTH + INDICATOR_ITEM_PADDING;

        // Dots are drawn by centre: dot i sits at indicatorStartX + i * itemWidth with radius
        // INDICATOR_ITEM_LENGTH / 2. With zero progress the highlight lands exactly on the active
        // dot.
        if (progress == 0F) {
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            c.drawCircle(highlightStart,
                    indicatorPosY,
                    INDICATOR_ITEM_LENGTH / 2F,
                    PAINT);
        } else {
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            // Example with density 2: the item length is 8 and the padding 36. Progress 0.5 moves
            // the highlight (8 + 36) * 0.5 = 22 px toward the next dot.
            float partialLength = INDICATOR_ITEM_LENGTH * progress + INDICATOR_ITEM_PADDING * progress;

            c.drawCircle(
                    highlightStart + partialLength,
                    indicatorPosY,
                    INDICATOR_ITEM_LENGTH / 2F,
                    PAINT
            );
        }
    }

    private void drawInactiveIndicators(@NonNull Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        PAINT.setColor(UIUtils.colorFromAttrs(context, R.attr.colorHintText_v2));
        final float itemWidth = INDICATOR_ITEM_LENGTH + INDICATOR_ITEM_PADDING;
        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            c.drawCircle(start,
                    indicatorPosY,
                    INDICATOR_ITEM_LENGTH / 2F,
                    PAINT);

            start += itemWidth;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = INDICATOR_HEIGHT;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        final int itemCount = parent.getAdapter().getItemCount();

        // Example with density 2, 3 items and a 1080 px wide parent: the total width is 8 * 3 + 36
        // * 2 = 96, so the first dot starts at (1080 - 96) / 2 = 492.
        final float indicatorTotalWidth = INDICATOR_ITEM_LENGTH * itemCount + INDICATOR_ITEM_PADDING * Math.max(0, itemCount - 1);
        final float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        final float indicatorPosY = parent.getHeight() - INDICATOR_HEIGHT / 2F;

        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount);

        // The cast requires a LinearLayoutManager on the parent. When nothing is visible, only the
        // inactive dots are drawn.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();
        // The cast to float keeps the division fractional. Example: left = -540 and width = 1080
        // give 0.5, which the accelerate-decelerate curve maps to 0.5.
        float progress = INTERPOLATOR.getInterpolation(left * -1 / (float) width);
        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress);
    }
}

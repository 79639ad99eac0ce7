/*
 * Draws a centred row of dot indicators under a RecyclerView and highlights the dot for the first
 * visible item. getItemOffsets reserves a strip of indicatorHeight below each item, and onDrawOver
 * paints into the bottom of the parent: every dot in the inactive colour first, then the active
 * dot over it. The dot count comes from the constructor, not the adapter, and the active position
 * is folded onto it with a modulo. The highlight needs a GridLayoutManager or LinearLayoutManager;
 * other managers get only the inactive dots.
 */
package com.meldaro.kids.breastfeeding.support.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DotsIndicatorDecoration extends RecyclerView.ItemDecoration {

    private final int radius;

    private final Paint inactivePaint = new Paint();
    private final Paint activePaint = new Paint();

    private final int indicatorHeight;
    private final int indicatorItemPadding;
    private final int actualItemsCount;

    /**
     * The radius and padding are stored as given, without density scaling; only the stroke width
     * is multiplied by the system display density.
     */
    public DotsIndicatorDecoration(int radiusDp, int indicatorItemPaddingDp, int heightDp, int actualItemsCount,
                                   @ColorInt int inactiveColor, @ColorInt int activeColor) {

        final float density = Resources.getSystem().getDisplayMetrics().density;
        final float strokeWidth = density * 1;

        radius = radiusDp;

        inactivePaint.setStrokeCap(Paint.Cap.ROUND);
        inactivePaint.setStrokeWidth(strokeWidth);
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setAntiAlias(true);
        inactivePaint.setColor(inactiveColor);

        activePaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setStrokeWidth(strokeWidth);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setAntiAlias(true);
        activePaint.setColor(activeColor);

        indicatorItemPadding = indicatorItemPaddingDp;
        // Holds padding above and below the dots plus their height, for example padding 4 and
        // height 8 give 20.
        indicatorHeight = indicatorItemPaddingDp * 2 + heightDp;

        this.actualItemsCount = actualItemsCount;
    }

    private void drawInactiveDots(@NonNull Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {


        // Neighbouring centres are one diameter plus padding apart: radius 4 and padding 6 put
        // centres at start+4, start+18 and start+32.
        final float itemWidth = radius * 2 + indicatorItemPadding;
        float start = indicatorStartX + radius;
        for (int i = 0; i < itemCount; i++) {
            c.drawCircle(start, indicatorPosY, radius, inactivePaint);
            start += itemWidth;
        }
    }

    private void drawActiveDot(@NonNull Canvas c, float indicatorStartX, float indicatorPosY, int highlightPosition) {

        final float itemWidth = radius * 2 + indicatorItemPadding;
        // Uses the same spacing as the inactive dots, so the active dot covers one of them
        // exactly.
        float highlightStart = indicatorStartX + radius;
        highlightStart += itemWidth * highlightPosition;
        c.drawCircle(highlightStart, indicatorPosY, radius, activePaint);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Any offset the superclass set on the other sides is kept; only the bottom is replaced,
        // for every item.
        outRect.bottom = indicatorHeight;
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        // Without an adapter nothing is drawn, not even the inactive dots.
        if (parent.getAdapter() == null) {
            return;
        }
        // Uses the constructor count, so an adapter holding more items than dots still maps onto
        // this many dots.
        final int itemCount = actualItemsCount;

        // center horizontally, calculate width and subtract half from center
        final float totalLength = radius * 2 * itemCount;
        // Math.max keeps the gap count from going negative when there are no items. With radius 4,
        // three items and padding 6, the width is 24 + 12 = 36, and on a 100-pixel parent the row
        // starts at 32.
        final float paddingBetweenItems = Math.max(0, itemCount - 1) * indicatorItemPadding;
        final float indicatorTotalWidth = totalLength + paddingBetweenItems;
        final float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2f;

        // center vertically in the allotted space
        final float indicatorPosY = parent.getHeight() - (indicatorHeight / 2f);

        drawInactiveDots(canvas, indicatorStartX, indicatorPosY, this.actualItemsCount);

        final int activePosition;
        // GridLayoutManager is a LinearLayoutManager, and both branches make the same call, so the
        // order of the checks does not change the result.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            activePosition = ((GridLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            activePosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        } else {
            return;
        }

        // With no item visible, only the inactive dots stay on screen.
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }


        // map the adapter position onto one of the dots
        final int activeChild = activePosition % actualItemsCount;
        final View activeView = parent.getLayoutManager().findViewByPosition(activePosition);
        // If the first visible position has no attached view yet, no dot is highlighted this
        // frame.
        if (activeView == null) {
            return;
        }


        drawActiveDot(canvas, indicatorStartX, indicatorPosY, activeChild);
    }


}

/*
 * Stand-in for PagerSlidingTabStrip (com.astuetz:pagerslidingtabstrip). The served 1.0.1 is built
 * on the old support library's ViewPager and cannot take androidx's; this one is a row of text
 * tabs, one per page title, that follows an androidx ViewPager: a tap selects the page, the
 * selected tab is marked selected (for the colour state list) and underlined.
 */
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager pager;
    private int textColorsResId;
    private int textSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF666666);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection();
            }
        });
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Tabs split the width equally; by default the library sizes tabs to their text and
            // scrolls to the selected one.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        applyTextStyle();
        updateSelection();
    }

    public void setTextColorStateListResource(int resId) {
        textColorsResId = resId;
        applyTextStyle();
    }

    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        applyTextStyle();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    private void applyTextStyle() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            if (textColorsResId != 0) {
                tab.setTextColor(ContextCompat.getColorStateList(getContext(), textColorsResId));
            }
            if (textSize != 0) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    private void updateSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(pager != null && i == pager.getCurrentItem());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || pager.getCurrentItem() >= tabsContainer.getChildCount()) return;
        View tab = tabsContainer.getChildAt(pager.getCurrentItem());
        float height = getResources().getDisplayMetrics().density * 3;
        // The underline is 3dp and jumps; the library's defaults to 8dp and slides while paging.
        canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
    }
}

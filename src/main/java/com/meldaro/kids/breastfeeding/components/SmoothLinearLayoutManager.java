/*
 * LinearLayoutManager whose smooth scrolls are driven by a CenteredSmoothScroller built from the
 * RecyclerView's context instead of the default scroller.
 */
package com.meldaro.kids.breastfeeding.components;

import app.ui.helpers.CenteredSmoothScroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager {

  public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  public SmoothLinearLayoutManager(Context context) {
    super(context);
  }

  /**
   * This signature is the one RecyclerView uses when a layout manager is named in XML layout
   * attributes.
   */
  public SmoothLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  private static final float SCROLL_SPEED = 75f;

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
    // The state argument is not consulted; only the target position is passed to the scroller.
    CenteredSmoothScroller centeredSmoothScroller = new CenteredSmoothScroller(recyclerView.getContext());
    centeredSmoothScroller.setTargetPosition(position);
    startSmoothScroll(centeredSmoothScroller);
  }
}

/*
 * Reacts to a view's layout changes by re-syncing something drawn relative to it, with mode
 * choosing between a tooltip drawable and a navigation bar item.
 */
package app.ui.layout;

import android.view.View;

import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.tooltip.TooltipDrawable;

// Mode 0 keeps a tooltip anchored to its view; any other mode refreshes a navigation item's badge bounds.
public final class ViewLayoutListener implements View.OnLayoutChangeListener {

    public final Object target;
    public final int mode;

    public ViewLayoutListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int l, int t, int r, int b, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (mode) {
            case 0: {
                // Passing v lets the tooltip recompute its screen position from the view whose
                // layout just changed.
                TooltipDrawable drawable = (TooltipDrawable) target;
                drawable.updateLocationOnScreen(v);
                return;
            }

            default: {
                NavigationBarItemView itemView = (NavigationBarItemView) target;
                // Badge bounds are refreshed only while the icon is visible. This branch measures
                // the item's own icon, not the changed view v.
                if (itemView.icon.getVisibility() == View.VISIBLE) {
                    itemView.tryUpdateBadgeBounds(itemView.icon);
                }
                return;
            }
        }
    }
}

/*
 * Shows or hides a floating action button based on the vertical direction of each scroll step of
 * the list it is attached to.
 */
package com.meldaro.kids.breastfeeding.main.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabScrollListener extends RecyclerView.OnScrollListener {

    public final FloatingActionButton fabButton;

    public FabScrollListener(FloatingActionButton fabButton) {
        this.fabButton = fabButton;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Any dy of zero or less takes the show branch, so a scroll step that is not downward also
        // brings the button back.
        final FloatingActionButton fab = fabButton;

        // Hide the button while scrolling down, show it otherwise
        if (dy > 0) {
            fab.hide();
        } else {
            fab.show();
        }
    }
}

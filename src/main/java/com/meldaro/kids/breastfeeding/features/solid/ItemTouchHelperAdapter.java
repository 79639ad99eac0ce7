/*
 * Receives list reorder and dismiss events by adapter position.
 */
package com.meldaro.kids.breastfeeding.features.solid;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}

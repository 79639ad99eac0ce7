/*
 * Carries the result and inventory of a query to the owner's listener once posted to the handler;
 * the inventory is null when the query failed.
 */
package com.meldaro.library.common.utils.billing;

public final class InventoryCallbackRunnable implements Runnable {

    public final QueryInventoryRunnable owner;
    public final IabResult result;
    public final Inventory inventory;

    public InventoryCallbackRunnable(QueryInventoryRunnable owner, IabResult result, Inventory inventory) {
        this.owner = owner;
        this.result = result;
        this.inventory = inventory;
    }

    @Override
    public final void run() {
        // The owner checks listener for null before posting this runnable.
        owner.listener.onQueryInventoryFinished(result, inventory);
    }
}

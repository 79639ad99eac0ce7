/*
 * Background job that queries the helper's inventory, optionally with SKU details and the extra
 * product and subscription lists, then reports through a Handler. It turns any IabException into a
 * failure result with a null inventory, ends the helper's async operation, and posts an
 * InventoryCallbackRunnable unless the helper is disposed or there is no listener.
 */
package com.meldaro.library.common.utils.billing;

import android.os.Handler;

import java.util.List;

public final class QueryInventoryRunnable implements Runnable {
    public final IabHelper helper;
    public final boolean querySkuDetails;
    public final List moreSkus;
    public final List moreSubs;
    public final IabHelper.QueryInventoryFinishedListener listener;
    public final Handler handler;

    public QueryInventoryRunnable(IabHelper helper, boolean querySkuDetails, List moreSkus, List moreSubs, IabHelper.QueryInventoryFinishedListener listener, Handler handler) {
        this.helper = helper;
        this.querySkuDetails = querySkuDetails;
        this.moreSkus = moreSkus;
        this.moreSubs = moreSubs;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public final void run() {

        IabResult result;
        Inventory inventory;
        // Starts as a result with code 0 and the refresh-successful message, and is replaced by
        // the exception's result on failure.
        result = new IabResult(0, "Inventory refresh successful.");
        try {
            inventory = helper.queryInventory(querySkuDetails, moreSkus, moreSubs);
        } catch (IabException ex) {
            result = ex.getResult();
            inventory = null;
        }
        // Cleared before posting so the listener may start another helper operation; it is cleared
        // even when no callback follows.
        helper.flagEndAsync();
        if (!helper.mDisposed && listener != null) {
            InventoryCallbackRunnable callback = new InventoryCallbackRunnable(this, result, inventory);
            handler.post(callback);
        }
    }
}

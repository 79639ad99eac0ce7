/*
 * Adapts the billing library's purchases-query callback to BillingManager's static result
 * handlers. It carries the manager and a list through to whichever handler is chosen.
 */
package com.meldaro.kids.breastfeeding.features.iap;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

// The kind selects which BillingManager step handles the query result.
public final class PurchasesResponseHandler implements PurchasesResponseListener {
    public final int kind;
    public final BillingManager manager;
    /**
     * Passed through unchanged. For any kind other than 0 it must be an ArrayList, because it is
     * cast before queryPurchasesChained is called.
     */
    public final List toBeConsumed;

    public PurchasesResponseHandler(BillingManager manager, List list, int kind) {
        this.kind = kind;
        this.manager = manager;
        toBeConsumed = list;
    }

    @Override // com.android.billingclient.api.PurchasesResponseListener
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchaseList) {
        // Kind 0 goes to queryPurchasesDone; any other value goes to queryPurchasesChained.
        switch (kind) {
            case 0:
                BillingManager.queryPurchasesDone(manager, toBeConsumed, billingResult, purchaseList);
                return;
            default:
                BillingManager.queryPurchasesChained(manager, (ArrayList) toBeConsumed, billingResult, purchaseList);
                return;
        }
    }
}

/*
 * Receives the user's owned purchases and starts the next billing step. In mode 0 it turns the
 * owned ids into month, year and lifetime flags. It then asks the activity to load store products
 * and passes a PurchaseUpdateListener that will draw the buy buttons. In other modes it fetches
 * subscription details for skus, and a DelegatingListener merges them with the owned list for the
 * listener in extra.
 */
package com.meldaro.kids.breastfeeding.features.fullversion;

import com.meldaro.kids.breastfeeding.features.iap.AppPurchase;
import com.meldaro.kids.breastfeeding.features.iap.IAPManager;
import com.meldaro.kids.breastfeeding.features.iap.ui.IIAPManagerListenerImpl;

import java.util.List;

public final class OwnedItemsListener extends IIAPManagerListenerImpl {
    public final int mode;
    public final FullVersionActivity2 activity;
    /**
     * Product ids to look up in the store.
     */
    public final List skus;
    // A List in mode 0, an IIAPManagerListener otherwise
    public final Object extra;

    public OwnedItemsListener(FullVersionActivity2 activity, List skus, Object extra, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.skus = skus;
        this.extra = extra;
    }

    @Override
    public final void onPurchasesUpdated(List result) {
        switch (mode) {
            case 0: {
                boolean monthSubscribed = false;
                boolean yearSubscribed = false;
                boolean lifetimeOwned = false;

                // The prefix checks use the same order as BuyButtonsUpdater, so the flags line up
                // with the buttons they mark as bought. An empty result leaves all three flags
                // false.
                for (Object item : result) {
                    String sku = ((AppPurchase) item).getSku();
                    if (sku.startsWith(activity.iapManager.subMonthStartingString())) {
                        monthSubscribed = true;
                    } else if (sku.startsWith(activity.iapManager.subYearStartingString())) {
                        yearSubscribed = true;
                    } else if (sku.startsWith(activity.iapManager.fulLVersionStartingString())) {
                        lifetimeOwned = true;
                    }
                }

                PurchaseUpdateListener listener = new PurchaseUpdateListener(this, monthSubscribed, yearSubscribed, lifetimeOwned);
                activity.loadPurchasesFromStore(skus, (List) extra, listener);
                return;
            }
            default: {
                IAPManager manager = activity.iapManager;
                DelegatingListener detailsListener = new DelegatingListener(this, result, 2);
                // The owned list travels along as payload and is placed ahead of the fetched
                // details.
                manager.getDetails("subs", skus, detailsListener);
                return;
            }
        }
    }

}

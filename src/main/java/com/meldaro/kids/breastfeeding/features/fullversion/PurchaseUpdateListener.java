/*
 * Holds the ownership flags from OwnedItemsListener until the store product list arrives. It then
 * passes both to a BuyButtonsUpdater through runOnUiThread, because that updater changes views.
 */
package com.meldaro.kids.breastfeeding.features.fullversion;

import com.meldaro.kids.breastfeeding.features.iap.ui.IIAPManagerListenerImpl;

import java.util.List;

public final class PurchaseUpdateListener extends IIAPManagerListenerImpl {
    /**
     * BuyButtonClickListener also reaches this owner, as owner.owner, to find the activity.
     */
    public final OwnedItemsListener owner;
    public final boolean monthSubscribed;
    public final boolean yearSubscribed;
    public final boolean lifetimeOwned;

    public PurchaseUpdateListener(OwnedItemsListener owner, boolean monthSubscribed, boolean yearSubscribed, boolean lifetimeOwned) {
        this.owner = owner;
        this.monthSubscribed = monthSubscribed;
        this.yearSubscribed = yearSubscribed;
        this.lifetimeOwned = lifetimeOwned;
    }

    @Override
    public final void onPurchasesUpdated(List purchases) {
        this.owner.activity.runOnUiThread(new BuyButtonsUpdater(this, purchases, this.monthSubscribed, this.yearSubscribed, this.lifetimeOwned));
    }

}

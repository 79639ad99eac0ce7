/*
 * Listens to the in-app purchase manager in one of two roles chosen by mode. In mode 0 the target
 * is the activity. Once the manager initialises, it asks for owned one-time items through
 * PurchaseListener mode 0, which falls back to subscriptions on an empty list, and a non-empty
 * result switches the UI to the full version. In any other mode the target is a DelegatingListener
 * whose owner is a FullVersionFragment, and the first purchase's price is stored and shown on its
 * buy button.
 */
package com.meldaro.kids.breastfeeding;

import com.meldaro.kids.breastfeeding.features.fullversion.DelegatingListener;
import com.meldaro.kids.breastfeeding.features.iap.AppPurchase;
import com.meldaro.kids.breastfeeding.features.iap.FullVersionFragment;
import com.meldaro.kids.breastfeeding.features.iap.ui.IIAPManagerListenerImpl;

import java.util.List;

public final class IapListener extends IIAPManagerListenerImpl {
    public final int mode;
    public final Object target;

    public IapListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // com.meldaro.kids.breastfeeding.features.iap.ui.IIAPManagerListenerImpl
    public void onIAPManagerInitialized() {
        switch (this.mode) {
            case 0: {
                ((BreastFeedingActivity) this.target).iapManager.getOwnedItems("inapp", new PurchaseListener(this, 0));
                return;
            }
            default: {
                super.onIAPManagerInitialized();
                return;
            }
        }
    }

    @Override // com.meldaro.kids.breastfeeding.features.iap.ui.IIAPManagerListenerImpl
    public final void onPurchasesUpdated(List list) {
        switch (this.mode) {
            case 0: {
                BreastFeedingActivity breastFeedingActivity = (BreastFeedingActivity) this.target;
                // setFullVersion runs only once the navigation view exists and the list is
                // non-empty; an empty list never reverts the UI here.
                if (breastFeedingActivity.navigationView != null && !list.isEmpty()) {
                    breastFeedingActivity.setFullVersion();
                    return;
                }
                return;
            }
            default: {
                // A null or empty list leaves the stored price unchanged; only the first element's
                // price is used.
                if (list != null && !list.isEmpty()) {
                    DelegatingListener delegatingListener = (DelegatingListener) this.target;
                    ((FullVersionFragment) delegatingListener.owner).price = ((AppPurchase) list.get(0)).getPrice();
                    // The price field is assigned before this check, so a detached fragment or a
                    // missing button still keeps the latest price; only the button update is
                    // skipped.
                    if (((FullVersionFragment) delegatingListener.owner).isAdded() && ((FullVersionFragment) delegatingListener.owner).buyButton != null) {
                        FullVersionFragment fullVersionFragment = (FullVersionFragment) delegatingListener.owner;
                        fullVersionFragment.setPrice(fullVersionFragment.buyButton, ((FullVersionFragment) delegatingListener.owner).price);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}

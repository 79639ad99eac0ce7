package com.meldaro.kids.breastfeeding;

import com.meldaro.kids.breastfeeding.features.iap.IPurchaseUpdated;

import java.util.List;

/**
 * Mode 0 handles the in-app purchase lookup and any other mode the subscription lookup, both with
 * an IapListener target. (The application's live-data refresh is gone: the application binds its
 * own lambda for it.)
 */
public final class PurchaseListener implements IPurchaseUpdated {
    public final int mode;
    public final Object target;

    public PurchaseListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // com.meldaro.kids.breastfeeding.features.iap.IPurchaseUpdated
    public void onPurchasesUpdated(List list) {
        switch (this.mode) {
            case 0: {
                IapListener iapListener = (IapListener) this.target;
                iapListener.getClass();
                boolean isEmpty = list.isEmpty();
                BreastFeedingActivity breastFeedingActivity = (BreastFeedingActivity) iapListener.target;
                // With no one-time purchase, subscriptions are queried before anything is decided.
                // The full version flag is then set by the second listener.
                if (isEmpty) {
                    breastFeedingActivity.iapManager.getOwnedItems("subs", new PurchaseListener(iapListener, 1));
                    return;
                } else {
                    // Any in-app purchase grants the full version without checking subscriptions.
                    breastFeedingActivity.breastFeedingSettings.setFullVersion(true);
                    iapListener.onPurchasesUpdated(list);
                    return;
                }
            }
            default: {
                IapListener iapListener2 = (IapListener) this.target;
                ((BreastFeedingActivity) iapListener2.target).breastFeedingSettings.setFullVersion(!list.isEmpty());
                iapListener2.onPurchasesUpdated(list);
                return;
            }
        }
    }
}

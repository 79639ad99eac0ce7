/*
 * No-op implementation of IPurchaseResultListener. Every callback is empty, so subclasses override
 * only the event they need, and the activity can register it as a listener that ignores all
 * events.
 */
package com.meldaro.kids.breastfeeding.features.iap.ui;

import com.meldaro.kids.breastfeeding.features.iap.AppPurchase;
import com.meldaro.kids.breastfeeding.features.iap.IPurchaseResultListener;

import java.util.List;

public class IIAPManagerListenerImpl implements IPurchaseResultListener {
    @Override
    public void onIAPManagerInitialized() {
        //do nothing
    }

    @Override
    public void onPurchaseCanceled(final String productId) {
        //do nothing
    }

    @Override
    public void onPurchaseError(final String productId, final int errorCode) {
        //do nothing
    }

    @Override
    public void onPurchasesUpdated(final List<AppPurchase> products) {
        //do nothing
    }
}

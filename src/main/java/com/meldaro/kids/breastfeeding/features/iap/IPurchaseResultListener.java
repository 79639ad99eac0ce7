/*
 * Adds error and cancellation callbacks to the listener that IAPManager.onCreate stores.
 */
package com.meldaro.kids.breastfeeding.features.iap;

public interface IPurchaseResultListener extends IIAPManagerListener {

    void onPurchaseError(String msg, int responseCode);
    void onPurchaseCanceled(String msg);
}

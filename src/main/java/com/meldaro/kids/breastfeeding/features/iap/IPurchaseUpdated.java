/*
 * Receives a list of AppPurchase items, which IAPManager may pass as empty.
 */
package com.meldaro.kids.breastfeeding.features.iap;

import java.util.List;

public interface IPurchaseUpdated {

    void onPurchasesUpdated(List<AppPurchase> purchases);
}

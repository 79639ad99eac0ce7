/*
 * Adds a readiness callback, which IAPManager calls when billing setup finishes.
 */
package com.meldaro.kids.breastfeeding.features.iap;

public interface IIAPManagerListener extends IPurchaseUpdated {

    void onIAPManagerInitialized();
}

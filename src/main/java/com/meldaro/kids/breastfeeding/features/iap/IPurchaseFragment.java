/*
 * Lets a fragment expose the IIAPManager it uses for purchases.
 */
package com.meldaro.kids.breastfeeding.features.iap;

public interface IPurchaseFragment {
    IIAPManager getIAPManager();
}

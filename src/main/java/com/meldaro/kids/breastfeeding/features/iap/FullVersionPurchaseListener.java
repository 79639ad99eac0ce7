/*
 * Reacts to a purchase-list update for FullVersionFragment. When details for "full_version" are
 * cached, it enables the buy button and starts the one-time purchase flow. Otherwise it shows a
 * long toast saying the purchase is not available.
 */
package com.meldaro.kids.breastfeeding.features.iap;

import com.android.billingclient.api.BillingClient;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.dialogs.AppLongToast;
import com.meldaro.kids.breastfeeding.features.iap.ui.IIAPManagerListenerImpl;

import java.util.List;

public final class FullVersionPurchaseListener extends IIAPManagerListenerImpl {

    public final FullVersionFragment fragment;

    public FullVersionPurchaseListener(FullVersionFragment fullVersionFragment) {
        super();
        this.fragment = fullVersionFragment;
    }

    @Override
    public void onPurchasesUpdated(List<AppPurchase> purchases) {
        // canPurchase is true only after getDetails has cached details for this product id.
        if (fragment.iapManager.canPurchase("full_version")) {
            fragment.buyButton.setEnabled(true);
            fragment.iapManager.startPurchase("full_version", BillingClient.SkuType.INAPP);
        } else {
            AppLongToast.show(fragment.getContext(), fragment.getString(R.string.pro_iap_not_available));
        }
    }
}

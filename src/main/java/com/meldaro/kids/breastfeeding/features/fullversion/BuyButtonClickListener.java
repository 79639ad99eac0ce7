/*
 * Handles a tap on one paywall buy button. When the billing manager says the product can be
 * bought, it logs a start event, stores the product on the activity and opens the store flow.
 * Otherwise it logs an error event and shows a long toast. The activity is reached through the
 * PurchaseUpdateListener and OwnedItemsListener that built the buttons.
 */
package com.meldaro.kids.breastfeeding.features.fullversion;

import android.view.View;

import com.meldaro.kids.breastfeeding.dialogs.AppLongToast;

public final class BuyButtonClickListener implements View.OnClickListener {
    // 0 = monthly subscription, 1 = yearly subscription, otherwise lifetime purchase
    public final int mode;
    public final PurchaseUpdateListener owner;
    /**
     * The product id taken from the store list; it was matched to its family by prefix when the
     * button was built.
     */
    public final String sku;

    public BuyButtonClickListener(PurchaseUpdateListener owner, String sku, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.sku = sku;
    }

    @Override
    public final void onClick(View view) {
        FullVersionActivity2 activity = owner.owner.activity;
        switch (mode) {
            case 0:
                if (activity.iapManager.canPurchase(sku)) {
                    // Events carry the family prefix, not the full product id, so every monthly
                    // product logs under one label.
                    activity.trackSkuEvent("buy_start", activity.iapManager.subMonthStartingString());
                    // Set before the purchase starts so that PaywallPurchaseListener can name the
                    // product when the cancel or error callback arrives.
                    activity.selectedSku = sku;
                    activity.iapManager.startPurchase(sku, "subs");
                } else {
                    activity.trackSkuEvent("buy_start_error", activity.iapManager.subMonthStartingString());
                    AppLongToast.show(activity, activity.getString(2131952043));
                }
                return;
            case 1:
                if (activity.iapManager.canPurchase(sku)) {
                    activity.trackSkuEvent("buy_start", activity.iapManager.subYearStartingString());
                    activity.selectedSku = sku;
                    activity.iapManager.startPurchase(sku, "subs");
                } else {
                    activity.trackSkuEvent("buy_start_error", activity.iapManager.subYearStartingString());
                    AppLongToast.show(activity, activity.getString(2131952043));
                }
                return;
            default:
                if (activity.iapManager.canPurchase(sku)) {
                    activity.trackSkuEvent("buy_start", activity.iapManager.fulLVersionStartingString());
                    activity.selectedSku = sku;
                    // The lifetime product is bought once, so it uses the "inapp" type, while both
                    // subscription cases use "subs".
                    activity.iapManager.startPurchase(sku, "inapp");
                } else {
                    activity.trackSkuEvent("buy_start_error", activity.iapManager.fulLVersionStartingString());
                    AppLongToast.show(activity, activity.getString(2131952043));
                }
                return;
        }
    }

}

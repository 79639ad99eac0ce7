/*
 * Listens to the paywall's billing manager and turns its callbacks into analytics events and
 * screen updates. Initialization starts loading owned items and product details. A completed
 * purchase stores the full version flag, clears the buttons and reloads them, and a cancel may
 * open the trial dialog. Cancel, error and success events name the product family by prefix. They
 * add "_dialog" when the purchase came from the trial dialog, and they clear that flag so later
 * events go out without it.
 */
package com.meldaro.kids.breastfeeding.features.fullversion;

import com.meldaro.kids.breastfeeding.features.iap.AppPurchase;
import com.meldaro.kids.breastfeeding.features.iap.IIAPManagerListener;
import com.meldaro.kids.breastfeeding.features.iap.ui.IIAPManagerListenerImpl;

import java.util.List;

public final class PaywallPurchaseListener extends IIAPManagerListenerImpl {
    public final FullVersionActivity2 activity;
    public final IIAPManagerListener listener;

    public PaywallPurchaseListener(FullVersionActivity2 activity, IIAPManagerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Maps an id to the prefix it starts with, checking month, year, then lifetime; null or no
     * match gives "unknown". For example, an id that starts with the yearly prefix returns that
     * prefix.
     */
    public final String resolveSkuType(String sku) {
        if (sku == null) {
            return "unknown";
        }
        FullVersionActivity2 activity = this.activity;
        if (sku.startsWith(activity.iapManager.subMonthStartingString())) {
            return activity.iapManager.subMonthStartingString();
        }
        if (sku.startsWith(activity.iapManager.subYearStartingString())) {
            return activity.iapManager.subYearStartingString();
        }
        if (sku.startsWith(activity.iapManager.fulLVersionStartingString())) {
            return activity.iapManager.fulLVersionStartingString();
        }
        return "unknown";
    }

    @Override
    public final void onIAPManagerInitialized() {
        this.activity.loadOwnedItemsAndDetails(this.listener);
    }

    @Override
    public final void onPurchaseCanceled(String sku) {
        FullVersionActivity2 activity = this.activity;
        boolean showTrial = false;
        String suffix;
        if (activity.isFromDialog) {
            activity.isFromDialog = false;
            suffix = "_dialog";
        } else {
            suffix = "";
        }

        activity.trackSkuEvent("buy_cancel", this.resolveSkuType(activity.selectedSku) + suffix);
        // selectedSku is the value set by BuyButtonClickListener. A lifetime product has no trial
        // check here, so showTrial stays false for it.
        boolean isMonth = activity.selectedSku.startsWith(activity.iapManager.subMonthStartingString());
        boolean isYear = activity.selectedSku.startsWith(activity.iapManager.subYearStartingString());

        if (isMonth) {
            showTrial = activity.breastFeedingRemoteConfig.showFreeTrialForButtonMonthlySubscription();
        } else if (isYear) {
            showTrial = activity.breastFeedingRemoteConfig.showFreeTrialForButtonYearlySubscription();
        }

        // The dialog needs both the general cancel setting and the trial setting for that button
        // to be on.
        if (activity.breastFeedingRemoteConfig.paywallShowTrialDialogOnPurchaseCancel() && showTrial) {
            activity.showTrialDialog();
        }

    }

    @Override
    public final void onPurchaseError(String sku, int code) {
        FullVersionActivity2 activity = this.activity;
        String suffix;
        if (activity.isFromDialog) {
            activity.isFromDialog = false;
            suffix = "_dialog";
        } else {
            suffix = "";
        }

        // For example, a yearly product failing with code 3 outside the dialog logs the yearly
        // prefix followed by "_code_3".
        activity.trackSkuEvent("buy_error", this.resolveSkuType(activity.selectedSku) + suffix + "_code_" + code);
    }

    @Override
    public final void onPurchasesUpdated(List purchases) {
        FullVersionActivity2 activity = this.activity;
        String suffix;
        if (activity.isFromDialog) {
            activity.isFromDialog = false;
            suffix = "_dialog";
        } else {
            suffix = "";
        }

        // Recorded as this activity's result and delivered when it finishes.
        activity.setResult(101);
        // The old buttons are removed first because the reload adds a fresh set to the same
        // container.
        activity.fullVersionBuyVariants.removeAllViews();
        activity.loadOwnedItemsAndDetails(this.listener);
        // One success event is tracked per purchase in the update, and each purchase stores the
        // full version flag (the main screen applies it in onStart when the paywall closes).
        for (Object item : purchases) {
            activity.breastFeedingSettings.setFullVersion(true);
            activity.trackSkuEvent("buy_success", this.resolveSkuType(((AppPurchase) item).getSku()) + suffix);
        }
    }

}

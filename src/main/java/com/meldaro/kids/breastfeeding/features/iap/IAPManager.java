/*
 * Puts IIAPManager in front of BillingManager and turns billing-library purchases and product
 * details into AppPurchase items for the app's listeners. onCreate must run first: it stores the
 * result listener and builds the BillingManager that the other delegating methods use. getDetails
 * caches product details in a map keyed by product id, and both canPurchase and startPurchase read
 * that map. Details must therefore be fetched before a purchase can start. Billing callbacks that
 * arrive through BillingUpdatesListener are forwarded to the stored listener, after purchases are
 * filtered and converted.
 */
package com.meldaro.kids.breastfeeding.features.iap;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.meldaro.library.common.utils.AppUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IAPManager implements IIAPManager, BillingManager.BillingUpdatesListener {

    private BillingManager billingManager;
    /**
     * Filled only inside getDetails. A product id that is missing here makes canPurchase false and
     * makes startPurchase hand null to initiatePurchaseFlow.
     */
    private final Map<String, SkuDetails> iaps = new HashMap<>();
    private IPurchaseResultListener listener;

    @Override
    public int getReqCode() {
        // No request code is used, and handleActivityResult always returns false. Purchase
        // outcomes reach this class through the BillingUpdatesListener callbacks instead.
        return -1;
    }

    @Override
    public void onCreate(Activity activity, @NonNull IPurchaseResultListener listener) {
        this.listener = listener;
        billingManager = new BillingManager(activity, this);
    }

    @Override
    public void onDestroy() {
        billingManager.destroy();
    }

    @Override
    public boolean canPurchase(String productId) {
        return iaps.containsKey(productId);
    }

    @Override
    public void deleteAll() {
        billingManager.deleteAll();
    }

    @Override
    public void startPurchase(String productId, String skuType) {
        // skuType is not used here; only the cached details for productId are passed on.
        billingManager.initiatePurchaseFlow(iaps.get(productId));
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Purchases with an empty SKU list are dropped before conversion, because
        // toUpdatedAppPurchase reads the first SKU. Each remaining purchase becomes one
        // AppPurchase with its flag set to false and its auto-renew state copied.
        listener.onPurchasesUpdated(AppUtils.map(AppUtils.filter(purchases, IAPManager::hasAnySkuUpdated), IAPManager::toUpdatedAppPurchase));
    }

    @Override
    public void onConsumeFinished(String token, int responseCode) {
    }

    @Override
    public void onPurchaseError(String msg, int responseCode) {
        listener.onPurchaseError(msg, responseCode);
    }

    @Override
    public void onPurchaseCanceled(String msg) {
        listener.onPurchaseCanceled(msg);
    }

    @Override
    public void onBillingClientSetupFinished() {
        listener.onIAPManagerInitialized();
    }

    @Override
    public void getDetails(String skuType, List<String> itemList, @NonNull IPurchaseUpdated listener) {
        billingManager.querySkuDetailsAsync(skuType, itemList, (billingResult, skuDetailsList) -> {
            // A null details list gives an empty result, so the listener is still called. Mapping
            // also caches each entry in iaps and replaces any earlier entry for the same SKU.
            // Example: skuType "subs" with details for "bf_subscription_year" caches that id and
            // yields an item whose flag is true.
            List<AppPurchase> result = skuDetailsList == null ? Collections.emptyList()
                : AppUtils.map(skuDetailsList, skuDetails -> {
                    iaps.put(skuDetails.getSku(), skuDetails);
                    AppPurchase item = new AppPurchase(skuDetails.getSku(), skuType.equals("subs"), skuDetails.getOriginalJson());
                    item.setPrice(skuDetails.getPrice());
                    item.setPriceMicros(skuDetails.getPriceAmountMicros());
                    item.setCurrency(skuDetails.getPriceCurrencyCode());
                    item.setFreeTrialPeriod(skuDetails.getFreeTrialPeriod());
                    item.setIntroductoryPrice(skuDetails.getIntroductoryPrice());
                    return item;
                });
            listener.onPurchasesUpdated(result);
        });
    }

    /**
     * Also used by MultiplexedCallbacks with kind 0.
     */
    public static boolean hasOwnedSkus(Purchase it) {
        return !it.getSkus().isEmpty();
    }

    public static AppPurchase toAppPurchase(Purchase purchase) {
        // Only the first SKU is kept, so the SKU list must not be empty; getOwnedItems ensures
        // this by filtering with hasOwnedSkus first.
        String purchaseSku = purchase.getSkus().get(0);
        AppPurchase item = new AppPurchase(purchaseSku, false, purchase.getOriginalJson());
        item.setAutorenew(purchase.isAutoRenewing());
        return item;
    }

    @Override
    public void getOwnedItems(String skuType, @NonNull IPurchaseUpdated listener) {
        billingManager.queryPurchases(skuType, purchases -> {
            // A null purchase list gives an empty result rather than skipping the listener call.
            List<AppPurchase> result = purchases == null ? Collections.emptyList()
                    : AppUtils.map(AppUtils.filter(purchases, IAPManager::hasOwnedSkus), IAPManager::toAppPurchase);
            listener.onPurchasesUpdated(result);
        });
    }

    private static boolean hasAnySkuUpdated(Purchase it) {
        return !it.getSkus().isEmpty();
    }

    private static AppPurchase toUpdatedAppPurchase(Purchase purchase) {
        String purchaseSku = purchase.getSkus().get(0);
        AppPurchase item = new AppPurchase(purchaseSku, false, purchase.getOriginalJson());
        item.setAutorenew(purchase.isAutoRenewing());
        return item;
    }

    @Override
    public boolean handleActivityResult(int code, int resultCode, Intent data) {
        return false;
    }

    @Override
    public String fulLVersionStartingString() {
        // The same id is passed by FullVersionPurchaseListener to canPurchase and startPurchase.
        return "full_version";
    }

    @Override
    public String subYearStartingString() {
        return "bf_subscription_year";
    }

    @Override
    public String subMonthStartingString() {
        return "bf_subscription_mnth";
    }
}

/*
 * Wraps a Play Billing client for one activity. It connects on construction and runs each request
 * either at once or after a new connection attempt. Every purchase result goes through
 * onPurchasesUpdated, which acknowledges new purchases, collects them in a list and reports them
 * to the BillingUpdatesListener. A full refresh queries in-app purchases and then, when supported,
 * subscriptions into one fresh list. It then clears the collected list and replays that list as a
 * successful update. Consumption is deduplicated by token, and destroy ends the connection and
 * drops the client.
 */
package com.meldaro.kids.breastfeeding.features.iap;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingManager implements PurchasesUpdatedListener {
    private final Activity activity;
    /**
     * Set to null by destroy; querySkuDetailsAsync and onQueryPurchasesFinished check for that
     * before using it.
     */
    private BillingClient billingClient;
    private final BillingUpdatesListener billingUpdatesListener;
    /**
     * Written by the connection callbacks and read by executeServiceRequest to decide whether a
     * request must wait for a new connection.
     */
    public boolean isServiceConnected;
    /**
     * Accumulates every purchase passed through handlePurchase; it is reset only when a full
     * purchase query finishes.
     */
    private final List<Purchase> purchases = new ArrayList();
    /**
     * Created on the first consume request and never emptied, so each token is requested at most
     * once per manager.
     */
    private Set<String> tokensToBeConsumed;

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String purchaseToken, int responseCode);

        void onPurchaseCanceled(String sku);

        void onPurchaseError(String sku, int responseCode);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    public interface SubscriptionsListener {
        void onReceived(List<Purchase> subscriptionPurchases);
    }

    /**
     * Registers this object as the purchase listener, so launchBillingFlow results arrive in
     * onPurchasesUpdated. The setup callback fires only after a successful connection.
     */
    public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
        this.activity = activity;
        billingUpdatesListener = updatesListener;
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.setListener(this);
        builder.enablePendingPurchases();
        billingClient = builder.build();
        startServiceConnection(updatesListener::onBillingClientSetupFinished);
    }

    /**
     * Acknowledgement is started asynchronously and its result is discarded; the purchase is added
     * to the list whether or not it needed acknowledging.
     */
    private void handlePurchase(Purchase purchase) {
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams.Builder acknowledgePurchaseParamsBuilder = AcknowledgePurchaseParams.newBuilder();
            acknowledgePurchaseParamsBuilder.setPurchaseToken(purchase.getPurchaseToken());
            billingClient.acknowledgePurchase(acknowledgePurchaseParamsBuilder.build(), BillingManager::logAcknowledgeResult);
        }
        purchases.add(purchase);
    }

    /**
     * The argument is a separate list built by the query chain, so clearing the field does not
     * lose the query results. Those results are then replayed as an OK update and rebuild the
     * field.
     */
    private void onQueryPurchasesFinished(List<Purchase> purchases) {
        if (billingClient == null) return;
        this.purchases.clear();
        onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), purchases);
    }

    private void startServiceConnection(Runnable runnable) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only response code 0 (OK) marks the service connected and runs the waiting
                // request; on any other code that request is not run.
                if (billingResult.getResponseCode() == 0) {
                    isServiceConnected = true;
                    runnable.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next executeServiceRequest reconnect before running
                // its request.
                isServiceConnected = false;
            }
        });
    }

    /**
     * Consumes every collected purchase; tokens already requested are skipped by consumeAsync.
     */
    public void deleteAll() {
        for (Purchase purchase : purchases) {
            consumeAsync(purchase.getPurchaseToken());
        }
    }

    public void destroy() {
        BillingClient billingClient = this.billingClient;
        // The client is ended and nulled only when it is ready; a client that never connected is
        // left in place.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            this.billingClient = null;
        }
    }

    public Context getContext() {
        return activity;
    }

    public void initiatePurchaseFlow(SkuDetails skuDetails) {
        executeServiceRequest(() -> launchPurchaseFlow(this, skuDetails));
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, @Nullable List<Purchase> purchases) {
        String sku = null;
        if (result.getResponseCode() == 0) {
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
                billingUpdatesListener.onPurchasesUpdated(this.purchases);
            }
        } else if (result.getResponseCode() == 7) {
            // An already-owned item means the local list is stale, so a full re-query rebuilds it
            // and reports it as an OK update.
            queryPurchases();
        } else if (result.getResponseCode() == 1) {
            BillingUpdatesListener billingUpdatesListener = this.billingUpdatesListener;
            // The sku reported is the first sku of the first purchase. It stays null when the list
            // is null or empty or that purchase has no skus.
            if (purchases != null && !purchases.isEmpty() && !purchases.get(0).getSkus().isEmpty()) {
                sku = purchases.get(0).getSkus().get(0);
            }
            billingUpdatesListener.onPurchaseCanceled(sku);
        } else {
            BillingUpdatesListener billingUpdatesListener2 = this.billingUpdatesListener;
            if (purchases != null && !purchases.isEmpty() && !purchases.get(0).getSkus().isEmpty()) {
                sku = purchases.get(0).getSkus().get(0);
            }
            billingUpdatesListener2.onPurchaseError(sku, result.getResponseCode());
        }
    }

    public void queryPurchases() {
        executeServiceRequest(() -> queryInAppPurchasesStep(this));
    }

    public void querySkuDetailsAsync(String skuType, List<String> skuList, SkuDetailsResponseListener listener) {
        // Skipped silently after destroy, so the listener is never called in that case.
        if (billingClient != null) {
            executeServiceRequest(() -> querySkuDetailsInternal(this, skuList, skuType, listener));
        }
    }

    public void queryPurchases(String skuType, SubscriptionsListener subscriptionsListener) {
        executeServiceRequest(() -> queryPurchasesOfType(this, skuType, subscriptionsListener));
    }

    private void consumeAsync(String purchaseToken) {
        // If the token is already in the set, the method returns before another consume request is
        // queued.
        Set<String> set = tokensToBeConsumed;
        if (set == null) {
            tokensToBeConsumed = new HashSet();
        } else if (set.contains(purchaseToken)) {
            return;
        }
        tokensToBeConsumed.add(purchaseToken);
        executeServiceRequest(() -> consumePurchase(this, purchaseToken, new com.my.target.nativeads.ActionDispatcher(this, 24)));
    }

    private boolean areSubscriptionsSupported() {
        return billingClient.isFeatureSupported("subscriptions").getResponseCode() == 0;
    }

    /**
     * If the connection attempt fails, the runnable is dropped; callers get no callback.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (isServiceConnected) {
            runnable.run();
        } else {
            startServiceConnection(runnable);
        }
    }

    public static void logAcknowledgeResult(BillingResult billingResult) {
    }

    /**
     * The result code is ignored, so the listener receives the list even when the query failed.
     */
    public static void deliverSubscriptions(SubscriptionsListener subscriptionsListener, BillingResult billingResult, List list) {
        subscriptionsListener.onReceived(list);
    }

    public static void onConsumeResult(BillingManager billingManager, BillingResult billingResult, String purchaseToken) {
        billingManager.billingUpdatesListener.onConsumeFinished(purchaseToken, billingResult.getResponseCode());
    }

    public static void consumePurchase(BillingManager billingManager, String purchaseToken, com.my.target.nativeads.ActionDispatcher listener) {
        billingManager.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), listener);
    }

    public static void queryPurchasesOfType(BillingManager billingManager, String skuType, SubscriptionsListener subscriptionsListener) {
        QueryPurchasesParams.Builder queryPurchasesParamsBuilder = QueryPurchasesParams.newBuilder();
        queryPurchasesParamsBuilder.setProductType(skuType);
        billingManager.billingClient.queryPurchasesAsync(queryPurchasesParamsBuilder.build(), new com.my.target.nativeads.ActionDispatcher(subscriptionsListener, 23));
    }

    public static void querySkuDetailsInternal(BillingManager billingManager, List skus, String skuType, SkuDetailsResponseListener listener) {
        SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
        skuDetailsParamsBuilder.setSkusList(skus).setType(skuType);
        billingManager.billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), listener);
    }

    /**
     * Failed queries add nothing, yet the chain still finishes. For example, two in-app purchases
     * followed by a failed subscription query finish with those two.
     */
    public static void queryPurchasesDone(BillingManager billingManager, List purchases, BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() == 0) {
            purchases.addAll(list);
        }
        billingManager.onQueryPurchasesFinished(purchases);
    }

    /**
     * First step result: in-app purchases are added on OK. When subscriptions are supported, a
     * second query for "subs" appends into the same list. Otherwise the chain finishes here.
     */
    public static void queryPurchasesChained(BillingManager billingManager, ArrayList purchases, BillingResult billingResult, List list) {
        if (billingResult.getResponseCode() == 0) {
            purchases.addAll(list);
        }
        if (billingManager.areSubscriptionsSupported()) {
            QueryPurchasesParams.Builder queryPurchasesParamsBuilder = QueryPurchasesParams.newBuilder();
            queryPurchasesParamsBuilder.setProductType("subs");
            billingManager.billingClient.queryPurchasesAsync(queryPurchasesParamsBuilder.build(), new PurchasesResponseHandler(billingManager, purchases, 0));
            return;
        }
        billingManager.onQueryPurchasesFinished(purchases);
    }

    /**
     * Starts a full refresh with an empty list that the chained handlers fill before
     * onQueryPurchasesFinished runs.
     */
    public static void queryInAppPurchasesStep(BillingManager billingManager) {
        ArrayList purchases = new ArrayList();
        QueryPurchasesParams.Builder queryPurchasesParamsBuilder = QueryPurchasesParams.newBuilder();
        queryPurchasesParamsBuilder.setProductType("inapp");
        billingManager.billingClient.queryPurchasesAsync(queryPurchasesParamsBuilder.build(), new PurchasesResponseHandler(billingManager, purchases, 1));
    }

    public static void launchPurchaseFlow(BillingManager billingManager, SkuDetails skuDetails) {
        BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder();
        billingFlowParamsBuilder.setSkuDetails(skuDetails);
        billingManager.billingClient.launchBillingFlow(billingManager.activity, billingFlowParamsBuilder.build());
    }
}

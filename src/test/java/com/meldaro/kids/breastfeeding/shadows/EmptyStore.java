package com.meldaro.kids.breastfeeding.shadows;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the Play Store behind the served Play Billing 5.1.0 client (its BillingClientImpl),
 * which the host has not: a store that is reachable and owns nothing. It connects, every
 * owned-items query answers an empty list, details come for each product asked ($1.99), and a
 * purchase flow starts but never delivers a purchase, so the app stays free. Answers come later
 * on the main thread, as the real client's. Registered for every run in robolectric.properties.
 */
@Implements(className = "com.android.billingclient.api.BillingClientImpl", isInAndroidSdk = false)
public class EmptyStore {
    /** Purchase flows started in this run. */
    public static int launches;
    /**
     * Response code 0 is the Play Billing OK code. One shared result answers every call.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();
    /**
     * Posting to the main looper means a listener runs only when a test idles that looper, never
     * inside the call that asked.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Implementation
    protected void startConnection(BillingClientStateListener listener) {
        // Posted, not called directly, so the connection callback comes after startConnection has
        // returned.
        MAIN.post(() -> listener.onBillingSetupFinished(OK));
    }

    @Implementation
    protected boolean isReady() {
        // Always ready, so callers that check before querying never wait for a reconnect.
        return true;
    }

    @Implementation
    protected void endConnection() {
    }

    @Implementation
    protected BillingResult isFeatureSupported(String feature) {
        return OK;
    }

    @Implementation
    protected void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        // An empty list of owned items is what keeps the app free.
        MAIN.post(() -> listener.onQueryPurchasesResponse(OK, new ArrayList<>()));
    }

    @Implementation
    protected void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                // One SkuDetails per asked id, typed as asked. The micros value is 1.99 ×
                // 1,000,000 = 1990000. An empty id list answers an empty list.
                details.add(new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"" + params.getSkuType()
                        + "\",\"price\":\"$1.99\",\"price_amount_micros\":1990000,\"price_currency_code\":\"USD\"}"));
            }
        } catch (org.json.JSONException e) {
            // A parse failure fails the test instead of silently answering fewer details.
            throw new AssertionError(e);
        }
        MAIN.post(() -> listener.onSkuDetailsResponse(OK, details));
    }

    @Implementation
    protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The count only goes up. No purchase update is ever sent, so a started flow never ends in
        // a purchase.
        launches++;
        return OK;
    }
}

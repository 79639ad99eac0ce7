/*
 * Callback for the one-time full_version details request. It prices and reveals the full-version
 * card, then chains the subscription details request. It also holds the activity and the three
 * shared views so the subscription callback can reach them.
 */
package com.meldaro.kids.breastfeeding.features.iap.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.iap.AppPurchase;

import java.util.Arrays;
import java.util.List;

final class FullVersionPurchaseListener extends IIAPManagerListenerImpl {

    final FullVersionActivity activity;
    /**
     * Package-visible because SubscriptionPurchaseListener reads these fields through its holder
     * reference.
     */
    final View purchaseView;
    final View progressView;
    final TextView messageView;

    public FullVersionPurchaseListener(final FullVersionActivity activity,
                                       final View purchaseView,
                                       final View progressView,
                                       final TextView messageView) {
        this.activity = activity;
        this.purchaseView = purchaseView;
        this.progressView = progressView;
        this.messageView = messageView;
    }

    @Override
    public final void onPurchasesUpdated(final List<AppPurchase> skuDetailsList) {
        if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
            LinearLayout layout = activity.findViewById(R.id.full_version_layout);
            TextView nonSubscriptionPrice = layout.findViewById(R.id.full_version_price);
            // Only the first entry is used, since the request asked for a single product.
            activity.handleFullVersionRetrieving(skuDetailsList.get(0), layout, nonSubscriptionPrice);
            if (purchaseView.getVisibility() != View.VISIBLE) {
                purchaseView.setVisibility(View.VISIBLE);
            }
            // Progress is hidden as soon as a priced card exists; the subscription callback hides
            // it again in every case.
            progressView.setVisibility(View.GONE);
        }
        // Runs whether or not the first list was empty, so subscriptions still load when the
        // one-time product is unavailable. SubscriptionPurchaseListener treats entry 0 as the
        // yearly card and entry 1 as the trial card.
        activity.iapManager.getDetails("subs", Arrays.asList(
                "pro_subscription_for_year",
                "pro_subscription_for_year_trial"
        ), new SubscriptionPurchaseListener(this));
    }
}

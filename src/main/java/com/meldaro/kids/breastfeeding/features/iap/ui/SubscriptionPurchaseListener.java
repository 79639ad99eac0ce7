/*
 * Callback for the yearly subscription details request, the last step of the chain started in
 * FullVersionActivity.onCreate. It ends the progress state. It then either shows a message when
 * nothing loaded, or fills the yearly card from entry 0 and, when two entries arrive, the trial
 * card from entry 1. It reads the activity and the shared views through the
 * FullVersionPurchaseListener that issued the request.
 */
package com.meldaro.kids.breastfeeding.features.iap.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.iap.AppPurchase;

import java.util.List;

final class SubscriptionPurchaseListener extends IIAPManagerListenerImpl {

    private final FullVersionPurchaseListener holder;

    public SubscriptionPurchaseListener(final FullVersionPurchaseListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onPurchasesUpdated(final List<AppPurchase> skuDetailsList) {
        // Hidden here regardless of outcome because this is the last callback in the chain; the
        // check only avoids a redundant call.
        if (holder.progressView.getVisibility() != View.GONE) {
            holder.progressView.setVisibility(View.GONE);
        }
        if (skuDetailsList == null || skuDetailsList.isEmpty()) {
            // The message appears only if the one-time product callback did not already show a
            // card, so a loaded full-version card is not covered by a message.
            if (holder.purchaseView.getVisibility() != View.VISIBLE) {
                holder.messageView.setVisibility(View.VISIBLE);
                // The message text depends on BreastFeedingApplication.isOnline() at the moment
                // this callback runs.
                int errorMessageResId = BreastFeedingApplication.isOnline() ? R.string.error_offline_title : R.string.error_unknown;
                holder.messageView.setText(errorMessageResId);
            }
        } else {
            LinearLayout layout = holder.activity.findViewById(R.id.pro_subscription_for_year_layout);

            TextView period = layout.findViewById(R.id.period);
            TextView price = holder.activity.findViewById(R.id.price);
            TextView paymentTextView = holder.activity.findViewById(R.id.billing_textview);
            holder.activity.handleSubscriptionRetrieving(skuDetailsList.get(0), layout, period, price, paymentTextView);

            // With exactly one entry, only the yearly card is filled and purchaseView is not
            // changed here; the trial card needs entry 1.
            if (skuDetailsList.size() == 2) {
                LinearLayout layout2 = holder.activity.findViewById(R.id.pro_subscription_for_year_trial_layout);

                TextView sale = layout2.findViewById(R.id.sale);
                TextView salePrice = layout2.findViewById(R.id.sale_price);
                TextView discountedPriceTextView = layout2.findViewById(R.id.discounted_price_text_view);
                holder.activity.handleSaleSubscriptionRetrieving(skuDetailsList.get(1), layout2, sale, salePrice, discountedPriceTextView);
                if (holder.purchaseView.getVisibility() != View.VISIBLE) {
                    holder.purchaseView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}

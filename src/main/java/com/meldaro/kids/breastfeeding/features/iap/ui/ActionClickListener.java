/*
 * Click handler that starts one of three store purchases through the owning FullVersionActivity's
 * iapManager, choosing the product id and product type from the integer code given at
 * construction.
 */
package com.meldaro.kids.breastfeeding.features.iap.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    private final FullVersionActivity activity;
    /**
     * Set to 1 by the full-version card and 2 by the yearly card, and to 0 once a promo code is
     * accepted on the trial card.
     */
    private final int type;

    public ActionClickListener(final FullVersionActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // 0: trial yearly subscription, 1: full version, anything else: yearly subscription
        switch (type) {
            case 0:
                activity.iapManager.startPurchase("pro_subscription_for_year_trial", "subs");
                break;
            case 1:
                activity.iapManager.startPurchase("full_version", "inapp");
                break;
            default:
                activity.iapManager.startPurchase("pro_subscription_for_year", "subs");
                break;
        }
    }
}

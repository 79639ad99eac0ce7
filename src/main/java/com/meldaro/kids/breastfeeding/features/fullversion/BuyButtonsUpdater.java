/*
 * Builds the paywall buy buttons from the store's product list and places them in the activity's
 * variant container. Each product is sorted into month, year or lifetime by its id prefix. It is
 * skipped unless remote config turns that button on; otherwise it becomes a FullVersionBuyVariant
 * with a header, a highlight color and a BuyButtonClickListener. The ownership flags from
 * OwnedItemsListener choose between the free-trial layout and the plain one, and the buttons are
 * then added in the order of their configured positions. Because it changes views,
 * PurchaseUpdateListener runs it on the UI thread.
 */
package com.meldaro.kids.breastfeeding.features.fullversion;

import android.view.View;
import android.widget.TextView;

import com.meldaro.kids.breastfeeding.features.fullversion.entities.FullVersionBuyVariant;
import com.meldaro.kids.breastfeeding.features.iap.AppPurchase;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BuyButtonsUpdater implements Runnable {
    public final PurchaseUpdateListener owner;
    /**
     * Products from the store. Each element is cast to AppPurchase, so an element of any other
     * type throws ClassCastException.
     */
    public final List purchases;
    /**
     * True when an owned purchase had the monthly prefix; the year and lifetime flags below work
     * the same way.
     */
    public final boolean monthPurchased;
    public final boolean yearPurchased;
    public final boolean lifetimePurchased;

    public BuyButtonsUpdater(PurchaseUpdateListener owner, List purchases, boolean monthPurchased, boolean yearPurchased, boolean lifetimePurchased) {
        this.owner = owner;
        this.purchases = purchases;
        this.monthPurchased = monthPurchased;
        this.yearPurchased = yearPurchased;
        this.lifetimePurchased = lifetimePurchased;
    }

    @Override
    public final void run() {
        // These stay null when no product of that kind is listed or its button is turned off, and
        // then nothing is added for that kind below.
        View monthButton = null;
        View yearButton = null;
        View lifetimeButton = null;
        FullVersionActivity2 activity = owner.owner.activity;
        for (Object item : purchases) {
            AppPurchase purchase = (AppPurchase) item;
            String sku = purchase.getSku();
            // Prefixes are tested month, then year, then lifetime, so an id that matches more than
            // one goes to the first. If several products share a prefix, the last one overwrites
            // the button kept for placement.
            if (sku.startsWith(activity.iapManager.subMonthStartingString())
                    && activity.breastFeedingRemoteConfig.showBuyButtonMonth()) {
                String headerText = activity.breastFeedingRemoteConfig.buyButtonMonthHeaderText();
                // The trial period is saved on the activity for the monthly product; the lifetime
                // branch saves none.
                activity.monthTrial = purchase.getFreeTrialPeriod();
                // An empty header text gives an empty header and a false header flag; otherwise
                // the text is looked up as a string resource name. The highlight color is passed
                // only when highlighting is on for this button, else an empty string.
                FullVersionBuyVariant variant = new FullVersionBuyVariant(activity.getString(2131952208),
                        activity.getString(2131952205), purchase,
                        headerText.isEmpty() ? "" : AppUtils.getStringResId(activity, headerText),
                        !headerText.isEmpty(),
                        activity.breastFeedingRemoteConfig.highlightBuyButtonMonth()
                        ? activity.breastFeedingRemoteConfig.buyButtonHighlightColor() : "",
                        new BuyButtonClickListener(owner, sku, 0));
                boolean showFreeTrial = activity.breastFeedingRemoteConfig.showFreeTrialForButtonMonthlySubscription();
                boolean purchased = monthPurchased;
                // The trial layout is used only when the trial is on and the product is not owned.
                // An owned product gets the plain button with purchased set, even when the trial
                // is on.
                monthButton = showFreeTrial && !purchased
                        ? activity.buyButtonWithFreeTrial(activity.fullVersionBuyVariants, variant)
                        : activity.buyButton(activity.fullVersionBuyVariants, variant, purchased);
                TextView priceInfo = (TextView) activity.findViewById(2131362527);
                // 0 is View.VISIBLE. When this product is absent or turned off, the price block
                // keeps whatever state it had.
                priceInfo.setVisibility(0);
                String title = activity.getString(2131952485);
                String firstLabel = activity.getString(2131952484);
                String firstPrice = purchase.getPrice();
                String secondLabel = activity.getString(2131952483);
                String secondPrice = purchase.getPrice();
                // Three lines: a title, then two labelled lines, each showing the product price.
                priceInfo.setText(title + "\n" + firstLabel + " " + firstPrice
                        + "\n" + secondLabel + " " + secondPrice);
            } else if (sku.startsWith(activity.iapManager.subYearStartingString())
                    && activity.breastFeedingRemoteConfig.showBuyButtonYear()) {
                String headerText = activity.breastFeedingRemoteConfig.buyButtonYearHeaderText();
                activity.yearTrial = purchase.getFreeTrialPeriod();
                FullVersionBuyVariant variant = new FullVersionBuyVariant(activity.getString(2131952209),
                        activity.getString(2131952206), purchase,
                        headerText.isEmpty() ? "" : AppUtils.getStringResId(activity, headerText),
                        !headerText.isEmpty(),
                        activity.breastFeedingRemoteConfig.highlightBuyButtonYear()
                        ? activity.breastFeedingRemoteConfig.buyButtonHighlightColor() : "",
                        new BuyButtonClickListener(owner, sku, 1));
                boolean showFreeTrial = activity.breastFeedingRemoteConfig.showFreeTrialForButtonYearlySubscription();
                boolean purchased = yearPurchased;
                yearButton = showFreeTrial && !purchased
                        ? activity.buyButtonWithFreeTrial(activity.fullVersionBuyVariants, variant)
                        : activity.buyButton(activity.fullVersionBuyVariants, variant, purchased);
                TextView priceInfo = (TextView) activity.findViewById(2131362528);
                priceInfo.setVisibility(0);
                String title = activity.getString(2131952947);
                String firstLabel = activity.getString(2131952946);
                String firstPrice = purchase.getPrice();
                String secondLabel = activity.getString(2131952945);
                String secondPrice = purchase.getPrice();
                priceInfo.setText(title + "\n" + firstLabel + " " + firstPrice
                        + "\n" + secondLabel + " " + secondPrice);
            } else if (sku.startsWith(activity.iapManager.fulLVersionStartingString())
                    && activity.breastFeedingRemoteConfig.showBuyButtonLifetime()) {
                String headerText = activity.breastFeedingRemoteConfig.buyButtonLifetimeHeaderText();
                // Built like the monthly case, but no trial period is saved and no price block is
                // filled.
                FullVersionBuyVariant variant = new FullVersionBuyVariant(activity.getString(2131952207),
                        activity.getString(2131952204), purchase,
                        headerText.isEmpty() ? "" : AppUtils.getStringResId(activity, headerText),
                        !headerText.isEmpty(),
                        activity.breastFeedingRemoteConfig.highlightBuyButtonLifetime()
                        ? activity.breastFeedingRemoteConfig.buyButtonHighlightColor() : "",
                        new BuyButtonClickListener(owner, sku, 2));
                boolean showFreeTrial = activity.breastFeedingRemoteConfig.showFreeTrialForButtonLifetimePurchase();
                boolean purchased = lifetimePurchased;
                lifetimeButton = showFreeTrial && !purchased
                        ? activity.buyButtonWithFreeTrial(activity.fullVersionBuyVariants, variant)
                        : activity.buyButton(activity.fullVersionBuyVariants, variant, purchased);
            }
        }
        int monthPosition = activity.breastFeedingRemoteConfig.paywallSubMonthProductPosition();
        int yearPosition = activity.breastFeedingRemoteConfig.paywallSubYearProductPosition();
        int lifetimePosition = activity.breastFeedingRemoteConfig.paywallInAppLifetimeProductPosition();
        ArrayList<Integer> positions = new ArrayList<>();
        positions.add(Integer.valueOf(monthPosition));
        positions.add(Integer.valueOf(yearPosition));
        positions.add(Integer.valueOf(lifetimePosition));
        // The sorted positions give the insertion order. For example, month 2, year 0 and lifetime
        // 1 sort to [0, 1, 2], which adds year, then lifetime, then month.
        Collections.sort(positions);
        // Add the buttons in the order of their configured positions, each one at most once
        boolean monthAdded = false;
        boolean yearAdded = false;
        boolean lifetimeAdded = false;
        // Equal positions add their buttons in month, year, lifetime order at the first matching
        // value. For example, month 1, year 1 and lifetime 0 sort to [0, 1, 1]: 0 adds lifetime,
        // the first 1 adds month and year, and the flags make the second 1 add nothing.
        for (Integer position : positions) {
            int value = position;
            if (monthButton != null && value == monthPosition && !monthAdded) {
                activity.fullVersionBuyVariants.addView(monthButton);
                monthAdded = true;
            }
            if (yearButton != null && value == yearPosition && !yearAdded) {
                activity.fullVersionBuyVariants.addView(yearButton);
                yearAdded = true;
            }
            if (lifetimeButton != null && value == lifetimePosition && !lifetimeAdded) {
                activity.fullVersionBuyVariants.addView(lifetimeButton);
                lifetimeAdded = true;
            }
        }
    }
}

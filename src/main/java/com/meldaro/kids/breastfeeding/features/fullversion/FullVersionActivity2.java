/*
 * Shows the paywall screen: a feature list plus buy buttons built from store purchase data. When
 * remote config turns the slider on, the list is a horizontal carousel with dot indicators that
 * AutoScrollHandler advances every 3500 ms. onCreate injects dependencies, starts the purchase
 * loading chain through IAPManager and sets up the list. onStart posts the first scroll message,
 * and onStop or a touch removes it. Purchase results travel through listener objects built here,
 * each given this activity. The package-private button builders and showTrialDialog have no caller
 * in this class and rely on fields such as selectedSku, monthTrial and yearTrial being set first.
 */
package com.meldaro.kids.breastfeeding.features.fullversion;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.SmoothLinearLayoutManager;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.dialogs.AppLongToast;
import com.meldaro.kids.breastfeeding.features.fullversion.entities.FullVersionBuyVariant;
import com.meldaro.kids.breastfeeding.features.fullversion.entities.FullVersionFeature;
import com.meldaro.kids.breastfeeding.features.fullversion.lists.FullVersionFeaturesListAdapter;
import com.meldaro.kids.breastfeeding.features.iap.AppPurchase;
import com.meldaro.kids.breastfeeding.features.iap.IAPManager;
import com.meldaro.kids.breastfeeding.features.iap.IIAPManagerListener;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.ui.DotsIndicatorDecoration;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;
import com.meldaro.library.common.utils.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class FullVersionActivity2
        extends TrackableActivity {

    /**
     * Reads the year, week and day parts at the start of a duration string such as P1W or P7D.
     * Groups 2, 4 and 6 hold the digits, and groups 1, 3 and 5 tell whether each part appeared.
     */
    private static final String REGEX = "^P((\\d*)Y)?((\\d*)W)?((\\d*)D)?";
    private static final int HANDLER_MESSAGE = 1;
    private static final int HANDLER_MESSAGE_DELAY = 3500;
    /**
     * Built with the activity, so the Handler binds to the looper of the thread that constructs
     * it; AutoScrollHandler reads fullVersionFeatures back from this instance on every tick.
     */
    final Handler timer = new AutoScrollHandler(this);

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Inject
    BreastFeedingRemoteConfig breastFeedingRemoteConfig;

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    /**
     * One store connection for the screen; onCreate opens it through loadOwnedPurchases and
     * onDestroy releases it.
     */
    final IAPManager iapManager = new IAPManager();

    /**
     * Set to true just before a purchase started from the trial dialog.
     */
    boolean isFromDialog = false;
    LinearLayout fullVersionBuyVariants;
    /**
     * SKU to buy; no method here assigns it, and showTrialDialog calls startsWith on it, so it
     * must be non-null by then.
     */
    String selectedSku;
    /**
     * Trial durations in the P..Y..W..D form that getTrialDaysCount parses; showTrialDialog parses
     * one of them, so the one it picks must be non-null.
     */
    String monthTrial;
    String yearTrial;
    /**
     * Filled by setFeaturesList, which onCreate calls before the decoration, the adapter and the
     * start-point scroll read it.
     */
    private FullVersionFeature[] features;
    /**
     * AutoScrollHandler reads this list's layout manager and adapter on every tick, so onCreate
     * must set both before onStart posts the first message.
     */
    RecyclerView fullVersionFeatures;

    // region implement abstract methods
    @Override
    public @NonNull BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Override
    public @NonNull BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    @Override
    public String getScreenName() {
        return "FullVersionActivity";
    }

    @Override
    public int getLayoutResId() {
        // The remote-config slider flag picks the layout. onCreate and onStart read the same flag
        // to choose carousel behaviour, so all three agree as long as the flag keeps returning the
        // same value.
        int layout = R.layout.activity_full_version_listview;
        if (breastFeedingRemoteConfig.useSliderForFeaturesList()) {
            layout = R.layout.activity_full_version_webview;
        }

        return layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so breastFeedingRemoteConfig and the other
        // injected fields exist before anything reads them, getLayoutResId included.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.menu_full_version);

        AppUtils.trackScreenFrom(this, "paywall", breastFeedingSettings.isAnalyticsEnabled());

        fullVersionBuyVariants = findViewById(R.id.full_version_buy_variants);
        // Starts the purchase loading chain; results come back through the listener objects it
        // creates, not through a return value.
        loadIAPs();
        // Must run before the list setup below, which reads features for the dot count, the
        // adapter and the start position; features is still null until this call.
        setFeaturesList();
        fullVersionFeatures = findViewById(R.id.full_version_features);
        LinearLayoutManager linearLayoutManager;
        boolean useSlider = breastFeedingRemoteConfig.useSliderForFeaturesList();
        // Slider mode gives a horizontal list with one indicator dot per feature, coloured from
        // the theme accent; otherwise the list is vertical with nested scrolling turned off.
        if (useSlider) {
            linearLayoutManager = new SmoothLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            fullVersionFeatures.setLayoutManager(linearLayoutManager);
            fullVersionFeatures.addItemDecoration(
                    new DotsIndicatorDecoration(
                            12,
                            16,
                            16,
                            features.length,
                            UIUtils.colorFromAttrs(this, R.attr.colorAccent),
                            UIUtils.colorAccent(this)));
        } else {
            linearLayoutManager = new SmoothLinearLayoutManager(this);
            fullVersionFeatures.setLayoutManager(linearLayoutManager);
            fullVersionFeatures.setNestedScrollingEnabled(false);
        }
        fullVersionFeatures.setAdapter(new FullVersionFeaturesListAdapter(Arrays.asList(features), breastFeedingThemeManager, breastFeedingRemoteConfig.useSliderForFeaturesList()));
        // Only the carousel gets the touch pause and the far-off start position, because the
        // vertical list has no auto-scroll.
        if (useSlider) {
            fullVersionFeatures.setOnTouchListener(this::handleBuyAreaTouch);
            scrollFeaturesToStartPoint(features);
        }
        // Snapping settles each fling with one item centred, in either orientation.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(fullVersionFeatures);
        // Both footer views only open a link taken from string resources; neither makes a store
        // call.
        findViewById(R.id.full_version_restore)
                .setOnClickListener(v -> Utils.openLink(FullVersionActivity2.this, getString(R.string.link_terms)));
        findViewById(R.id.full_version_policy)
                .setOnClickListener(v -> Utils.openLink(FullVersionActivity2.this, getString(R.string.link_policy)));
    }

    @Override
    public void onDestroy() {
        // Releases the store connection before the activity is torn down.
        iapManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results reach IAPManager only when AppUtils.isHuawei is true and the request code is
        // IAPManager's own; super still receives every result.
        if (AppUtils.isHuawei()) {
            if (requestCode == iapManager.getReqCode()) {
                iapManager.handleActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the carousel auto-scrolls; the first tick arrives 3500 ms after the screen starts.
        if (breastFeedingRemoteConfig.useSliderForFeaturesList()) {
            timer.sendEmptyMessageDelayed(HANDLER_MESSAGE, HANDLER_MESSAGE_DELAY);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing pending ticks ends AutoScrollHandler's reposting loop while the screen is
        // hidden; onStart restarts it.
        timer.removeMessages(HANDLER_MESSAGE);
    }
    // endregion

    @NonNull
    final View buyButton(@NonNull ViewGroup parent, @NonNull FullVersionBuyVariant variant, boolean isPlaceholder) {
        // Inflates one buy option. A placeholder keeps the chevron, hides the price, sub-price and
        // header, and gets no click listener. A real option binds the listener, header and price,
        // plus a per-month price for year plans.
        View itemView = LayoutInflater.from(FullVersionActivity2.this).inflate(R.layout.item_buy_variant, parent, false);
        // An empty buttonColor keeps the layout's background. Otherwise Color.parseColor must
        // accept the string, since it throws IllegalArgumentException for a colour it cannot
        // parse.
        if (!variant.buttonColor.isEmpty()) {
            itemView.findViewById(R.id.button_text_container)
                    .getBackground().setTint(Color.parseColor(variant.buttonColor));
        }
        // The chevron drawable is chosen by the parent's layout direction.
        if (UIUtils.isRtl(parent)) {
            itemView.findViewById(R.id.button_text_chevron).setBackground(
                    ContextCompat.getDrawable(FullVersionActivity2.this, R.drawable.chevrons_right_new)
            );
        } else {
            itemView.findViewById(R.id.button_text_chevron).setBackground(
                    ContextCompat.getDrawable(FullVersionActivity2.this, R.drawable.chevrons_left_new)
            );
        }
        if (isPlaceholder) {
            itemView.findViewById(R.id.button_text_chevron).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.button_text_price).setVisibility(View.GONE);
            itemView.findViewById(R.id.button_text_sub_price).setVisibility(View.GONE);
            itemView.findViewById(R.id.button_text_header).setVisibility(View.INVISIBLE);
        } else {
            itemView.findViewById(R.id.button_text_container).setOnClickListener(variant.listener);
            TextView header = itemView.findViewById(R.id.button_text_header);
            // The header changes only when the variant asks for one with non-empty text. A free
            // trial replaces the text with a day count, so P1W shows 7 days, and leaves visibility
            // as inflated. Without a trial, the header is made visible and shows headerText.
            if (variant.showHeader && !variant.headerText.isEmpty()) {
                String trialPeriod = variant.appPurchase.getFreeTrialPeriod();
                if (trialPeriod != null && !trialPeriod.isEmpty()) {
                    int trialDays = getTrialDaysCount(trialPeriod);
                    String trialText = getString(R.string.paywall_trial);
                    String daysText = getString(R.string.label_days);
                    String headerText = trialText + ": " + trialDays + " " + daysText;
                    header.setText(headerText);
                } else {
                    if (header.getVisibility() != View.VISIBLE)
                        header.setVisibility(View.VISIBLE);

                    header.setText(variant.headerText);
                }
            }
            ((TextView) itemView.findViewById(R.id.button_text_price)).setText(variant.appPurchase.getPrice());

            TextView subPrice = itemView.findViewById(R.id.button_text_sub_price);
            // A SKU counts as yearly when it starts with IAPManager's year prefix. The sub-price
            // also needs both remote flags, and an empty getSubPrice result hides the label.
            boolean itemIsYearSubscription = variant.appPurchase.getSku().startsWith(iapManager.subYearStartingString());
            boolean showBuyButtonYear = itemIsYearSubscription && breastFeedingRemoteConfig.showBuyButtonYear();
            boolean showSubPriceLabel = breastFeedingRemoteConfig.paywallButtonYearIsShowingPerMonthPrice();

            if (itemIsYearSubscription && showBuyButtonYear && showSubPriceLabel) {
                subPrice.setVisibility(View.VISIBLE);
                String priceText = getSubPrice(variant.appPurchase, UIUtils.isRtl(parent));
                if (priceText.isEmpty())
                    subPrice.setVisibility(View.GONE);
                else
                    subPrice.setText(priceText);
            } else {
                subPrice.setVisibility(View.GONE);
            }
        }
        ((TextView) itemView.findViewById(R.id.button_text_period)).setText(variant.periodResId);
        return itemView;
    }

    @NonNull
    final View buyButtonWithFreeTrial(@NonNull ViewGroup parent, @NonNull FullVersionBuyVariant variant) {
        // Unlike buyButton, the whole month view is clickable and the trial text includes the
        // price, shaped as <trial>: 7 <days>. <then> <price> <period>. When there is no trial
        // period, trial_info keeps its layout text.
        View itemView = LayoutInflater.from(FullVersionActivity2.this).inflate(R.layout.item_buy_variant_month, parent, false);
        itemView.findViewById(R.id.full_version_buy_month).setOnClickListener(variant.listener);
        TextView trialInfo = itemView.findViewById(R.id.trial_info);
        String freeTrialPeriod = variant.appPurchase.getFreeTrialPeriod();
        // Only null is checked here. An empty period reaches getTrialDaysCount, where the pattern
        // finds nothing and the count is 0.
        if (freeTrialPeriod != null) {
            int trialDays = getTrialDaysCount(freeTrialPeriod);
            String period = variant.periodForFreeTrial;
            String trialText = getString(R.string.paywall_trial);
            String daysText = getString(R.string.label_days);
            String thenText = getString(R.string.thenPrice);
            String priceText = variant.appPurchase.getPrice();
            String freeTrialBadgeText = trialText + ": " + trialDays + " " + daysText + ". " + thenText + " " + priceText + " " + period + ".";
            trialInfo.setText(freeTrialBadgeText);
        }
        return itemView;
    }

    private String formatEvent(String param) {
        // Prefixes SKU event labels with the source screen. For example, from_screen settings and
        // label year_dialog give settings_year_dialog.
        String from = getFrom();
        StringBuilder sb = new StringBuilder();
        sb
                .append(from)
                .append("_")
                .append(param);
        return sb.toString();
    }

    private String getFrom() {
        String from = "unknown";
        // Without the from_screen extra, the prefix is unknown. If the extra exists but is not a
        // String, getStringExtra returns null and the label starts with null.
        if (getIntent().hasExtra("from_screen")) {
            from = getIntent().getStringExtra("from_screen");
        }
        return from;
    }

    // price in micros divided by 12 and converted to whole currency units
    private String getSubPrice(AppPurchase appPurchase, boolean isRtl) {
        // making sure product info will not break app
        if (appPurchase.getPriceMicros() == null) {
            return "";
        }

        if (appPurchase.getCurrency() == null) {
            return "";
        }

        // Integer division truncates at both steps. For example, 23,990,000 micros / 12 =
        // 1,999,166, then / 1,000,000 = 1, so the label shows 1 with no decimals.
        String price = String.valueOf((appPurchase.getPriceMicros() / 12L) / 1000000L);
        // Currency.getInstance needs a valid ISO 4217 code and throws IllegalArgumentException
        // otherwise; getSymbol uses the default locale.
        String currency = Currency.getInstance(appPurchase.getCurrency()).getSymbol();

        // The year label is lowercased with the default locale and placed first in right-to-left
        // layouts, last otherwise.
        String lowerCasePeriod = getResources().getString(R.string.label_year).toLowerCase();
        if (isRtl) {
            return lowerCasePeriod + " " + currency + " " + price;
        } else {
            return price + " " + currency + " " + lowerCasePeriod;
        }
    }

    private int getTrialDaysCount(String trial) {
        // Sums the parts into days: Y counts 365, W (stored in months) counts 7 and D counts 1.
        // P1W3D gives 7 + 3 = 10, and P1Y gives 365. The pattern is anchored with ^, so find
        // succeeds at most once, and input not starting with P yields 0.
        int days = 0;
        int months = 0;
        int years = 0;
        Pattern r = Pattern.compile(REGEX);
        Matcher m = r.matcher(trial);
        while (m.find()) {
            if (m.group(1) != null) {
                years += Integer.parseInt(m.group(2)) * 365;
            }
            if (m.group(3) != null) {
                months += Integer.parseInt(m.group(4)) * 7;
            }
            if (m.group(5) != null) {
                days += Integer.parseInt(m.group(6));
            }
        }
        days = days + months + years;
        return days;
    }

    private boolean handleBuyAreaTouch(View v, MotionEvent event) {
        // Pauses the carousel while a finger is down and schedules one tick on release or cancel;
        // the hasMessages check keeps a second loop from starting. Returning false leaves the
        // event to the list, so dragging and snapping still work.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                timer.removeMessages(HANDLER_MESSAGE);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!timer.hasMessages(HANDLER_MESSAGE)) {
                    timer.sendEmptyMessageDelayed(HANDLER_MESSAGE, HANDLER_MESSAGE_DELAY);
                }
                break;
        }
        return false;
    }

    final void loadOwnedItemsAndDetails(@NonNull IIAPManagerListener callback) {
        // Queries owned one-time items and hands the result to a DelegatingListener built with
        // this activity, the caller's callback and 1.
        iapManager.getOwnedItems("inapp", new DelegatingListener(this, callback, 1));
    }

    final void loadPurchasesFromStore(@NonNull List<String> inApp, @NonNull List<String> subs, @NonNull IIAPManagerListener callback) {
        // Requests store details for the inApp SKUs; the OwnedItemsListener it builds receives
        // this activity, the subs list, the callback and 1.
        iapManager.getDetails("inapp", inApp, new OwnedItemsListener(this, subs, callback, 1));
    }

    private void loadOwnedPurchases(@NonNull IIAPManagerListener callback) {
        // Opens the store connection; IAPManager.onCreate gets this activity and a
        // PaywallPurchaseListener built around callback.
        iapManager.onCreate(this, new PaywallPurchaseListener(this, callback));
    }

    private void loadIAPs() {
        // One lifetime SKU and two subscription SKUs, month first and then year, all from remote
        // config.
        List<String> inApp = Collections.singletonList(breastFeedingRemoteConfig.purchaseLifetime());
        List<String> subs = Arrays.asList(breastFeedingRemoteConfig.subscriptionMonth(), breastFeedingRemoteConfig.subscriptionYear());

        // loading details in case any in app item is already purchased
        loadOwnedPurchases(new OwnedItemsListener(this, inApp, subs, 0));
    }

    private void confirmTrialPurchase(String targetSubStartWith, DialogInterface dialog, int which) {
        // The dialog closes and the yes click is tracked before the store check. If IAPManager can
        // buy selectedSku, isFromDialog is set before the subscription purchase starts. Otherwise
        // a start error is tracked and a connection toast is shown.
        dialog.dismiss();
        trackEvent("buy_trial_dialog", "yes");
        if (iapManager.canPurchase(selectedSku)) {
            trackSkuEvent("buy_start", targetSubStartWith + "_dialog");
            isFromDialog = true;
            iapManager.startPurchase(selectedSku, "subs");
        } else {
            trackSkuEvent("buy_start_error", targetSubStartWith + "_dialog");
            AppLongToast.show(this, FullVersionActivity2.this.getString(R.string.store_connection_issues));
        }
    }

    private void declineTrial(DialogInterface dialog, int which) {
        trackEvent("buy_trial_dialog", "no");
        dialog.dismiss();
    }

    private void trackTrialShown(DialogInterface dialog) {
        trackEvent("buy_trial_dialog", "show");
    }

    private void scrollFeaturesToStartPoint(FullVersionFeature[] features) {
        // Jumps to a position near the middle of the int range, which leaves room to scroll in
        // both directions. The jump lands there only if the adapter reports at least that many
        // items.
        int featuresListSize = features.length;
        int centeredPosition;
        // Integer.MAX_VALUE / 2 is 1,073,741,823. Four features give 1,073,741,823 - 3 =
        // 1,073,741,820, and five features give 1,073,741,823 - 3 = 1,073,741,820 as well.
        if (featuresListSize % 2 == 0) {
            centeredPosition = (Integer.MAX_VALUE / 2) - (featuresListSize - 1);
        } else {
            centeredPosition = (Integer.MAX_VALUE / 2) - (featuresListSize - 2);
        }
        fullVersionFeatures.getLayoutManager().scrollToPosition(centeredPosition);
    }

    private void setFeaturesList() {
        // When AppUtils.isHuawei is true, every FullVersionFeature value is listed; otherwise only
        // these four, in this order.
        if (AppUtils.isHuawei()) {
            features = FullVersionFeature.values();
        } else {
            features = new FullVersionFeature[]{
                    FullVersionFeature.DESKTOP_WIDGETS,
                    FullVersionFeature.NO_ADS,
                    FullVersionFeature.EXPORT_TO_EXCEL,
                    FullVersionFeature.UNLIMITED_AMOUNT_OF_WIDGETS
            };
        }
    }

    // region trial dialog with buttons
    final void showTrialDialog() {
        String targetSubStartWith;
        int appropriateTrial;
        // A month-prefixed SKU uses monthTrial. Any other SKU is treated as yearly and uses
        // yearTrial, and the day count goes into the message.
        if (selectedSku.startsWith(iapManager.subMonthStartingString())) {
            targetSubStartWith = iapManager.subMonthStartingString();
            appropriateTrial = getTrialDaysCount(monthTrial);
        } else {
            targetSubStartWith = iapManager.subYearStartingString();
            appropriateTrial = getTrialDaysCount(yearTrial);
        }

        String daysCount = String.valueOf(appropriateTrial);
        // The dialog is not cancelable, so it closes only through its two buttons; each button and
        // each show send a buy_trial_dialog event.
        Dialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.start_your_trial)
                .setMessage(String.format(getResources().getString(R.string.trial_started_info_message), daysCount))
                .setCancelable(false)
                .setPositiveButton(R.string.ok,
                        (dialog1, which) -> confirmTrialPurchase(targetSubStartWith, dialog1, which))
                .setNegativeButton(R.string.not_now, (dialog2, which) -> declineTrial(dialog2, which)).create();
        dialog.setOnShowListener(di -> FullVersionActivity2.this.trackTrialShown(di));
        dialog.show();
    }
    // endregion

    private void trackEvent(String action, String label) {
        AppUtils.track(this, "paywall", action, label, breastFeedingSettings.isAnalyticsEnabled());
    }

    final void trackSkuEvent(String action, String label) {
        // Same paywall category and analytics switch as trackEvent, but the label is prefixed with
        // the source screen through formatEvent.
        AppUtils.track(this, "paywall", action, formatEvent(label), breastFeedingSettings.isAnalyticsEnabled());
    }
}

/*
 * Screen that offers the paid options: it sets up the toolbar, a swipeable feature carousel and
 * two link labels, then asks the IAP manager for store details and lets listener callbacks reveal
 * the priced cards. Details load in a chain. The one-time product is requested here, its callback
 * requests the two yearly subscriptions, and that callback fills the subscription cards and ends
 * the progress state. The three handle*Retrieving methods are called back from those listeners to
 * set prices and attach click listeners that start purchases through the shared iapManager field.
 */
package com.meldaro.kids.breastfeeding.features.iap.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.components.support.CirclePagerIndicatorDecorator;
import com.meldaro.kids.breastfeeding.features.iap.AppPurchase;
import com.meldaro.kids.breastfeeding.features.iap.IAPManager;
import com.meldaro.kids.breastfeeding.features.iap.ui.features.FeaturesAdapter;
import com.meldaro.kids.breastfeeding.features.iap.ui.features.entity.FlavorFeatures;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.Collections;

import javax.inject.Inject;

public class FullVersionActivity extends TrackableActivity {

    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    BreastFeedingRemoteConfig breastFeedingRemoteConfig;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;
    /**
     * Package-visible so the listeners in this package can start purchases and further detail
     * requests through it. It is set to null in onDestroy, so it is usable only between onCreate
     * and onDestroy.
     */
    IAPManager iapManager = new IAPManager();
    private static final String CATEGORY = "FullVersion";

    /**
     * Has the DialogInterface.OnClickListener shape, so it can be passed as a method reference for
     * a dialog's negative button; id is ignored.
     */
    static void cancelDialog(final DialogInterface dialog, final int id) {
        dialog.cancel();
    }

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    @Override
    public String getScreenName() {
        return CATEGORY;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // The IAP manager sees the result first; when it reports the result as handled, the base
        // class never receives it.
        if (iapManager.handleActivityResult(requestCode, resultCode, data)) return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_full_version;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the fields returned by breastFeedingSettings()
        // and breastFeedingThemeManager() are already set when the base class's onCreate executes.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);

        // Registered with a listener that ignores every event; each detail request passes its own
        // listener to getDetails instead.
        iapManager.onCreate(this, new IIAPManagerListenerImpl());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        RecyclerView featuresRecyclerView = findViewById(R.id.features_view);
        setupFeaturesList(featuresRecyclerView);

        TextView privacyPolicyLabel = findViewById(R.id.privacy_policy_label);
        String privacyPolicyText = getString(R.string.privacy_policy);
        String privacyPolicyUrl = getString(R.string.link_privacy);
        setupPrivacyText(privacyPolicyLabel, privacyPolicyText, privacyPolicyUrl);

        TextView termsOfUseLabel = findViewById(R.id.terms_of_use_label);
        String termsOfUseText = getString(R.string.terms_of_use);
        String termsOfUseUrl = getString(R.string.link_end_user_license_agreement);
        setupPrivacyText(termsOfUseLabel, termsOfUseText, termsOfUseUrl);

        View purchaseView = findViewById(R.id.purchase_view);
        View progressView = findViewById(R.id.progress_view);
        TextView messageView = findViewById(R.id.message_view);
        // Stays hidden unless the subscription callback gets no products while purchaseView is
        // still hidden.
        messageView.setVisibility(View.GONE);

        // This listener prices the one-time product card and then issues the subscription request,
        // so both callbacks share these three views.
        FullVersionPurchaseListener callback = new FullVersionPurchaseListener(this, purchaseView, progressView, messageView);
        iapManager.getDetails("inapp", Collections.singletonList("full_version"), callback);
    }

    private void setupFeaturesList(@NonNull RecyclerView featuresRecyclerView) {
        // The feature list comes from FlavorFeatures for the current build flavor. The pager snap
        // helper makes the list move one page per swipe, and the decorator draws the page
        // indicator.
        FeaturesAdapter adapter = new FeaturesAdapter(FlavorFeatures.featureForCurrentFlavor(this));
        featuresRecyclerView.addItemDecoration(new CirclePagerIndicatorDecorator(this));
        featuresRecyclerView.setAdapter(adapter);
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(featuresRecyclerView);
    }

    public static void setupPrivacyText(@NonNull TextView termsOfUseLabel, @NonNull String termsOfUseText, @NonNull String termsOfUseUrl) {
        // Text and URL are placed into an anchor tag as they are. Html.fromHtml turns the tag into
        // a link span, and LinkMovementMethod is what makes a tap on that span open the URL.
        String termsOfUseHtml = "<a href=\"" + termsOfUseUrl + "\">" + termsOfUseText + "</a>";
        termsOfUseLabel.setLinkTextColor(UIUtils.colorFromAttrs(termsOfUseLabel.getContext(), R.attr.mainColor));
        termsOfUseLabel.setText(Html.fromHtml(termsOfUseHtml));
        termsOfUseLabel.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupToolbar(@NonNull Toolbar toolbar) {
        toolbar.setTitle(R.string.pro_version_title);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Called right after setSupportActionBar, so the action bar here is the toolbar just
        // installed; up navigation shows the back arrow set above.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        iapManager.onDestroy();
        // Cleared after the manager's own teardown; nothing in this class uses it after this
        // point.
        iapManager = null;
    }

    final void handleFullVersionRetrieving(final @NonNull AppPurchase purchase,
                                           final @NonNull View linearLayout,
                                           final @NonNull TextView priceLabel) {
        priceLabel.setText(purchase.getPrice());
        linearLayout.setVisibility(View.VISIBLE);
        // Code 1 makes a tap start the one-time full_version purchase.
        linearLayout.setOnClickListener(new ActionClickListener(this, 1));
    }

    final void handleSaleSubscriptionRetrieving(final @NonNull AppPurchase purchase,
                                                final @NonNull View linearLayout,
                                                final @NonNull TextView promoPriceLabel,
                                                final @NonNull TextView priceLabel,
                                                final @NonNull TextView discountedPriceLabel) {
        linearLayout.setVisibility(View.VISIBLE);
        // Unlike the other cards, no price is shown and no purchase starts yet. A tap opens the
        // promo-code dialog, which fills the labels and swaps in the trial purchase listener only
        // when a code matches.
        linearLayout.setOnClickListener(new SaleSubscriptionClickListener(this, purchase, linearLayout, promoPriceLabel, priceLabel, discountedPriceLabel));
    }

    @SuppressLint("SetTextI18n")
    final void handleSubscriptionRetrieving(final @NonNull AppPurchase purchase,
                                            final @NonNull View linearLayout,
                                            final @NonNull TextView period,
                                            final @NonNull TextView price,
                                            final @NonNull TextView paymentTextView) {
        period.setText(purchase.getPrice());
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.setOnClickListener(new ActionClickListener(this, 2));
        // Each call appends the price to whatever text the label already holds. For example, a
        // label reading "Billed" with price "4.99 USD" becomes "Billed 4.99 USD". The period label
        // is overwritten with the price, and code 2 makes a tap start the yearly subscription.
        price.setText(price.getText().toString() + " " + purchase.getPrice());
        paymentTextView.setText(paymentTextView.getText().toString() + " " + purchase.getPrice());
    }

}

/*
 * Shows the full-version purchase screen: a bulleted feature list, two privacy links and a buy
 * button. The fragment gets its settings injected and starts its IAP manager in onAttach, and
 * destroys that manager when the view goes. The buy button disables itself and asks the manager
 * for the "full_version" in-app product details. The price is written into the button only when a
 * price is already known on a Google build.
 */
package com.meldaro.kids.breastfeeding.features.iap;

import app.callbacks.DelegatingClickListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.BaseFragment;
import com.meldaro.kids.breastfeeding.components.interfaces.IAnimate;
import com.meldaro.kids.breastfeeding.features.fullversion.DelegatingListener;
import com.meldaro.kids.breastfeeding.features.iap.ui.FullVersionActivity;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

import java.util.Collections;

import javax.inject.Inject;

public class FullVersionFragment extends BaseFragment implements IPurchaseFragment, IAnimate {

    /**
     * Only read in onViewCreated, so it must be set before the view is created for the button to
     * show it.
     */
    public String price;
    public TextView buyButton;

    @Inject
    BreastFeedingSettings breastFeedingSettings;
    /**
     * Set to null in onDestroyView, after which getIAPManager returns null.
     */
    public IIAPManager iapManager = new IAPManager();

    @Override
    public int getLayoutRes() {
        return 2131558704;
    }

    @Override
    public int getNavigationId() {
        return -1;
    }

    @Override
    public String getScreenName() {
        return "FullVersion";
    }

    @Override
    public IIAPManager getIAPManager() {
        return iapManager;
    }

    @Override
    public String getTitle() {
        return getString(2131952443);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection happens before super.onAttach so that breastFeedingSettings is set before the
        // base class can use it.
        BreastFeedingApplication.appComponent.inject(this);
        // The attaching context is cast to Activity, so this fragment must be hosted by an
        // activity.
        iapManager.onCreate((Activity) context, new DelegatingListener(this, context, 3));
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        iapManager.onDestroy();
        iapManager = null;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        buyButton = view.findViewById(R.id.fullBuyButton);
        buyButton.setOnClickListener(new DelegatingClickListener(this, 24));
        ((TextView) view.findViewById(R.id.fullText)).setText(getFullText());
        FullVersionActivity.setupPrivacyText((TextView) view.findViewById(R.id.privacyText2), getString(2131951813), getString(2131952752));
        FullVersionActivity.setupPrivacyText((TextView) view.findViewById(R.id.privacyText3), getString(2131951812), getString(2131952584));
        // Off Google builds, or with no price yet, the button keeps its layout text.
        if (AppUtils.isGoogle()) {
            if (price != null) {
                setPrice(buyButton, price);
            }
        }
    }

    public static void onBuyButtonClick(FullVersionFragment fullVersionFragment, View view) {
        // The button is disabled before the details request, so repeated taps cannot start a
        // second request.
        fullVersionFragment.buyButton.setEnabled(false);
        fullVersionFragment.iapManager.getDetails("inapp", Collections.singletonList("full_version"), new FullVersionPurchaseListener(fullVersionFragment));
    }

    /**
     * Builds a bold heading in the theme's accent colour, followed by five bulleted lines, and
     * parses the whole string as HTML.
     */
    private Spanned getFullText() {
        return Html.fromHtml("<b>" + "<font color=\"" + UIUtils.colorFromAttrs(getContext(), R.attr.fullVersionAccentColor) + "\">" + getString(2131952178) + "</font></b><br>"
                + newLineWithOrangeBullet(getString(2131952179)) +
                newLineWithOrangeBullet(getString(2131952184)) +
                newLineWithOrangeBullet(getString(2131952186)) +
                newLineWithOrangeBullet(getString(2131951976)) +
                newLineWithOrangeBullet(getString(2131952187))
        );
    }

    private String newLineWithOrangeBullet(@NonNull String str) {
        // Yields a line break, a bullet in the accent colour, then the text, for example
        // "<br><font color=...>&#8226;</font> text".
        return String.format("<br><font color=\"%s\">&#8226;</font> " + str, UIUtils.colorFromAttrs(getContext(), R.attr.fullVersionAccentColor));
    }

    @NonNull
    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    /**
     * Lays out label, price and cancellation note on three lines and shrinks the first and last to
     * 80%. With a 3-character label, a 5-character price and a 10-character note, the text is 20
     * long. The spans cover 0–3 and 10–20, leaving the price at full size.
     */
    public final void setPrice(TextView buyButton, String price) {
        String buyBtnText = getString(2131951897);
        String cancelInfoText = getString(2131952582);
        SpannableStringBuilder ssb = new SpannableStringBuilder(buyBtnText).append("\n").append(price).append("\n").append(cancelInfoText);
        ssb.setSpan(new RelativeSizeSpan(0.8f), 0, buyBtnText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(0.8f), ssb.length() - cancelInfoText.length(), ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        buyButton.setText(ssb);
    }
}

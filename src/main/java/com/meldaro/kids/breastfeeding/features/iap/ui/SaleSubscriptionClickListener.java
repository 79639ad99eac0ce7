/*
 * Click handler for the trial subscription card that asks for a promo code in a dialog before any
 * purchase can start. The code is checked against the remote config's promo code list. On a match,
 * the card is restyled, its labels are filled from the purchase, and its own click listener is
 * replaced, so the next tap starts the trial purchase instead of reopening the dialog.
 */
package com.meldaro.kids.breastfeeding.features.iap.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.features.iap.AppPurchase;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;

final class SaleSubscriptionClickListener implements View.OnClickListener {

    private final FullVersionActivity activity;
    private final View linearLayout;
    private final TextView promoPriceLabel;
    private final TextView priceLabel;
    private final AppPurchase purchase;
    /**
     * Receives the discounted-price label passed by FullVersionActivity; it gets the explanatory
     * text when a code matches.
     */
    private final TextView infoLabel;

    public SaleSubscriptionClickListener(final FullVersionActivity activity,
                                         final AppPurchase purchase,
                                         final View linearLayout,
                                         final TextView promoPriceLabel,
                                         final TextView priceLabel,
                                         final TextView infoLabel) {
        this.activity = activity;
        this.linearLayout = linearLayout;
        this.promoPriceLabel = promoPriceLabel;
        this.priceLabel = priceLabel;
        this.purchase = purchase;
        this.infoLabel = infoLabel;
    }

    @Override
    public final void onClick(final View v) {
        // The EditText is wrapped in a LinearLayout because LinearLayout.LayoutParams margins take
        // effect only inside a LinearLayout parent. 24 dp converted to pixels gives equal spacing
        // on every side.
        LinearLayout layout = new LinearLayout(activity);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int px = (int) UIUtils.dpToPx(activity.getResources(), 24.0F);
        layoutParams.setMargins(px, px, px, px);

        final EditText promoCodeEditText = new EditText(activity);
        promoCodeEditText.setLayoutParams(layoutParams);
        layout.addView(promoCodeEditText);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.pro_version_promocode_enter);
        builder.setView(layout);
        builder.setNegativeButton(R.string.cancel, FullVersionActivity::cancelDialog);
        builder.setPositiveButton(R.string.enter, (dialog, which) -> {
            // Exact, case-sensitive string match with no trimming, so "CODE " with a trailing
            // space does not match "CODE".
            if (activity.breastFeedingRemoteConfig.getPromoCodes().contains(promoCodeEditText.getText().toString())) {
                linearLayout.getBackground().setTint(UIUtils.colorFromAttrs(activity, R.attr.defaultCardColor));
                promoPriceLabel.setVisibility(View.VISIBLE);
                priceLabel.setText(purchase.getPrice());
                String text = activity.getString(R.string.pro_version_offer_old_price)
                        + " "
                        + activity.getString(R.string.pro_version_promocode_described_price);
                infoLabel.setText(text);
                infoLabel.setVisibility(View.VISIBLE);
                // Replacing the listener on the card itself means this dialog is not shown again
                // for this card while the activity lives.
                linearLayout.setOnClickListener(new ActionClickListener(activity, 0));
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_offline_title), Toast.LENGTH_LONG).show();
            }
        });
        builder.show();
    }
}

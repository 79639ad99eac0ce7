/*
 * Immutable value holder for one purchase option on the full-version screen. It carries display
 * strings for the period, trial period and header, a header visibility flag, a button color
 * string, the purchase it stands for and the click listener to attach. All fields are public final
 * and set once in the constructor.
 */
package com.meldaro.kids.breastfeeding.features.fullversion.entities;

import android.view.View;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.features.iap.AppPurchase;

public class FullVersionBuyVariant {

    public final String periodResId;
    public final String periodForFreeTrial;

    public final AppPurchase appPurchase;

    public final String headerText;
    public final boolean showHeader;
    public final String buttonColor;
    public final View.OnClickListener listener;

    public FullVersionBuyVariant(
            @NonNull String periodResId,
            @NonNull String periodForFreeTrial,
            @NonNull AppPurchase appPurchase,
            @NonNull String headerText,
            boolean showHeader,
            @NonNull String buttonColor,
            @NonNull View.OnClickListener listener
    ) {
        this.periodResId = periodResId;
        // Stored lower-cased with the default locale, so a value such as "7 Days" is kept as "7
        // days".
        this.periodForFreeTrial = periodForFreeTrial.toLowerCase();
        this.appPurchase = appPurchase;
        this.headerText = headerText;
        this.showHeader = showHeader;
        this.buttonColor = buttonColor;
        this.listener = listener;
    }

}

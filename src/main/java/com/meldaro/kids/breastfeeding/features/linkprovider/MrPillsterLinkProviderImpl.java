package com.meldaro.kids.breastfeeding.features.linkprovider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.library.common.markets.Market;

public class MrPillsterLinkProviderImpl implements MrPillsterLinkProvider {

    /**
     * Shared tail of both links; only the prefix before it differs.
     */
    private static final String POSTFIX = "com.meldaro.mrpillster&referrer=utm_source%3Dbf_icon_mrp%26utm_campaign%3Dbf_icon_mrp";
    private final Context context;

    public MrPillsterLinkProviderImpl(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public String pillsterStoreUri() {
        // The in-app store form: the GOOGLE_PLAY link prefix plus the shared tail.
        return Market.GOOGLE_PLAY.linkPrefix + POSTFIX;
    }

    @Override
    public String pillsterStoreUrl() {
        // The web form of the same link, for when the store link cannot be opened directly.
        return Market.GOOGLE_PLAY.webLinkPrefix + POSTFIX;
    }

    @Override
    public String pillsterStoreButtonText() {
        // Resolved on every call, so the text follows the context's current locale.
        return context.getString(R.string.pillsterIconPromoButton);
    }
}

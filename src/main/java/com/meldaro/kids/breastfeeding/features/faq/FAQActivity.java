/*
 * Shows the FAQ page in the web screen base class. It receives the settings and theme manager by
 * injection and hands them back through the two accessors, sets the action bar title, and builds
 * the page address from the language code passed to getUrl.
 */
package com.meldaro.kids.breastfeeding.features.faq;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.WebActivity;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import javax.inject.Inject;

public class FAQActivity extends WebActivity {

    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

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
    public void onCreate(Bundle savedInstanceState) {
        // Injection must run before super.onCreate so that both fields are already set if the base
        // class's setup reads them through the accessors.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.str_faq_1);
    }

    @Override
    public String getUrl(final String lang) {
        return "https://promo.app.example/breastfeeding/faq/android/" + lang + "/index.html";
    }

    @Override
    public String getScreenName() {
        return "FAQ";
    }
}

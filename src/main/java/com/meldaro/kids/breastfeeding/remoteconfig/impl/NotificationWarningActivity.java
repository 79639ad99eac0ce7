/*
 * Shows the notifications page of the remote-config web content inside the shared WebActivity
 * screen. Its settings and theme manager are injected on creation and handed back to the base
 * class through the accessor overrides.
 */
package com.meldaro.kids.breastfeeding.remoteconfig.impl;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.WebActivity;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import javax.inject.Inject;

public class NotificationWarningActivity extends WebActivity {

    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    @Override
    public String getUrl(String pageData) {
        // Formats the remote_config_url resource with the caller's pageData first and the
        // notifications page name second, so the format string's placeholders must follow that
        // order.
        return getString(R.string.remote_config_url, pageData, getString(R.string.remote_config_page_notifications));
    }

    @Override
    public String getScreenName() {
        return "Notifications";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so that both accessors below already return real
        // objects while the inherited onCreate runs.
        BreastFeedingApplication.appComponent.inject(this);
        super.onCreate(savedInstanceState);
        // The title is set after super.onCreate, since the action bar is only available once the
        // base activity has built its layout.
        getSupportActionBar().setTitle(R.string.components_settings_notifications);
    }

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        // Returns the injected field, which stays null if onCreate has not run yet.
        return breastFeedingSettings;
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }
}

/*
 * Shows the news page in the shared web screen, building its URL from the NEWS format template and
 * the given language code. Once the page has loaded it records the cached remote news version as
 * the one opened. CheckNewsTask compares against that version to choose the read or unread menu
 * icon.
 */
package com.meldaro.kids.breastfeeding.features.news;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.components.WebActivity;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.config.Constants;

import javax.inject.Inject;

public class NewsActivity extends WebActivity {

    @Inject
    BreastFeedingSettings breastFeedingSettings;

    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return this.breastFeedingSettings;
    }

    @NonNull
    @Override
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return this.breastFeedingThemeManager;
    }

    @Override
    public String getScreenName() {
        return "News";
    }

    @Override
    public String getUrl(String lang) {
        return String.format(Constants.Url.NEWS, lang);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes first so both fields are set before the base class's onCreate runs and
        // could reach them through the accessors above.
        BreastFeedingApplication.appComponent.inject(this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoadCompleted() {
        // Copying the remote version into the current one makes the two equal, so the next news
        // check picks the read icon.
        breastFeedingSettings.setNewsCurrentVersion(breastFeedingSettings.getNewsRemoteVersion());
    }
}

/*
 * Shows the app list as a web page through WebActivity, adding its own title, screen name and
 * injected dependencies.
 */
package com.meldaro.kids.breastfeeding.features.ourapps;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.WebActivity;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

import javax.inject.Inject;

public class OurAppsActivity extends WebActivity {

  @Inject
  BreastFeedingSettings breastFeedingSettings;

  @Inject
  BreastFeedingThemeManager breastFeedingThemeManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection comes before super.onCreate so both accessors return filled fields for any
    // base-class code run during onCreate.
    BreastFeedingApplication.appComponent.inject(this);
    super.onCreate(savedInstanceState);
    getSupportActionBar().setTitle(R.string.our_apps);
  }

  @Override
  public String getUrl(String url) {
    // The argument becomes a path segment: "en" gives .../android/en/apps/index.html.
    return "https://promo.example/android/" + url + "/apps/index.html";
  }

  @Override
  public String getScreenName() {
    return "Our Apps";
  }

  @Override
  public BreastFeedingSettings breastFeedingSettings() {
    return breastFeedingSettings;
  }

  @Override
  public @NonNull
  BreastFeedingThemeManager breastFeedingThemeManager() {
    return breastFeedingThemeManager;
  }

}

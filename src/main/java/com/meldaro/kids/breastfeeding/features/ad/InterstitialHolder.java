package com.meldaro.kids.breastfeeding.features.ad;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;

/**
 * The ad manager that AdManager.getInstance builds. No ad service is built into this app, so it
 * loads nothing and shows nothing: no banner, no interstitial (its close action never runs, as
 * nothing was shown), no native ad.
 */
public class InterstitialHolder extends AdManager {

    public InterstitialHolder(@NonNull BreastFeedingSettings breastFeedingSettings) {
    }

    @Override
    public void initAdView(@NonNull Activity context, @NonNull String key, boolean isNative) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void showBanner(Activity activity) {
    }

    @Override
    public void showInterstitial(Activity activity, @NonNull String key, Runnable onClose) {
    }

    @Override
    public void showNative(View rootView, String tag) {
    }

    @Override
    public void hideBanner(Activity activity) {
    }

    @Override
    public void loadInterstitial(Activity activity, @NonNull String key) {
    }
}

/*
 * Declares the remote-configuration values and checks that the app reads. It covers the remote
 * data source credentials, GDPR dialog wording and colours, ad unit ids and interstitial pacing,
 * paywall button layout and highlighting, and rate-app settings. The getters return values with no
 * side effects stated here. The check methods take the hosting activity, and most of them also
 * take a currentFreeSeconds count. Getters marked @NonNull promise a non-null result;
 * getRemoteAuthTitle may return null, and rateAppType, localesForYandex and adBannerPosition carry
 * no nullness annotation.
 */
package com.meldaro.kids.breastfeeding.remoteconfig.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.features.ad.BannerPosition;
import com.meldaro.kids.breastfeeding.features.rate.RateAppType;

import java.util.List;

public interface BreastFeedingRemoteConfig {

    @NonNull
    String getRemoteDataSourceApplicationId();

    @NonNull
    String getRemoteDataSourceClientKey();

    @NonNull
    String getRemoteDataSourceAddress();

    @Nullable
    String getRemoteAuthTitle();

    boolean isPremiumUnlockWithAds();

    boolean useSliderForFeaturesList();

    boolean addAllActivityTypesAtFirstStart();

    boolean isLongGdprText();

    @NonNull
    String getGdprButtonYesText();

    @NonNull
    String getGdprButtonYesTextColor();

    @NonNull
    String getGdprButtonBuyText();

    @NonNull
    String getGdprButtonBuyTextColor();

    @NonNull
    String getGdprButtonNoText();

    @NonNull
    String getGdprButtonNoTextColor();

    float getNewsVersion();

    @NonNull
    List<String> getPromoCodes();

    boolean showFullVersionScreenAfterTutorial();

    boolean showRainbowThemeForNewUsers();

    boolean widgetLastEventsFirstInList();

    @NonNull
    String getAdmobUnitId();

    @NonNull
    String getAdmobUnitIdSecond();

    @NonNull
    String getAdmobUnitIdInterstitialHistory();

    boolean adInterstitialAfterHistoryScreenShow();

    /**
     * This and the RepeatEvery value below are plain ints; the interface sets no range on them, so
     * zero or negative values reach callers unchanged.
     */
    int adInterstitialAfterHistoryScreenShowStartShowingAfterDays();

    int adInterstitialAfterHistoryScreenShowStartShowingRepeatEvery();

    @NonNull
    String getAdmobUnitIdInterstitialAddEvent();

    boolean adInterstitialAfterEventAddShow();

    int adInterstitialAfterEventAddShowStartShowingAfterDays();

    int adInterstitialAfterEventAddShowStartShowingRepeatEvery();

    @NonNull
    String buyButtonLifetimeHeaderText();

    @NonNull
    String buyButtonYearHeaderText();

    @NonNull
    String buyButtonMonthHeaderText();

    boolean highlightBuyButtonYear();

    boolean highlightBuyButtonMonth();

    boolean highlightBuyButtonLifetime();

    boolean showBuyButtonLifetime();

    boolean showBuyButtonYear();

    boolean showBuyButtonMonth();

    boolean showFreeTrialForButtonLifetimePurchase();

    boolean showFreeTrialForButtonYearlySubscription();

    boolean showFreeTrialForButtonMonthlySubscription();

    boolean paywallShowTrialDialogOnPurchaseCancel();

    boolean paywallButtonYearIsShowingPerMonthPrice();

    @NonNull
    String subscriptionYear();

    @NonNull
    String subscriptionMonth();

    @NonNull
    String purchaseLifetime();

    @NonNull
    String buyButtonHighlightColor();

    boolean settingsDefaultValueDoNotTurnOffScreen();

    RateAppType rateAppType();

    boolean detectWiFiConnectivityForRateDialog();

    /**
     * The three position getters place the yearly, monthly and lifetime products on the paywall;
     * the interface does not require them to be distinct.
     */
    int paywallSubYearProductPosition();

    int paywallSubMonthProductPosition();

    int paywallInAppLifetimeProductPosition();

    List<String> localesForYandex();

    BannerPosition adBannerPosition();

    int daysCountRepeatRateAppRequest();

    int daysToShowFullVersionTopDialog();

    int daysToShowFullVersionScreenAtAppStart();

    /**
     * Unlike the getters, this returns nothing and is called for its effect alone.
     */
    void forceInit();

    /**
     * Each check takes the activity so an implementation can show UI on it; the boolean result's
     * meaning is defined by the implementation.
     */
    boolean checkVersion(@NonNull BreastFeedingActivity activity);

    boolean checkNativeRateDialogFor(@NonNull BreastFeedingActivity activity, long currentFreeSeconds);

    /**
     * The only check with no boolean result, so callers cannot branch on its outcome.
     */
    void checkStoreRateDialogFor(@NonNull BreastFeedingActivity activity, long currentFreeSeconds);

    boolean checkAutoBackupNotificationFor(@NonNull BreastFeedingActivity activity);

    boolean checkNotificationWarningFor(@NonNull BreastFeedingActivity activity, long currentFreeSeconds);

    boolean checkGdprRepeatNotificationFor(@NonNull BreastFeedingActivity activity, long currentFreeSeconds);
}

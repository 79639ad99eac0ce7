/*
 * Wraps Firebase Remote Config for the app: reads typed values by key, and uses some of them
 * together with dates and flags stored in BreastFeedingSettings to decide when to show in-app
 * banners. The first read calls getInstance(), which creates the Firebase instance and starts an
 * async chain: settings with a one-hour minimum fetch interval, then defaults from
 * R.xml.remote_config_default, then fetchAndActivate, then copying the premium-unlock flag into
 * settings. Until that chain finishes, reads return whatever values are active, which may be the
 * library's static defaults (false, 0, empty string). The decision methods (rate prompt, GDPR
 * reminder, device warning) save dates on their first call and compare later calls against them.
 * Small static helpers take the instance as their first argument and forward to instance methods,
 * and the UI lambdas call these helpers.
 */
package com.meldaro.kids.breastfeeding.remoteconfig.impl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.BreastFeedingApplication;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.dialogs.Dialogs;
import com.meldaro.kids.breastfeeding.features.ad.BannerPosition;
import com.meldaro.kids.breastfeeding.features.gdpr.IGdprManager;
import com.meldaro.kids.breastfeeding.features.rate.RateAppType;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;
import com.meldaro.library.common.utils.Utils;
import com.meldaro.library.gdpr.GDPR;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds one lazily created FirebaseRemoteConfig and the settings store. Every accessor goes
 * through getInstance(), so calling any getter is enough to start initialization.
 */
public class BreastfeedingRemoteConfigImpl implements BreastFeedingRemoteConfig {
    /**
     * Each key is looked up both in fetched values and in the defaults loaded from
     * R.xml.remote_config_default. If a key here does not match either source, reads fall back to
     * the library's static default for that type.
     */
    private static final String REMOTE_CONFIG_ANDROID_NEWS_VERSION = "android_remote_config_news_version";
    private static final String REMOTE_CONFIG_ANDROID_FORCE_UPDATE = "android_force_update";
    private static final String REMOTE_CONFIG_ANDROID_CURRENT_VERSION = "android_current_version";
    private static final String REMOTE_CONFIG_SETTINGS_DO_NOT_TURN_OFF_SCREEN = "settings_default_value_do_not_turn_off_screen";
    private static final String REMOTE_CONFIG_RATE_ENABLED = "remote_config_rate_enabled";
    private static final String REMOTE_CONFIG_RATE_DAYS = "remote_config_rate_days";
    private static final String REMOTE_CONFIG_RATE_FEEDING = "remote_config_rate_feeding";
    private static final String REMOTE_CONFIG_RATE_SHOW_STORE_DIALOG = "remote_config_rate_show_store_dialog";
    private static final String REMOTE_CONFIG_DAYS_COUNT_REPEAT_RATE_APP_REQUEST = "days_count_repeat_rate_app_request";
    private static final String REMOTE_CONFIG_CHECK_RATE_ONLY_WITH_WIFI = "check_rate_only_with_wifi";
    private static final String REMOTE_CONFIG_DAYS_TO_SHOW_FULL_VERSION_SCREEN = "days_to_show_full_version_screen_at_app_start";

    private static final String REMOTE_CONFIG_AUTH_TITLE = "auth_title";
    private static final String REMOTE_CONFIG_PARSE_SERVER_ADDRESS = "parse_server_address";
    private static final String REMOTE_CONFIG_PARSE_SERVER_APPLICATION_ID = "parse_server_application_id";
    private static final String REMOTE_CONFIG_PARSE_SERVER_CLIENT_KEY = "parse_server_client_key";

    private static final String REMOTE_CONFIG_ANDROID_CHINA_PHONES = "android_china_phones";
    private static final String REMOTE_CONFIG_AD_BANNER_POSITION = "ad_banner_position";
    private static final String REMOTE_CONFIG_AD_SHOW_YANDEX_FOR_RU_LOCALE = "show_yandex_ads_for_ru_locale";

    private static final String REMOTE_CONFIG_ADD_ALL_ACTIVITY_TYPES_AT_FIRST_START = "add_all_activity_types_at_first_start";
    private static final String REMOTE_CONFIG_WIDGET_LAST_EVENTS_FIRST_IN_LIST = "widget_last_events_first_in_the_list";

    private static final String REMOTE_CONFIG_AD_ADMOB_UNIT_ID = "ad_admob_unit_id";
    private static final String REMOTE_CONFIG_AD_ADMOB_UNIT_ID_SECOND = "ad_admob_unit_id_second";
    private static final String REMOTE_CONFIG_AD_ADMOB_UNIT_ID_INTERSTITIAL_ADD_EVENT = "ad_admob_unit_id_interstitial_add_event";
    private static final String REMOTE_CONFIG_AD_ADMOB_UNIT_ID_INTERSTITIAL_HISTORY = "ad_admob_unit_id_interstitial_history";

    private static final String REMOTE_CONFIG_AD_INTERSTITIAL_AFTER_EVENT_ADD_SHOW = "ad_interstitial_after_event_add_show";
    private static final String REMOTE_CONFIG_AD_INTERSTITIAL_AFTER_EVENT_ADD_SHOW_START_SHOWING_AFTER_DAYS = "ad_interstitial_after_event_add_show_start_showing_after_days";
    private static final String REMOTE_CONFIG_AD_INTERSTITIAL_AFTER_EVENT_ADD_SHOW_REPEAT_EVERY = "ad_interstitial_after_event_add_show_repeat_every";
    private static final String REMOTE_CONFIG_AD_INTERSTITIAL_AFTER_HISTORY_SCREEN_SHOW = "ad_interstitial_after_history_screen_show";
    private static final String REMOTE_CONFIG_AD_INTERSTITIAL_AFTER_HISTORY_SCREEN_SHOW_START_SHOWING_AFTER_DAYS = "ad_interstitial_after_history_screen_show_start_showing_after_days";
    private static final String REMOTE_CONFIG_AD_INTERSTITIAL_AFTER_HISTORY_SCREEN_REPEAT_EVERY = "ad_interstitial_after_history_screen_show_repeat_every";

    private static final String REMOTE_CONFIG_GDPR_REMOTE_CONFIG_RATE_ENABLED = "gdpr_remote_config_rate_enabled";
    private static final String REMOTE_CONFIG_GDPR_REMOTE_CONFIG_DAYS = "gdpr_remote_config_days";
    private static final String REMOTE_CONFIG_GDPR_REMOTE_CONFIG_EVENTS = "gdpr_remote_config_events";
    private static final String REMOTE_CONFIG_GDPR_REMOTE_CONFIG_LONG_TEXT = "gdpr_remote_config_long_text";
    private static final String REMOTE_CONFIG_GDPR_BUTTON_YES_TEXT = "gdpr_button_yes_text";
    private static final String REMOTE_CONFIG_GDPR_BUTTON_NO_TEXT = "gdpr_button_no_text";
    private static final String REMOTE_CONFIG_GDPR_BUTTON_BUY_TEXT = "gdpr_button_buy_text";
    private static final String REMOTE_CONFIG_GDPR_BUTTON_YES_TEXT_COLOR = "gdpr_button_yes_text_color";
    private static final String REMOTE_CONFIG_GDPR_BUTTON_NO_TEXT_COLOR = "gdpr_button_no_text_color";
    private static final String REMOTE_CONFIG_GDPR_BUTTON_BUY_TEXT_COLOR = "gdpr_button_buy_text_color";

    private static final String REMOTE_CONFIG_PREMIUM_FUNCTIONS_UNLOCK_WITH_ADS = "premium_functions_unlock_with_ads";

    private static final String REMOTE_CONFIG_USE_SLIDER_FOR_FEATURES_LIST = "use_slider_for_features_list";

    private static final String REMOTE_CONFIG_DAYS_TO_SHOW_FULL_VERSION_TOP_DIALOG = "days_to_show_full_version_top_dialog";

    private static final String REMOTE_CONFIG_SHOW_BUY_BUTTON_MONTH = "show_buy_button_month";
    private static final String REMOTE_CONFIG_SHOW_BUY_BUTTON_YEAR = "show_buy_button_year";
    private static final String REMOTE_CONFIG_SHOW_BUY_BUTTON_LIFETIME = "show_buy_button_lifetime";
    private static final String REMOTE_CONFIG_HIGHLIGHT_BUY_BUTTON_MONTH = "highlight_buy_button_month";
    private static final String REMOTE_CONFIG_HIGHLIGHT_BUY_BUTTON_YEAR = "highlight_buy_button_year";
    private static final String REMOTE_CONFIG_HIGHLIGHT_BUY_BUTTON_LIFETIME = "highlight_buy_button_lifetime";
    private static final String REMOTE_CONFIG_BUY_BUTTON_HIGHLIGHT_COLOR = "buy_button_highlight_color";
    private static final String REMOTE_CONFIG_BUY_BUTTON_MONTH_HEADER_TEXT = "buy_button_month_header_text";
    private static final String REMOTE_CONFIG_BUY_BUTTON_YEAR_HEADER_TEXT = "buy_button_year_header_text";
    private static final String REMOTE_CONFIG_BUY_BUTTON_LIFETIME_HEADER_TEXT = "buy_button_lifetime_header_text";

    private static final String REMOTE_CONFIG_SHOW_FREE_TRIAL_BUTTON_FOR_MONTHLY_SUBSCRIPTION = "show_free_trial_button_for_monthly_subscription";
    private static final String REMOTE_CONFIG_SHOW_FREE_TRIAL_BUTTON_FOR_YEARLY_SUBSCRIPTION = "show_free_trial_button_for_yearly_subscription";
    private static final String REMOTE_CONFIG_SHOW_FREE_TRIAL_BUTTON_FOR_LIFETIME_PURCHASE = "show_free_trial_button_for_lifetime_purchase";

    private static final String REMOTE_CONFIG_SUBSCRIPTION_MONTH = "subscription_month";
    private static final String REMOTE_CONFIG_SUBSCRIPTION_YEAR = "subscription_year";
    private static final String REMOTE_CONFIG_PURCHASE_LIFETIME = "purchase_lifetime";

    private static final String REMOTE_CONFIG_PAYWALL_BUTTON_MONTH_POSITION_ANDROID = "paywall_button_month_position_android";
    private static final String REMOTE_CONFIG_PAYWALL_BUTTON_YEAR_POSITION_ANDROID = "paywall_button_year_position_android";
    private static final String REMOTE_CONFIG_PAYWALL_BUTTON_LIFETIME_POSITION_ANDROID = "paywall_button_lifetime_position_android";
    private static final String REMOTE_CONFIG_PAYWALL_TRIAL_DIALOG_IS_SHOWING_ON_CANCEL = "paywall_trial_dialog_is_showing_on_cancel";

    private static final String REMOTE_CONFIG_PAYWALL_BUTTON_YEAR_IS_SHOWING_PER_MONTH_PRICE = "paywall_button_year_is_showing_per_month_price";

    private static final String REMOTE_CONFIG_SHOW_RAINBOW_THEME_FOR_NEW_USERS = "show_rainbow_theme_for_new_users";

    private static final String REMOTE_CONFIG_SHOW_FULL_VERSION_SCREEN_AFTER_TUTORIAL = "show_full_version_screen_after_tutorial";

    /**
     * Minimum interval between real network fetches, in seconds (3600 = one hour). A
     * fetchAndActivate call within that window reuses cached values.
     */
    private static final long SECONDS_TO_FETCH = 3600;
    /**
     * Null until the first getInstance() call, and the same object is returned after that. The
     * async callbacks dereference it directly, so they rely on getInstance() having assigned it
     * first.
     */
    private FirebaseRemoteConfig firebaseRemoteConfig;

    /**
     * Persistent store for the dates, "handled" flags and the premium flag that the decision
     * methods read and write.
     */
    private final BreastFeedingSettings breastFeedingSettings;

    public BreastfeedingRemoteConfigImpl(@NonNull BreastFeedingSettings breastFeedingSettings) {
        this.breastFeedingSettings = breastFeedingSettings;
    }

    /**
     * Returns true only when the native banner was actually requested on this call. See
     * checkRateDialog for the date and count rules.
     */
    @Override
    public boolean checkNativeRateDialogFor(@NonNull BreastFeedingActivity activity, long eventsCount) {
        return checkRateDialog(activity, RateAppType.NATIVE, eventsCount);
    }

    @Override
    public void checkStoreRateDialogFor(@NonNull BreastFeedingActivity activity, long eventsCount) {
        // Same decision path as the native variant, but it ends in the Play in-app review flow,
        // and the result is dropped.
        checkRateDialog(activity, RateAppType.STORE, eventsCount);
    }

    @Override
    public RateAppType rateAppType() {
        // True selects the Play Store review flow. False, including the static default before any
        // value is loaded, selects the in-app banner.
        if (getInstance().getBoolean(REMOTE_CONFIG_RATE_SHOW_STORE_DIALOG)) {
            return RateAppType.STORE;
        } else {
            return RateAppType.NATIVE;
        }
    }

    @Override
    public int daysCountRepeatRateAppRequest() {
        // The remote long is narrowed to int, so values outside int range wrap around. 0 turns off
        // the repeat reset in checkRateDialog.
        return (int) getInstance().getLong(REMOTE_CONFIG_DAYS_COUNT_REPEAT_RATE_APP_REQUEST);
    }

    @Override
    public boolean detectWiFiConnectivityForRateDialog() {
        return getInstance().getBoolean(REMOTE_CONFIG_CHECK_RATE_ONLY_WITH_WIFI);
    }

    @Override
    @Nullable
    public String getRemoteAuthTitle() {
        return getInstance().getString(REMOTE_CONFIG_AUTH_TITLE);
    }

    @Override
    public boolean checkGdprRepeatNotificationFor(@NonNull BreastFeedingActivity activity, long eventsCount) {
        // Full-version users never get the reminder, and the remote switch can turn it off for
        // everyone else. Both checks come before any date is written.
        if (AppUtils.isFullVersion(breastFeedingSettings)) {
            return false;
        }
        boolean shouldChecked = getInstance().getBoolean(REMOTE_CONFIG_GDPR_REMOTE_CONFIG_RATE_ENABLED);
        if (!shouldChecked) {
            return false;
        }

        Date gdprDate = breastFeedingSettings.gdprDate();
        if (gdprDate == null) {
            // The first eligible call only records the start date and returns false, so the
            // reminder can appear on a later call at the earliest.
            breastFeedingSettings.saveGdprDate(Calendar.getInstance().getTime());
        } else {
            long minDays = getInstance().getLong(REMOTE_CONFIG_GDPR_REMOTE_CONFIG_DAYS);
            long minEvents = getInstance().getLong(REMOTE_CONFIG_GDPR_REMOTE_CONFIG_EVENTS);

            Calendar cDate = Calendar.getInstance();
            cDate.setTime(gdprDate);

            // Both thresholds must be met. Example: stored date 10 days ago, minDays 7, minEvents
            // 20, eventsCount 25 gives 10 >= 7 and 25 >= 20, so the banner shows. With eventsCount
            // 15 it does not.
            if (DateUtils.daysBetween(cDate, Calendar.getInstance()) >= minDays && (eventsCount >= minEvents)) {
                // Tapping the banner collapses it and saves a new GDPR date. Because of that save,
                // the days count starts again from the tap.
                UIUtils.showWarning(activity,
                        activity.getString(R.string.gdpr_text),
                        v -> collapseGdprNotificationView(activity, v),
                        null,
                        R.drawable.ic_check_yellow,
                        R.color.light_blue3,
                        false);
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean checkAutoBackupNotificationFor(@NonNull BreastFeedingActivity activity) {
        // Returns false for every activity, so no auto-backup banner comes from this class.
        return false;
    }

    @Override
    public boolean checkNotificationWarningFor(@NonNull BreastFeedingActivity activity, long eventsCount) {
        // Skips the check once the warning was dismissed through the dialog's close button, or
        // while there are no events yet.
        if (breastFeedingSettings.notificationHandled() | eventsCount == 0) {
            return false;
        }

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        Logger.logError("Device: " + manufacturer + ", model: " + model);

        // The remote value is a comma-separated list of manufacturer or model fragments. An empty
        // value splits into one empty entry, which checkFor skips, so no warning is shown.
        String chinaPhones = getInstance().getString(REMOTE_CONFIG_ANDROID_CHINA_PHONES);
        final String[] cPhones = chinaPhones.split(",");

        return checkFor(activity, cPhones, manufacturer, model);
    }

    /**
     * Shows at most one warning, for the first list entry contained in the lowercased manufacturer
     * or model. Only the device strings are lowercased, so entries must already be lowercase and
     * have no surrounding spaces. Example: manufacturer "Xiaomi" and entry "xiaomi" match, but
     * entry "Xiaomi" never does.
     */
    private boolean checkFor(@NonNull FragmentActivity activity, @NonNull String[] phones, @Nullable String moMnufacturer, @Nullable String model) {
        for (String phone : phones) {
            if (phone.isEmpty()) {
                continue;
            }
            if ((moMnufacturer != null && (moMnufacturer.toLowerCase().equals(phone) || moMnufacturer.toLowerCase().contains(phone)))
                    || (model != null && (model.toLowerCase().equals(phone) || model.toLowerCase().contains(phone)))) {
                // The message uses Build.MANUFACTURER as reported, not lowercased. Tapping opens
                // the details screen, and closing opens the confirmation dialog through the static
                // forwarders.
                UIUtils.showWarning(activity,
                        activity.getString(R.string.phoneWarningTitle) + ": " + Build.MANUFACTURER + "\n" + activity.getString(R.string.phoneWarningNotification),
                        v -> BreastfeedingRemoteConfigImpl.onDetailsClick(this, activity, v),
                        () -> BreastfeedingRemoteConfigImpl.showCloseWarning(this, activity),
                        R.drawable.ic_warning,
                        R.color.light_blue2,
                        true);
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public String getRemoteDataSourceAddress() {
        // The value is logged at error level on every call before it is returned.
        String value = getInstance().getString(REMOTE_CONFIG_PARSE_SERVER_ADDRESS);

        Logger.logError("--- server: " + value);

        return value;
    }

    @NonNull
    @Override
    public String getRemoteDataSourceApplicationId() {
        return getInstance().getString(REMOTE_CONFIG_PARSE_SERVER_APPLICATION_ID);
    }

    @NonNull
    @Override
    public String getRemoteDataSourceClientKey() {
        return getInstance().getString(REMOTE_CONFIG_PARSE_SERVER_CLIENT_KEY);
    }

    @Override
    public boolean useSliderForFeaturesList() {
        return getInstance().getBoolean(REMOTE_CONFIG_USE_SLIDER_FOR_FEATURES_LIST);
    }

    @Override
    public List<String> localesForYandex() {
        // Splits on commas without trimming, so " ru" and "ru" are different entries.
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove items.
        return Arrays.asList(getInstance().getString(REMOTE_CONFIG_AD_SHOW_YANDEX_FOR_RU_LOCALE).split(","));
    }

    @NonNull
    @Override
    public List<String> getPromoCodes() {
        // No promo codes come from remote config. The returned empty list is immutable.
        return Collections.emptyList();
    }

    @Override
    public boolean addAllActivityTypesAtFirstStart() {
        return getInstance().getBoolean(REMOTE_CONFIG_ADD_ALL_ACTIVITY_TYPES_AT_FIRST_START);
    }

    @Override
    public boolean widgetLastEventsFirstInList() {
        return getInstance().getBoolean(REMOTE_CONFIG_WIDGET_LAST_EVENTS_FIRST_IN_LIST);
    }

    @NonNull
    @Override
    public String getGdprButtonYesText() {
        return getInstance().getString(REMOTE_CONFIG_GDPR_BUTTON_YES_TEXT);
    }

    @NonNull
    @Override
    public String getGdprButtonNoText() {
        return getInstance().getString(REMOTE_CONFIG_GDPR_BUTTON_NO_TEXT);
    }

    @NonNull
    @Override
    public String getGdprButtonBuyText() {
        return getInstance().getString(REMOTE_CONFIG_GDPR_BUTTON_BUY_TEXT);
    }

    @NonNull
    @Override
    public String getGdprButtonYesTextColor() {
        return getInstance().getString(REMOTE_CONFIG_GDPR_BUTTON_YES_TEXT_COLOR);
    }

    @NonNull
    @Override
    public String getGdprButtonNoTextColor() {
        return getInstance().getString(REMOTE_CONFIG_GDPR_BUTTON_NO_TEXT_COLOR);
    }

    @NonNull
    @Override
    public String getGdprButtonBuyTextColor() {
        return getInstance().getString(REMOTE_CONFIG_GDPR_BUTTON_BUY_TEXT_COLOR);
    }

    @Override
    public boolean isLongGdprText() {
        return getInstance().getBoolean(REMOTE_CONFIG_GDPR_REMOTE_CONFIG_LONG_TEXT);
    }

    @Override
    public boolean isPremiumUnlockWithAds() {
        return getInstance().getBoolean(REMOTE_CONFIG_PREMIUM_FUNCTIONS_UNLOCK_WITH_ADS);
    }

    @Override
    public BannerPosition adBannerPosition() {
        // The raw string is mapped to the enum by BannerPosition.byName.
        return BannerPosition.byName(getInstance().getString(REMOTE_CONFIG_AD_BANNER_POSITION));
    }

    @Override
    public boolean adInterstitialAfterEventAddShow() {
        return getInstance()
                .getBoolean(REMOTE_CONFIG_AD_INTERSTITIAL_AFTER_EVENT_ADD_SHOW);
    }

    @Override
    public int adInterstitialAfterEventAddShowStartShowingAfterDays() {
        // The remote long is narrowed to int, like the other day and count accessors below.
        return (int) getInstance()
                .getLong(REMOTE_CONFIG_AD_INTERSTITIAL_AFTER_EVENT_ADD_SHOW_START_SHOWING_AFTER_DAYS);
    }

    @Override
    public int adInterstitialAfterEventAddShowStartShowingRepeatEvery() {
        return (int) getInstance()
                .getLong(REMOTE_CONFIG_AD_INTERSTITIAL_AFTER_EVENT_ADD_SHOW_REPEAT_EVERY);
    }

    @Override
    public boolean adInterstitialAfterHistoryScreenShow() {
        return getInstance()
                .getBoolean(REMOTE_CONFIG_AD_INTERSTITIAL_AFTER_HISTORY_SCREEN_SHOW);
    }

    @Override
    public int adInterstitialAfterHistoryScreenShowStartShowingAfterDays() {
        return (int) getInstance()
                .getLong(REMOTE_CONFIG_AD_INTERSTITIAL_AFTER_HISTORY_SCREEN_SHOW_START_SHOWING_AFTER_DAYS);
    }

    @Override
    public int adInterstitialAfterHistoryScreenShowStartShowingRepeatEvery() {
        return (int) getInstance()
                .getLong(REMOTE_CONFIG_AD_INTERSTITIAL_AFTER_HISTORY_SCREEN_REPEAT_EVERY);
    }

    @Override
    public boolean checkVersion(@NonNull BreastFeedingActivity activity) {
        // Always reports that no version action was taken, whatever the activity.
        return false;
    }

    @Override
    public boolean settingsDefaultValueDoNotTurnOffScreen() {
        return getInstance().getBoolean(REMOTE_CONFIG_SETTINGS_DO_NOT_TURN_OFF_SCREEN);
    }

    @Override
    public float getNewsVersion() {
        // The remote double is narrowed to float, so very precise version numbers can lose digits.
        return (float) getInstance().getDouble(REMOTE_CONFIG_ANDROID_NEWS_VERSION);
    }

    @Override
    public int daysToShowFullVersionScreenAtAppStart() {
        return (int) getInstance().getLong(REMOTE_CONFIG_DAYS_TO_SHOW_FULL_VERSION_SCREEN);
    }

    @Override
    @NonNull
    public String getAdmobUnitId() {
        return getInstance().getString(REMOTE_CONFIG_AD_ADMOB_UNIT_ID);
    }

    @NonNull
    @Override
    public String getAdmobUnitIdSecond() {
        return getInstance().getString(REMOTE_CONFIG_AD_ADMOB_UNIT_ID_SECOND);
    }

    @NonNull
    @Override
    public String getAdmobUnitIdInterstitialAddEvent() {
        return getInstance().getString(REMOTE_CONFIG_AD_ADMOB_UNIT_ID_INTERSTITIAL_ADD_EVENT);
    }

    @NonNull
    @Override
    public String getAdmobUnitIdInterstitialHistory() {
        return getInstance().getString(REMOTE_CONFIG_AD_ADMOB_UNIT_ID_INTERSTITIAL_HISTORY);
    }

    @Override
    public int daysToShowFullVersionTopDialog() {
        return (int) getInstance().getLong(REMOTE_CONFIG_DAYS_TO_SHOW_FULL_VERSION_TOP_DIALOG);
    }

    @Override
    public boolean showBuyButtonMonth() {
        return getInstance().getBoolean(REMOTE_CONFIG_SHOW_BUY_BUTTON_MONTH);
    }

    @Override
    public boolean showBuyButtonYear() {
        return getInstance().getBoolean(REMOTE_CONFIG_SHOW_BUY_BUTTON_YEAR);
    }

    @Override
    public boolean showBuyButtonLifetime() {
        return getInstance().getBoolean(REMOTE_CONFIG_SHOW_BUY_BUTTON_LIFETIME);
    }

    @Override
    public boolean highlightBuyButtonMonth() {
        return getInstance().getBoolean(REMOTE_CONFIG_HIGHLIGHT_BUY_BUTTON_MONTH);
    }

    @Override
    public boolean highlightBuyButtonYear() {
        return getInstance().getBoolean(REMOTE_CONFIG_HIGHLIGHT_BUY_BUTTON_YEAR);
    }

    @Override
    public boolean highlightBuyButtonLifetime() {
        return getInstance().getBoolean(REMOTE_CONFIG_HIGHLIGHT_BUY_BUTTON_LIFETIME);
    }

    @NonNull
    @Override
    public String buyButtonHighlightColor() {
        return getInstance().getString(REMOTE_CONFIG_BUY_BUTTON_HIGHLIGHT_COLOR);
    }

    @NonNull
    @Override
    public String buyButtonMonthHeaderText() {
        return getInstance().getString(REMOTE_CONFIG_BUY_BUTTON_MONTH_HEADER_TEXT);
    }

    @NonNull
    @Override
    public String buyButtonYearHeaderText() {
        return getInstance().getString(REMOTE_CONFIG_BUY_BUTTON_YEAR_HEADER_TEXT);
    }

    @NonNull
    @Override
    public String buyButtonLifetimeHeaderText() {
        return getInstance().getString(REMOTE_CONFIG_BUY_BUTTON_LIFETIME_HEADER_TEXT);
    }

    @NonNull
    @Override
    public String subscriptionMonth() {
        return getInstance().getString(REMOTE_CONFIG_SUBSCRIPTION_MONTH);
    }

    @NonNull
    @Override
    public String subscriptionYear() {
        return getInstance().getString(REMOTE_CONFIG_SUBSCRIPTION_YEAR);
    }

    @NonNull
    @Override
    public String purchaseLifetime() {
        return getInstance().getString(REMOTE_CONFIG_PURCHASE_LIFETIME);
    }

    @Override
    public int paywallSubMonthProductPosition() {
        // Paywall positions come from Android-specific keys and are narrowed from long to int.
        return (int) getInstance().getLong(REMOTE_CONFIG_PAYWALL_BUTTON_MONTH_POSITION_ANDROID);
    }

    @Override
    public int paywallSubYearProductPosition() {
        return (int) getInstance().getLong(REMOTE_CONFIG_PAYWALL_BUTTON_YEAR_POSITION_ANDROID);
    }

    @Override
    public int paywallInAppLifetimeProductPosition() {
        return (int) getInstance().getLong(REMOTE_CONFIG_PAYWALL_BUTTON_LIFETIME_POSITION_ANDROID);
    }

    @Override
    public boolean paywallShowTrialDialogOnPurchaseCancel() {
        return getInstance().getBoolean(REMOTE_CONFIG_PAYWALL_TRIAL_DIALOG_IS_SHOWING_ON_CANCEL);
    }

    @Override
    public boolean paywallButtonYearIsShowingPerMonthPrice() {
        return getInstance().getBoolean(REMOTE_CONFIG_PAYWALL_BUTTON_YEAR_IS_SHOWING_PER_MONTH_PRICE);
    }

    @Override
    public boolean showRainbowThemeForNewUsers() {
        return getInstance().getBoolean(REMOTE_CONFIG_SHOW_RAINBOW_THEME_FOR_NEW_USERS);
    }

    @Override
    public boolean showFullVersionScreenAfterTutorial() {
        return getInstance().getBoolean(REMOTE_CONFIG_SHOW_FULL_VERSION_SCREEN_AFTER_TUTORIAL);
    }

    @Override
    public boolean showFreeTrialForButtonMonthlySubscription() {
        return getInstance().getBoolean(REMOTE_CONFIG_SHOW_FREE_TRIAL_BUTTON_FOR_MONTHLY_SUBSCRIPTION);
    }

    @Override
    public boolean showFreeTrialForButtonYearlySubscription() {
        return getInstance().getBoolean(REMOTE_CONFIG_SHOW_FREE_TRIAL_BUTTON_FOR_YEARLY_SUBSCRIPTION);
    }

    @Override
    public boolean showFreeTrialForButtonLifetimePurchase() {
        return getInstance().getBoolean(REMOTE_CONFIG_SHOW_FREE_TRIAL_BUTTON_FOR_LIFETIME_PURCHASE);
    }

    /**
     * Eligibility gate for the rate prompt. The first call ever stores the start date and returns
     * false. Later calls need enough days since that date, enough events, and Wi-Fi when the
     * remote Wi-Fi switch is on. Example: start 5 days ago, daysCount 3, feedingCount 10,
     * eventsCount 12, Wi-Fi switch off gives true. With the switch on and the device on mobile
     * data it gives false.
     */
    private boolean canShowRateDialog(@NonNull Activity activity, long daysCount, long feedingCount, long eventsCount, @NonNull BreastFeedingSettings breastfeedingSettings) {
        Date lastDate = breastfeedingSettings.rateAppStartDate();
        if (lastDate == null) {
            Date now = Calendar.getInstance().getTime();
            // This date is written once and never moved in this class, unlike the repeat-request
            // date in checkRateDialog.
            breastfeedingSettings.setRateAppStartDate(now);
            return false;
        }
        Calendar cDate = Calendar.getInstance();
        cDate.setTime(lastDate);
        int count = DateUtils.daysBetween(cDate, Calendar.getInstance());

        boolean checkWiFi = detectWiFiConnectivityForRateDialog();

        // When checkWiFi is false, the connectivity query is skipped entirely because of
        // short-circuit evaluation.
        return ((count >= daysCount) &&
                (eventsCount >= feedingCount) &&
                (!checkWiFi || AppUtils.isConnectedViaWiFi(activity)));
    }

    @Override
    public void forceInit() {
        // Only triggers the lazy setup, so fetching can start before the first value is needed.
        getInstance();
    }

    /**
     * The GDPR date is saved right after the collapse starts, not when it ends. View removal and
     * the GDPR check run later, in the collapse callback.
     */
    private void collapseGdprNotificationView(BreastFeedingActivity activity, View v) {
        UIUtils.collapse(v, () -> handleGdprNotification(activity, v));
        breastFeedingSettings.saveGdprDate(Calendar.getInstance().getTime());
    }

    private static void handleGdprNotification(BreastFeedingActivity activity, View v) {
        // Assumes mainContainer exists in the activity layout, is a LinearLayout and is the parent
        // of the banner view. Otherwise this line or removeView fails.
        LinearLayout mainContainer = activity.findViewById(R.id.mainContainer);
        mainContainer.removeView(v);
        // Runs the GDPR flow with the notification-shown analytics action after the banner is
        // gone.
        IGdprManager.getInstance().checkGDPR(activity, true, GDPR.ANALYTICS_ACTION_SHOWN_NOTIFICATION);
    }

    /**
     * Opens the backup screen, collapses the whole root container and records auto-backup as
     * handled, so the same prompt state is not reused.
     */
    private void autoBackupNotificationAction(BreastFeedingActivity activity, View v) {
        activity.mainNavigator().showBackupFragment();

        UIUtils.collapse(activity.findViewById(R.id.rootContainer), null);
        breastFeedingSettings.setAutobackupIsHandled(true);
    }

    private void markAutoBackupHandled() {
        breastFeedingSettings.setAutobackupIsHandled(true);
    }

    private void openDetailsOnClick(FragmentActivity activity, View v) {
        openDetails(activity);
    }

    /**
     * Starts NotificationWarningActivity with an explicit intent from the given context. Nothing
     * is passed in extras.
     */
    private void openDetails(@NonNull Context context) {
        Intent i = new Intent(context, NotificationWarningActivity.class);
        context.startActivity(i);

    }

    private static void goToMarket(BreastFeedingActivity activity, View v) {
        // Both links end in this app's package name. Utils.goToMarket receives the store-scheme
        // link and the web link built from the MARKET prefixes.
        String pack = activity.getPackageName();
        Utils.goToMarket(BreastFeedingApplication.MARKET.linkPrefix + pack, BreastFeedingApplication.MARKET.webLinkPrefix + pack, activity);
    }

    private void showCloseWarningFromCheck(FragmentActivity activity) {
        showCloseWarningDialog(activity, breastFeedingSettings);
    }

    /**
     * The negative button opens the details screen, and the positive "close" button sets the
     * handled flag. Only the close button sets that flag here, so checkNotificationWarningFor
     * keeps returning true until it is pressed.
     */
    private void showCloseWarningDialog(@NonNull FragmentActivity activity, @NonNull BreastFeedingSettings breastFeedingSettings) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.warning)
                .setMessage(R.string.turnOffOptimizationExtended)
                .setNegativeButton(R.string.turn_of_optimization, (dialog, which) -> {
                    BreastfeedingRemoteConfigImpl.openDetailsFromWarning(this, activity, dialog, which);
                })
                .setPositiveButton(R.string.close, (dialog, which) -> markNotificationHandled(breastFeedingSettings, dialog, which))
                .create()
                .show();
    }

    private void openDetailsFromWarningDialog(FragmentActivity activity, DialogInterface dialog, int which) {
        openDetails(activity);
    }

    /**
     * Static, so the dialog lambda only captures the settings object passed in.
     */
    private static void markNotificationHandled(BreastFeedingSettings breastFeedingSettings, DialogInterface dialog, int which) {
        breastFeedingSettings.setNotificationHandled(true);
    }

    /**
     * Tapping leads to the like-our-app dialog, while closing the banner runs the rate-later logic
     * in Dialogs. Both paths go through static forwarders.
     */
    private void showNativeRateDialog(@NonNull BreastFeedingActivity activity) {
        UIUtils.showWarning(activity,
                activity.getString(R.string.likeOurApp),
                v -> BreastfeedingRemoteConfigImpl.nativeRateDialogAction(this, activity, v),
                () -> BreastfeedingRemoteConfigImpl.showRateLaterDialog(this),
                R.drawable.ic_like,
                R.color.light_blue,
                true);
    }

    private void showLikeOurAppDialog(BreastFeedingActivity activity, View v) {
        // Collapses the root container before opening the dialog, so the banner is no longer
        // visible behind it.
        UIUtils.collapse(activity.findViewById(R.id.rootContainer), null);
        Dialogs.createLikeOurAppDialog(activity, breastFeedingSettings);
    }

    private void showRateLater() {
        Dialogs.showRateLater(breastFeedingSettings);
    }

    private void showStoreRateDialog(@NonNull BreastFeedingActivity activity) {
        // requestReviewFlow is asynchronous, so this method returns before any dialog appears, and
        // checkRateDialog has already returned true.
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> launchReviewAndFallback(manager, activity, task));
    }

    private void markRateDialogShowed(Task<Void> task) {
        // A successful launch task means the review flow finished, not that the user saw or
        // submitted a review. The showed flag is still set so the prompt is not requested again
        // until the repeat window resets it.
        if (task.isSuccessful()) {
            breastFeedingSettings.setRateDialogIsShowed(true);
        }
    }

    private void launchReviewAndFallback(ReviewManager manager, BreastFeedingActivity activity, Task<ReviewInfo> task) {
        // When review info is available, the Play flow is launched and its completion is recorded.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(innerTask -> BreastfeedingRemoteConfigImpl.onStoreRateFlowComplete(this, innerTask));
        } else {
            // When Play review info cannot be obtained, the app's own like-our-app dialog is used
            // as a fallback. The showed flag is left unchanged on this path.
            Logger.logError(task.getException());
            Dialogs.createLikeOurAppDialog(activity, breastFeedingSettings);
        }
    }

    /**
     * Forwarder used as the completion target of the review flow.
     */
    private static void onStoreRateFlowComplete(BreastfeedingRemoteConfigImpl breastfeedingRemoteConfig, Task<Void> task) {
        breastfeedingRemoteConfig.markRateDialogShowed(task);
    }

    private static void nativeRateDialogAction(BreastfeedingRemoteConfigImpl breastfeedingRemoteConfig,
                                               BreastFeedingActivity activity,
                                               View v) {
        breastfeedingRemoteConfig.showLikeOurAppDialog(activity, v);
    }

    private static void showRateLaterDialog(BreastfeedingRemoteConfigImpl breastfeedingRemoteConfig) {
        breastfeedingRemoteConfig.showRateLater();
    }

    /**
     * Runs in two phases. First it may reset the "already shown" flag when the repeat window has
     * passed. Then it asks canShowRateDialog and the remote switch whether to show now. Returns
     * true when a prompt was started on this call.
     */
    private boolean checkRateDialog(@NonNull BreastFeedingActivity activity, @NonNull RateAppType appType, long eventsCount) {
        //check if we should reset rate dialog showing and set new date to check when dialog has been showed
        Date lastDateOfRateAppRequest = breastFeedingSettings.lastRateAppRequestDate();
        if (lastDateOfRateAppRequest == null) {
            Calendar cDate = Calendar.getInstance();
            // The first call only stamps the repeat-window start and does not reset anything.
            breastFeedingSettings.setLastRateAppRequestDate(cDate.getTime());
        } else {
            int daysCountRepeatRateAppRequest = daysCountRepeatRateAppRequest();
            //0 means that we do not reset showing
            if (daysCountRepeatRateAppRequest != 0) {
                // Example: repeat every 30 days and a last request 31 days ago. The window date
                // moves to now and the showed flag is cleared, so the prompt can appear again.
                Calendar nowDate = Calendar.getInstance();
                Calendar latestShowDialogDate = Calendar.getInstance();
                latestShowDialogDate.setTime(lastDateOfRateAppRequest);
                if (DateUtils.daysBetween(latestShowDialogDate, nowDate) >= daysCountRepeatRateAppRequest) {
                    breastFeedingSettings.setLastRateAppRequestDate(nowDate.getTime());
                    breastFeedingSettings.setRateDialogIsShowed(false);
                }
            }
        }
        //if dialog was not showed beforehand, check if we should show it now
        if (!breastFeedingSettings.rateDialogIsShowed()) {
            FirebaseRemoteConfig rConfig = getInstance();
            // canShowRateDialog is called before the enabled switch is checked. Its first-call
            // date write therefore happens even while rating is disabled remotely.
            boolean inTime = canShowRateDialog(activity,
                    rConfig.getLong(REMOTE_CONFIG_RATE_DAYS),
                    rConfig.getLong(REMOTE_CONFIG_RATE_FEEDING),
                    eventsCount,
                    breastFeedingSettings);
            if (rConfig.getBoolean(REMOTE_CONFIG_RATE_ENABLED) && inTime) {
                // Any type other than NATIVE takes the Play review path.
                if (appType == RateAppType.NATIVE) {
                    showNativeRateDialog(activity);
                } else {
                    showStoreRateDialog(activity);
                }
                return true;
            }
        }

        return false;
    }

    /**
     * These static forwarders take the instance explicitly and pass calls on to the matching
     * private instance methods.
     */
    private static void showCloseWarning(BreastfeedingRemoteConfigImpl breastfeedingRemoteConfig,
                                         FragmentActivity activity) {
        breastfeedingRemoteConfig.showCloseWarningFromCheck(activity);
    }

    private static void onDetailsClick(BreastfeedingRemoteConfigImpl breastfeedingRemoteConfig,
                                       FragmentActivity activity,
                                       View v) {
        breastfeedingRemoteConfig.openDetailsOnClick(activity, v);
    }

    private static void openDetailsFromWarning(BreastfeedingRemoteConfigImpl breastfeedingRemoteConfig,
                                               FragmentActivity activity,
                                               DialogInterface dialog, int which) {
        breastfeedingRemoteConfig.openDetailsFromWarningDialog(activity, dialog, which);
    }

    private FirebaseRemoteConfig getInstance() {
        // The field is assigned before the async chain finishes, so later calls return at once and
        // read whatever values are active at that moment.
        if (firebaseRemoteConfig == null) {
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(SECONDS_TO_FETCH)
                    .build();
            // Each step waits on the previous one with addOnCompleteListener, which fires on
            // failure too. Defaults and fetching still run if applying the settings fails.
            firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
                    .addOnCompleteListener(task -> applyDefaultsAfterSettings(this, task));

        }
        return firebaseRemoteConfig;
    }

    /**
     * Forwarder that starts loading defaults once the settings task completes.
     */
    private static void applyDefaultsAfterSettings(BreastfeedingRemoteConfigImpl breastfeedingRemoteConfig,
                                                   Task<Void> task) {
        breastfeedingRemoteConfig.applyDefaults(task);
    }

    private void applyDefaults(Task<Void> task) {
        // Ignores the outcome of the settings task. The XML defaults are set first so that fetched
        // values override them on activation.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_default).addOnCompleteListener(
                task2 -> fetchAndActivateConfig(this, task2));
    }

    private static void fetchAndActivateConfig(BreastfeedingRemoteConfigImpl breastfeedingRemoteConfig,
                                               Task<Void> task) {
        breastfeedingRemoteConfig.fetchAndActivate(task);
    }

    private void fetchAndActivate(Task<Void> task) {
        // fetchAndActivate respects SECONDS_TO_FETCH, so within an hour of the last fetch it
        // activates cached values.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(
                task2 -> onPremiumUnlockFetched(this, task2));
    }

    /**
     * Forwarder for the last step of the init chain.
     */
    private static void onPremiumUnlockFetched(BreastfeedingRemoteConfigImpl breastfeedingRemoteConfig,
                                               Task<Boolean> task) {
        breastfeedingRemoteConfig.updatePremiumUnlock(task);
    }

    private void updatePremiumUnlock(Task<Boolean> task) {
        // The remote flag is copied into settings only after a successful fetch and activate. On
        // failure the stored flag keeps its earlier value.
        if (task.isSuccessful()) {
            breastFeedingSettings.setPremiumFunctionsUnlockWithAds(isPremiumUnlockWithAds());
        }
    }

    /**
     * Scans the defaults XML for a text node equal to the current-version key and returns the text
     * node after it, which is the key's value. Returns null when the key is never found. This
     * depends on key text being followed directly by value text in that XML.
     */
    private String getVersion(@NonNull Activity activity) throws XmlPullParserException, IOException {
        XmlResourceParser parser = activity.getResources().getXml(R.xml.remote_config_default);
        boolean NextVersion = false;
        String FVersCode = null;
        int eventType;
        eventType = parser.getEventType();
        while (eventType != XmlResourceParser.END_DOCUMENT) {
            if (eventType == XmlResourceParser.TEXT) {
                if (NextVersion) {
                    // Returns as soon as the value text is reached, after the key text matched on
                    // an earlier TEXT event.
                    return parser.getText();
                }
                // The flag is recomputed on every TEXT event, so only the text node right after
                // the key counts as its value.
                NextVersion = REMOTE_CONFIG_ANDROID_CURRENT_VERSION.equals(parser.getText());
            }
            eventType = parser.next();
        }
        parser.close();
        return FVersCode;
    }
}

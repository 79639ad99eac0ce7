/*
 * Keeps the app's settings and flags in a key-value store that a subclass supplies through
 * abstract typed getters and setters, and puts an in-memory cache for each value type in front of
 * that store. Most accessors go through private helpers. On the first read of a key, a helper
 * fetches the value, caches it and answers later reads from memory; writes update the cache first
 * and then the store. Dates are stored as strings using DateUtils' settings-date or db format, and
 * themes and night modes as enum text. Setting the shared-babies or unsynced-data flag also
 * notifies subscribed listeners, and a few accessors call the raw store methods directly, skipping
 * the cache.
 */
package com.meldaro.kids.breastfeeding.settings.api;

import android.annotation.SuppressLint;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldaro.kids.breastfeeding.entities.db.ActivityType;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingNightMode;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingTheme;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only the night mode and theme keys are public; the other key constants are protected, so
 * subclasses can reach them but outside callers go through the typed accessors.
 */
public abstract class BreastFeedingSettings {
    public static final String KEY_NIGHT_MODE = "night_mode";
    public static final String KEY_THEME = "theme";

    protected static final String KEY_BACKUP_AUTO = "key_backup_auto";
    protected static final String KEY_BACKUP_LAST_DATE = "key_backup_last_date";
    protected static final String KEY_BACKUP_TO_CLOUD = "key_backup_to_cloud";
    protected static final String KEY_AUTOBACKUP_HANDLED = "autobackup_handled";

    protected static final String KEY_FIRST_APP_START = "key_first_app_start";
    protected static final String KEY_LAST_RATE_APP_REQUEST_DATE = "last_rate_app_request_date";
    protected static final String KEY_RATE_DIALOG_SHOWN = "key_rate_dialog_shown";

    protected static final String KEY_IS_SYNC_IS_BROKEN = "is_sync_is_broken";
    protected static final String KEY_HAS_UNSYNCED_DATA = "has_unsynced_data";
    protected static final String KEY_HAS_SHARED_BABIES = "has_shared_babies";
    /**
     * The stored key text is "key_can_refresh", not a form of the constant's name, so search by
     * this value when inspecting stored data.
     */
    protected static final String KEY_NEED_REFRESH = "key_can_refresh";
    protected static final String KEY_FIRST_LAUNCH = "first_launch";
    protected static final String KEY_RUNNING_TEST = "running_test";
    protected static final String KEY_FIRST_TIME_SYNC = "first_time_sync";
    protected static final String KEY_TUTORIAL_FINISHED = "key_tutorial_finished";
    protected static final String KEY_NOTIFICATIONS_HANDLED = "key_notifications_handled";
    protected static final String KEY_SCREEN_VIEW_EDIT_EVENT = "screen_view_edit_event";
    protected static final String KEY_SCREEN_VIEW_HISTORY = "screen_view_history";
    protected static final String KEY_NUMBER_OF_BABIES = "number_of_babies";
    protected static final String KEY_IS_FULL_VERSION = "is_full_version";
    protected static final String KEY_OPEN_SETTINGS = "key_open_settings";
    protected static final String KEY_LAST_DATE_WHEN_FULL_VERSION_SCREEN_SHOWED = "last_date_when_full_version_screen_showed";
    protected static final String KEY_LAST_DATE_WHEN_FULL_VERSION_TOP_DIALOG_SHOWED = "last_date_when_full_version_top_dialog_showed";
    protected static final String KEY_PREMIUM_FUNCTIONS_UNLOCK_WITH_ADS = "premium_functions_unlock_with_ads";
    protected static final String KEY_UPDATE_MAIN_WIDGETS = "key_update_main_widgets";
    protected static final String KEY_STOPPED_FROM_WIDGET = "stopped_from_widget";
    protected static final String KEY_MAX_FEED_TIME = "max_feed_time";
    protected static final String KEY_MAX_PUMP_TIME_ALARM = "key_max_pump_time_alarm";
    protected static final String KEY_MAX_PUMP_TIME = "key_max_pump_time";
    protected static final String KEY_MAX_SLEEP_TIME = "key_max_sleep_time";
    protected static final String KEY_MAX_TUMMY_TIME = "key_max_tummy_time";
    protected static final String KEY_MAX_TUMMY_TIME_ALARM = "key_max_tummy_time_alarm";
    protected static final String KEY_VOLUME_IN_OZ = "volume_in_oz";
    protected static final String KEY_VIBRATE = "key_vibrate";

    protected static final String KEY_LAST_OPENED_TAB = "key_last_opened_tab";

    protected static final String KEY_GDPR_DATE = "key_gdpr_date";

    protected static final String KEY_CURRENT_STATISTICS_FROM = "current_statistics_from_key";
    protected static final String KEY_CURRENT_STATISTICS_TO = "current_statistics_to_key";
    protected static final String KEY_CURRENT_STATISTICS_INDEX = "current_statistics_index_key";

    protected static final String KEY_CURRENT_GRAPHICS_FROM = "current_graphics_from_key";
    protected static final String KEY_CURRENT_GRAPHICS_TO = "current_graphics_to_key";
    protected static final String KEY_CURRENT_GRAPHICS_INDEX = "current_graphics_index_key";

    protected static final String KEY_CURRENT_BABY_ID = "baby_id";

    protected static final String KEY_CURRENT_TAB = "current_tab";
    /**
     * Backs isAnalyticsEnabled and setAnalytics; the stored key text does not match the constant's
     * name.
     */
    protected static final String KEY_HELP_DEVELOPERS = "acra.enable";

    protected static final String KEY_NEWS_CURRENT_VERSION = "key_news_current_version";
    protected static final String KEY_NEWS_REMOTE_VERSION = "key_news_remote_version";

    protected static final String KEY_DEFAULT_INTERVALS_BETWEEN_SLEEPS_END = "key_default_intervals_between_sleeps_end";
    protected static final String KEY_DEFAULT_INTERVALS_BETWEEN_PUMPINGS_END = "key_default_intervals_between_pumpings_end";
    protected static final String KEY_DEFAULT_INTERVALS_BETWEEN_FEEDINGS_END = "key_default_intervals_between_feedings_end";

    protected static final String KEY_GROUP = "group";
    protected static final String KEY_INTERVAL = "interval";
    protected static final String KEY_LANG = "lang";

    protected static final String KEY_REMOTE_ACCOUNT_ID = "remote_account_id";
    protected static final String KEY_REMOTE_EMAIL = "remote_email";

    protected static final String KEY_FIRST_LAUNCH_DATE = "first_launch_date";

    protected static final String KEY_SCREENOFF = "screenoff";
    protected static final String KEY_AUTO_BRIGHTNESS = "key_auto_brightness";

    /**
     * There is one cache per value type, keyed by setting name, so the same key read as a boolean
     * and as an int is cached twice, independently. A cached entry may hold null: the getters test
     * containsKey, not the value, so a null read from the store is remembered like any other
     * value.
     */
    private final Map<String, String> stringSettingsCache = new HashMap<>();
    private final Map<String, Boolean> booleanSettingsCache = new HashMap<>();
    private final Map<String, Integer> integerSettingsCache = new HashMap<>();
    private final Map<String, Long> longSettingsCache = new HashMap<>();
    private final Map<String, Float> floatSettingsCache = new HashMap<>();

    /**
     * Held only in memory: hasSharedBabies() returns this field and never reads
     * KEY_HAS_SHARED_BABIES, so each new instance starts at false until setHasSharedBabies is
     * called.
     */
    private boolean hasSharedBabies;

    /**
     * These two listener lists are plain ArrayLists, so the same target can be added twice and is
     * then called twice per notification. Unsubscribing removes one occurrence.
     */
    private final List<BooleanParameterTarget> sharedBabiesTargets = new ArrayList<>();
    private final List<BooleanParameterTarget> unsyncedDataTargets = new ArrayList<>();

    /**
     * Clears the string, boolean, integer and float caches, so the next read of those keys goes
     * back to the abstract getters. Listener lists and the hasSharedBabies field are left as they
     * are.
     */
    public void destroy() {
        stringSettingsCache.clear();
        booleanSettingsCache.clear();
        integerSettingsCache.clear();
        floatSettingsCache.clear();
    }

    @NonNull
    public Date firstLaunchDate() {
        // A missing date is treated as "first launch is now". The current time is saved on the
        // spot, so the first call fixes the value that every later call parses and returns.
        final String dateStr = getStringValue(KEY_FIRST_LAUNCH_DATE, null);

        if (dateStr == null) {
            final Date date = Calendar.getInstance().getTime();
            setFirstLaunchDate(date);
            return date;
        }

        return DateUtils.parseSettingsDate(dateStr);
    }

    public boolean isAutobackupEnabled() {
        return getBooleanValue(KEY_BACKUP_AUTO, false);
    }

    public boolean isAutobackupIsHandled() {
        return getBooleanValue(KEY_AUTOBACKUP_HANDLED, false);
    }

    public boolean isCloudBackupEnabled() {
        return getBooleanValue(KEY_BACKUP_TO_CLOUD, false);
    }

    public void setAutobackupEnabled(boolean autobackupEnabled) {
        setBooleanValue(KEY_BACKUP_AUTO, autobackupEnabled);
    }

    public void setAutobackupIsHandled(boolean autobackupIsHandled) {
        setBooleanValue(KEY_AUTOBACKUP_HANDLED, autobackupIsHandled);
    }

    public void setRateAppStartDate(@NonNull Date value) {
        setStringValue(KEY_FIRST_APP_START, DateUtils.formatSettingsDate(value));
    }

    public void setLastRateAppRequestDate(@NonNull Date value) {
        setStringValue(KEY_LAST_RATE_APP_REQUEST_DATE, DateUtils.formatSettingsDate(value));
    }

    @Nullable
    public Date rateAppStartDate() {
        final String value = getStringValue(KEY_FIRST_APP_START, null);
        // Returns null when no start date was ever saved or after deleteRateAppDate removed it.
        return value != null ? DateUtils.parseSettingsDate(value) : null;
    }

    @Nullable
    public Date lastRateAppRequestDate() {
        final String date = getStringValue(KEY_LAST_RATE_APP_REQUEST_DATE, null);
        return date != null ? DateUtils.parseSettingsDate(date) : null;
    }

    public void deleteRateAppDate() {
        // The cache entry must go before the store entry. Otherwise getStringValue would still
        // find the old string cached and rateAppStartDate would keep returning the deleted date.
        stringSettingsCache.remove(KEY_FIRST_APP_START);
        removeValue(KEY_FIRST_APP_START);
    }

    public void setRateDialogIsShowed(boolean isShowed) {
        setBooleanValue(KEY_RATE_DIALOG_SHOWN, isShowed);
    }

    public boolean rateDialogIsShowed() {
        return getBooleanValue(KEY_RATE_DIALOG_SHOWN, false);
    }

    public boolean screenOff(boolean defaultValue) {
        // Calls the raw getBoolean, not the cached helper, so each call reads the store and the
        // caller's default is used whenever the key is absent. setScreenOff still writes through
        // the cache.
        return getBoolean(KEY_SCREENOFF, defaultValue);
    }

    public boolean autoBrightness() {
        return getBooleanValue(KEY_AUTO_BRIGHTNESS, false);
    }

    public boolean backupRestored() {
        // Uses a literal key rather than a constant, so setBackupRestored below must use the same
        // spelling.
        return getBooleanValue("backup_restored", false);
    }

    public void setBackupRestored(boolean isRestored) {
        setBooleanValue("backup_restored", isRestored);
    }

    public void setAutoBrightness(boolean value) {
        setBooleanValue(KEY_AUTO_BRIGHTNESS, value);
    }

    public void setScreenOff(boolean screenOff) {
        setBooleanValue(KEY_SCREENOFF, screenOff);
    }

    @SuppressLint("DefaultLocale")
    public int babyIdPrefs(final int widgetId) {
        // The key is built from the widget id, for example widget 7 gives "WIDGET_7_BABY_ID", so
        // each widget keeps its own baby id. If nothing was saved for that widget, the result is
        // -1.
        return getIntValue(String.format("WIDGET_%d_BABY_ID", widgetId), -1);
    }

    @SuppressLint("DefaultLocale")
    public void setBabyIdPrefs(final int type, final int widgetId) {
        // The value stored for the widget is the first argument, named type, and babyIdPrefs reads
        // it back.
        setIntValue(String.format("WIDGET_%d_BABY_ID", widgetId), type);
    }

    /**
     * Raw store access that the subclass implements. The cached helpers at the end of the class
     * call these getters only on a cache miss and call the setters on every write.
     */
    public abstract boolean getBoolean(@NonNull String key, boolean defaultValue);

    public abstract int getInt(@NonNull String key, int defaultValue);

    public abstract float getFloat(@NonNull String key, float defaultValue);

    public abstract long getLong(@NonNull String key, long defaultValue);

    public abstract String getString(@NonNull String key, @Nullable String defaultVal);

    public abstract void setBoolean(@NonNull String key, boolean value);

    public abstract void setInt(@NonNull String key, int value);

    public abstract void setFloat(@NonNull String key, float value);

    public abstract void setLong(@NonNull String key, long value);

    public abstract void setString(@NonNull String key, @Nullable String value);

    public abstract boolean contains(@NonNull String key);

    /**
     * Deletes only the stored entry; any cached copy stays, which is why deleteRateAppDate and
     * removeIntervalFromEnd clear the string cache themselves.
     */
    public abstract void removeValue(@NonNull String key);

    /**
     * Registration of change callbacks is left to the subclass; no code here calls
     * OnPreferenceChangeListener or updates the caches when it fires.
     */
    public abstract void registerOnPreferenceChangeListener(@NonNull OnPreferenceChangeListener onPreferenceChangeListener);
    public abstract void unregisterOnPreferenceChangeListener(@NonNull OnPreferenceChangeListener onPreferenceChangeListener);

    @NonNull
    public BreastFeedingTheme getTheme(@NonNull BreastFeedingTheme defaultValue) {
        // The theme is saved with toString and read back with Enum.valueOf, so the stored text
        // must exactly match a constant's name; valueOf throws IllegalArgumentException otherwise.
        return BreastFeedingTheme.valueOf(getStringValue(KEY_THEME, defaultValue.toString()));
    }

    @NonNull
    public BreastFeedingNightMode getBreastFeedingNightMode(@NonNull BreastFeedingNightMode defaultValue) {
        // Same round trip as getTheme: a stored string that names no BreastFeedingNightMode
        // constant makes valueOf throw IllegalArgumentException.
        return BreastFeedingNightMode.valueOf(getStringValue(KEY_NIGHT_MODE, defaultValue.toString()));
    }

    public void setTheme(@NonNull BreastFeedingTheme theme) {
        setStringValue(KEY_THEME, theme.toString());
    }

    public void setNightMode(@NonNull BreastFeedingNightMode nightMode) {
        setStringValue(KEY_NIGHT_MODE, nightMode.toString());
    }

    public boolean hasUnsyncedData() {
        return getBooleanValue(KEY_HAS_UNSYNCED_DATA, false);
    }

    public void setHasUnsyncedData(boolean value) {
        // The store is written only when the flag actually changes, but the listeners below are
        // called on every call, even when the value is unchanged.
        if (hasUnsyncedData() != value) {
            setBooleanValue(KEY_HAS_UNSYNCED_DATA, value);
        }

        for (final BooleanParameterTarget target : unsyncedDataTargets) {
            target.changed(value);
        }
    }

    public boolean hasSharedBabies() {
        return hasSharedBabies;
    }

    public void setHasSharedBabies(boolean value) {
        // The value is stored before the listeners are notified, so a listener that calls
        // hasSharedBabies() sees the new value. Setting the same value again does nothing and
        // notifies no one.
        if (hasSharedBabies() != value) {
            hasSharedBabies = value;
            setBooleanValue(KEY_HAS_SHARED_BABIES, value);
            for (final BooleanParameterTarget target : sharedBabiesTargets) {
                target.changed(value);
            }
        }
    }

    public boolean needRefresh() {
        return getBooleanValue(KEY_NEED_REFRESH, false);
    }

    public void setNeedRefresh(boolean needRefresh) {
        setBooleanValue(KEY_NEED_REFRESH, needRefresh);
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so before setFirstLaunch(false) is called every read reports a first
        // launch.
        return getBooleanValue(KEY_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        setBooleanValue(KEY_FIRST_LAUNCH, firstLaunch);
    }

    public boolean isTest() {
        return getBooleanValue(KEY_RUNNING_TEST, false);
    }


    public boolean isFirstSyncIsDone() {
        return getBooleanValue(KEY_FIRST_TIME_SYNC, false);
    }

    public void setFirstTimeSync(boolean firstBackup) {
        setBooleanValue(KEY_FIRST_TIME_SYNC, firstBackup);
    }

    public boolean isTutorialIsFinished() {
        return getBooleanValue(KEY_TUTORIAL_FINISHED, false);
    }

    public void setTutorialFinished(boolean tutorialFinished) {
        setBooleanValue(KEY_TUTORIAL_FINISHED, tutorialFinished);
    }

    public boolean notificationHandled() {
        return getBooleanValue(KEY_NOTIFICATIONS_HANDLED, false);
    }

    public void setNotificationHandled(boolean notificationsHandled) {
        setBooleanValue(KEY_NOTIFICATIONS_HANDLED, notificationsHandled);
    }

    public int increaseScreenViewHistory() {
        // Increments and persists a counter through increaseScreenView, which works on the raw
        // getInt and setInt and so bypasses the integer cache.
        return increaseScreenView(KEY_SCREEN_VIEW_HISTORY);
    }

    public boolean hasIntervalFromEnd() {
        // True once any interval string has been stored, whatever its text; this is false only
        // when the key is absent or holds null.
        return getStringValue(KEY_INTERVAL, null) != null;
    }

    public boolean intervalFromEnd() {
        final String value = getStringValue(KEY_INTERVAL, null);
        // An absent value counts as true, the same as the exact text "eng_beg"; any other stored
        // string gives false.
        return value == null || value.equals("eng_beg");
    }

    public void removeIntervalFromEnd() {
        // Removes the cached string before the store entry, so hasIntervalFromEnd reports false
        // right after this call.
        stringSettingsCache.remove(KEY_INTERVAL);
        removeValue(KEY_INTERVAL);
    }

    public void resetScreenViewEditEvent() {
        // Writes the raw store directly. That matches increaseScreenViewEditEvent, which also
        // reads with getInt, so the counter restarts from 0 and the next increase returns 1.
        setInt(KEY_SCREEN_VIEW_EDIT_EVENT, 0);
    }

    public void resetScreenViewHistory() {
        setInt(KEY_SCREEN_VIEW_HISTORY, 0);
    }

    public void setNumberOfBabies(int numberOfBabies) {
        setIntValue(KEY_NUMBER_OF_BABIES, numberOfBabies);
    }

    public boolean isFullVersion() {
        return getBooleanValue(KEY_IS_FULL_VERSION, false);
    }

    public void setFullVersion(boolean fullVersion) {
        setBooleanValue(KEY_IS_FULL_VERSION, fullVersion);
    }

    public boolean inOz() {
        return getBooleanValue(KEY_VOLUME_IN_OZ, false);
    }

    public void setInOz(boolean value) {
        setBooleanValue(KEY_VOLUME_IN_OZ, value);
    }

    public boolean openSettings() {
        return getBooleanValue(KEY_OPEN_SETTINGS, false);
    }

    public void setOpenSettings(boolean openSettings) {
        setBooleanValue(KEY_OPEN_SETTINGS, openSettings);
    }

    @Nullable
    public Date lastDateWhenFullVersionScreenShowed() {
        // Reads with the raw getString, bypassing the string cache, and its setter below writes
        // with the raw setString, so this key is never cached.
        final String time = getString(KEY_LAST_DATE_WHEN_FULL_VERSION_SCREEN_SHOWED, null);
        return time != null ? DateUtils.parseSettingsDate(time) : null;
    }

    public void setLastDateWhenFullVersionScreenShowed(@NonNull Date date) {
        setString(KEY_LAST_DATE_WHEN_FULL_VERSION_SCREEN_SHOWED, DateUtils.formatSettingsDate(date));
    }

    @Nullable
    public Date lastDateWhenFullVersionTopDialogShowed() {
        final String time = getString(KEY_LAST_DATE_WHEN_FULL_VERSION_TOP_DIALOG_SHOWED, null);
        return time != null ? DateUtils.parseSettingsDate(time) : null;
    }

    public void setLastDateWhenFullVersionTopDialogShowed(@NonNull Date date) {
        setString(KEY_LAST_DATE_WHEN_FULL_VERSION_TOP_DIALOG_SHOWED, DateUtils.formatSettingsDate(date));
    }

    public boolean isPremiumFunctionsUnlockWithAds() {
        // The read bypasses the cache while the setter below writes through setBooleanValue; the
        // store still gets every write, so the raw read sees it.
        return getBoolean(KEY_PREMIUM_FUNCTIONS_UNLOCK_WITH_ADS, false);
    }

    public void setPremiumFunctionsUnlockWithAds(boolean premiumFunctionsUnlockWithAds) {
        setBooleanValue(KEY_PREMIUM_FUNCTIONS_UNLOCK_WITH_ADS, premiumFunctionsUnlockWithAds);
    }

    public boolean updateMainWidgets() {
        return getBooleanValue(KEY_UPDATE_MAIN_WIDGETS, false);
    }

    public void setUpdateMainWidgets(boolean updateMainWidgets) {
        setBooleanValue(KEY_UPDATE_MAIN_WIDGETS, updateMainWidgets);
    }

    public void setStoppedFromWidget(boolean stoppedFromWidget) {
        setBooleanValue(KEY_STOPPED_FROM_WIDGET, stoppedFromWidget);
    }

    public int getMaxFeedTime() {
        // When nothing is stored, the default comes from the feed activity type's eventDuration,
        // so changing that constant changes the result for users who never set a value.
        return getIntValue(KEY_MAX_FEED_TIME, ActivityType.ACTIVITY_TYPE_FEED.eventDuration);
    }

    public void setMaxFeedTime(int maxFeedTime) {
        setIntValue(KEY_MAX_FEED_TIME, maxFeedTime);
    }

    public void setMaxPumpTimeAlarm(boolean maxPumpTimeAlarm) {
        setBooleanValue(KEY_MAX_PUMP_TIME_ALARM, maxPumpTimeAlarm);
    }

    public int getMaxPumpTime() {
        return getIntValue(KEY_MAX_PUMP_TIME, ActivityType.ACTIVITY_TYPE_PUMP.eventDuration);
    }

    public void setMaxPumpTime(int maxPumpTime) {
        setIntValue(KEY_MAX_PUMP_TIME, maxPumpTime);
    }

    public boolean getMaxPumpTimeAlarm() {
        return getBooleanValue(KEY_MAX_PUMP_TIME_ALARM, false);
    }

    public void setMaxSleepTime(int maxSleepTime) {
        setIntValue(KEY_MAX_SLEEP_TIME, maxSleepTime);
    }

    public void setMaxTummyType(int maxTummyTime) {
        setIntValue(KEY_MAX_TUMMY_TIME, maxTummyTime);
    }

    public int getMaxTummyTime() {
        // Defaults to 20 when no value has been saved through setMaxTummyType.
        return getIntValue(KEY_MAX_TUMMY_TIME, 20);
    }

    public void setMaxTummyTimeAlarm(boolean maxTummyTimeAlarm) {
        setBooleanValue(KEY_MAX_TUMMY_TIME_ALARM, maxTummyTimeAlarm);
    }

    public boolean getMaxTummyTimeAlarm() {
        return getBooleanValue(KEY_MAX_TUMMY_TIME_ALARM, false);
    }

    public int getTab() {
        // Defaults to 1 when no tab was saved.
        return getIntValue(KEY_LAST_OPENED_TAB, 1);
    }

    public void setTab(int type) {
        setIntValue(KEY_LAST_OPENED_TAB, type);
    }

    public void saveGdprDate(@NonNull Date date) {
        // The GDPR date uses DateUtils.dbFormat, unlike the rate-app and first-launch dates, which
        // use formatSettingsDate. A value must be read back with dbParse, as gdprDate does.
        final String s = DateUtils.dbFormat(date);
        setStringValue(KEY_GDPR_DATE, s);
    }

    /**
     * Returns null when no date was saved; otherwise the string goes through dbParse, matching
     * saveGdprDate.
     */
    public Date gdprDate() {
        final String gdpr = getStringValue(KEY_GDPR_DATE, null);
        if (gdpr != null) {
            return DateUtils.dbParse(gdpr);
        }
        return null;
    }

    @Nullable
    public Date getBackupLastDate() {
        // Uses the two-argument dbParse, passing null as its second argument, while the statistics
        // and graphics getters below use the one-argument form.
        return DateUtils.dbParse(getStringValue(KEY_BACKUP_LAST_DATE, null), null);
    }

    public void setBackupLastDate(@NonNull Date backupLastDate) {
        final String s = DateUtils.dbFormat(backupLastDate);
        setStringValue(KEY_BACKUP_LAST_DATE, s);
    }

    public void setCloudBackupEnabled(boolean isEnabled) {
        setBooleanValue(KEY_BACKUP_TO_CLOUD, isEnabled);
    }

    public void setCurrentFromStatisticsDate(@NonNull Date date) {
        final String s = DateUtils.dbFormat(date);
        setStringValue(KEY_CURRENT_STATISTICS_FROM, s);
    }

    @Nullable
    public Date currentToStatisticsDate() {
        // The statistics and graphics ranges are stored as dbFormat strings and parsed back the
        // same way; the stored string may be null if no date was ever saved.
        return DateUtils.dbParse(getStringValue(KEY_CURRENT_STATISTICS_TO, null));
    }

    @Nullable
    public Date currentFromStatisticsDate() {
        return DateUtils.dbParse(getStringValue(KEY_CURRENT_STATISTICS_FROM, null));
    }

    public void setCurrentToStatisticsDate(@NonNull Date date) {
        final String s = DateUtils.dbFormat(date);
        setStringValue(KEY_CURRENT_STATISTICS_TO, s);
    }

    public int currentStatisticsIndex() {
        // Both the statistics and the graphics index default to 5 until a value is stored.
        return getIntValue(KEY_CURRENT_STATISTICS_INDEX, 5);
    }

    public void setCurrentStatisticsIndex(int currentStatisticsIndex) {
        setIntValue(KEY_CURRENT_STATISTICS_INDEX, currentStatisticsIndex);
    }

    public void setCurrentFromGraphicsDate(@NonNull Date date) {
        final String s = DateUtils.dbFormat(date);
        setStringValue(KEY_CURRENT_GRAPHICS_FROM, s);
    }

    public void setCurrentToGraphicsDate(@NonNull Date date) {
        final String s = DateUtils.dbFormat(date);
        setStringValue(KEY_CURRENT_GRAPHICS_TO, s);
    }

    public Date currentToGraphicsDate() {
        return DateUtils.dbParse(getStringValue(KEY_CURRENT_GRAPHICS_TO, null));
    }

    public Date currentFromGraphicsDate() {
        return DateUtils.dbParse(getStringValue(KEY_CURRENT_GRAPHICS_FROM, null));
    }

    public int currentGraphicsIndex() {
        return getIntValue(KEY_CURRENT_GRAPHICS_INDEX, 5);
    }

    public void setCurrentGraphicsIndex(int currentGraphicsIndex) {
        setIntValue(KEY_CURRENT_GRAPHICS_INDEX, currentGraphicsIndex);
    }

    public int getCurrentBabyId() {
        // Defaults to baby id 1 when none has been selected yet.
        return getIntValue(KEY_CURRENT_BABY_ID, 1);
    }

    public void setCurrentBabyId(int currentBabyId) {
        setIntValue(KEY_CURRENT_BABY_ID, currentBabyId);
    }

    public int currentGraphicsTab() {
        return getIntValue(KEY_CURRENT_TAB, 0);
    }

    public void setCurrentGraphicsTab(int currentGraphicsTab) {
        setIntValue(KEY_CURRENT_TAB, currentGraphicsTab);
    }

    public boolean isAnalyticsEnabled() {
        // Defaults to true, so this setting counts as enabled until setAnalytics(false) is stored.
        return getBooleanValue(KEY_HELP_DEVELOPERS, true);
    }

    public void setAnalytics(boolean help) {
        setBooleanValue(KEY_HELP_DEVELOPERS, help);
    }

    public float getNewsCurrentVersion() {
        // -1 stands for "no version stored yet" for both the current and the remote news version.
        return getFloatValue(KEY_NEWS_CURRENT_VERSION, -1);
    }

    public void setNewsCurrentVersion(float version) {
        setFloatValue(KEY_NEWS_CURRENT_VERSION, version);
    }

    public float getNewsRemoteVersion() {
        return getFloatValue(KEY_NEWS_REMOTE_VERSION, -1);
    }

    public void setNewsRemoteVersion(float version) {
        setFloatValue(KEY_NEWS_REMOTE_VERSION, version);
    }

    public boolean getIntervalsBetweenSleepsEnd() {
        // Sleeps default to true, while pumpings and feedings below default to false.
        return getBooleanValue(KEY_DEFAULT_INTERVALS_BETWEEN_SLEEPS_END, true);
    }

    public void setIntervalsBetweenSleepsEnd(boolean intervalsBetweenSleepsEnd) {
        setBooleanValue(KEY_DEFAULT_INTERVALS_BETWEEN_SLEEPS_END, intervalsBetweenSleepsEnd);
    }

    public boolean getIntervalsBetweenPumpingsEnd() {
        return getBooleanValue(KEY_DEFAULT_INTERVALS_BETWEEN_PUMPINGS_END, false);
    }

    public void setIntervalsBetweenPumpingsEnd(boolean intervalsBetweenPumpingsEnd) {
        setBooleanValue(KEY_DEFAULT_INTERVALS_BETWEEN_PUMPINGS_END, intervalsBetweenPumpingsEnd);
    }

    public boolean getIntervalsBetweenFeedingsEnd() {
        return getBooleanValue(KEY_DEFAULT_INTERVALS_BETWEEN_FEEDINGS_END, false);
    }

    public void setIntervalsBetweenFeedingsEnd(boolean intervalsBetweenFeedingsEnd) {
        setBooleanValue(KEY_DEFAULT_INTERVALS_BETWEEN_FEEDINGS_END, intervalsBetweenFeedingsEnd);
    }

    public String getLang() {
        // May return null, and that null is cached like any other value, so it is returned until
        // setLang writes a language.
        return getStringValue(KEY_LANG, null);
    }

    public void setLang(@NonNull String lang) {
        setStringValue(KEY_LANG, lang);
    }

    public int getGroupDelay() {
        // The setting is stored as a numeric string, and the number is multiplied by 60000; the
        // default "15" gives 15 * 60000 = 900000. A stored string that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(getStringValue(KEY_GROUP, "15")) * 60000;
    }

    public String getRemoteAccountEmail() {
        return getStringValue(KEY_REMOTE_EMAIL, null);
    }

    public void setRemoteAccountEmail(String email) {
        setStringValue(KEY_REMOTE_EMAIL, email);
    }

    public String getRemoteAccountId() {
        return getStringValue(KEY_REMOTE_ACCOUNT_ID, null);
    }

    public void setRemoteAccountId(String remoteUid) {
        setStringValue(KEY_REMOTE_ACCOUNT_ID, remoteUid);
    }

    public int getScreenBrightnessMode() {
        // The platform's Settings.System constant is used only as the key string. The value goes
        // through the same cached getIntValue path as every other integer here and is -1 when
        // absent.
        return getIntValue(Settings.System.SCREEN_BRIGHTNESS_MODE, -1);
    }

    public int getScreenBrightness() {
        return getIntValue(Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    public void setScreenBrightnessMode(int screenBrightnessMode) {
        setIntValue(Settings.System.SCREEN_BRIGHTNESS_MODE, screenBrightnessMode);
    }

    public void setScreenBrightness(int screenBrightness) {
        setIntValue(Settings.System.SCREEN_BRIGHTNESS, screenBrightness);
    }

    @Nullable
    public String preferenceString(@NonNull final String key, @Nullable final String defaultValue) {
        // Generic accessors for any key. They share the typed caches with the named accessors, so
        // a value cached through one is returned by the other.
        return getStringValue(key, defaultValue);
    }

    public int preferenceInt(@NonNull final String key, final int defaultValue) {
        return getIntValue(key, defaultValue);
    }

    public float preferenceFloat(@NonNull final String key, final float defaultValue) {
        return getFloatValue(key, defaultValue);
    }

    public boolean preferenceBoolean(@NonNull final String key, final boolean defaultValue) {
        return getBooleanValue(key, defaultValue);
    }

    public void setFirstLaunchDate(@NonNull Date date) {
        setStringValue(KEY_FIRST_LAUNCH_DATE, DateUtils.formatSettingsDate(date));
    }

    public boolean vibrate() {
        return getBooleanValue(KEY_VIBRATE, true);
    }

    public boolean isSyncIsBroken() {
        return getBooleanValue(KEY_IS_SYNC_IS_BROKEN, false);
    }

    public void setSyncIsBroken(boolean syncIsBroken) {
        setBooleanValue(KEY_IS_SYNC_IS_BROKEN, syncIsBroken);
    }

    public void handlePreferenceObject(@NonNull final String key, @NonNull final Object value) {
        // Dispatches on the runtime type of a value coming from preference code. Types not listed
        // here, such as a string set, are ignored without error, and a Long goes only to the long
        // cache and setLong.
        if (value instanceof String) {
            setStringValue(key, (String) value);
        } else if (value instanceof Float) {
            setFloatValue(key, (float) value);
        } else if (value instanceof Long) {
            setLongValue(key, (long) value);
        } else if (value instanceof Integer) {
            setIntValue(key, (int) value);
        } else if (value instanceof Boolean) {
            setBooleanValue(key, (boolean) value);
        }
    }

    public void subscribeForSharedBabiesChanged(@NonNull final BooleanParameterTarget target) {
        // Targets stay registered until removed, and the list holds them strongly, so each
        // subscriber should call the matching unsubscribe method.
        sharedBabiesTargets.add(target);
    }

    public void unsubscribeForSharedBabiesChanged(@NonNull final BooleanParameterTarget target) {
        sharedBabiesTargets.remove(target);
    }

    public void subscribeForUnsyncedDataChanged(@NonNull final BooleanParameterTarget target) {
        unsyncedDataTargets.add(target);
    }

    public void unsubscribeForUnsyncedDataChanged(@NonNull final BooleanParameterTarget target) {
        unsyncedDataTargets.remove(target);
    }

    public int increaseScreenViewEditEvent() {
        return increaseScreenView(KEY_SCREEN_VIEW_EDIT_EVENT);
    }

    private int increaseScreenView(String key) {
        // Reads the raw store with 0 as the default, so the first call on an empty store returns
        // 1.
        int count = getInt(key, 0);
        // The counter wraps back to 1 once it would exceed 1000000: a stored 1000000 becomes
        // 1000001 and is reset to 1, while a stored 999999 becomes 1000000 and is kept.
        if (++count > 1000000) {
            count = 1;
        }
        setInt(key, count);
        return count;
    }

    private void setBooleanValue(@NonNull String key, boolean value) {
        // The cache is updated before the store, so any later cached read sees the new value at
        // once, whatever the store does with the write.
        booleanSettingsCache.put(key, value);
        setBoolean(key, value);
    }

    private void setFloatValue(@NonNull String key, float value) {
        floatSettingsCache.put(key, value);
        setFloat(key, value);
    }

    private void setIntValue(@NonNull String key, int value) {
        integerSettingsCache.put(key, value);
        setInt(key, value);
    }

    private void setLongValue(@NonNull String key, long value) {
        longSettingsCache.put(key, value);
        setLong(key, value);
    }

    private void setStringValue(@NonNull String key, @Nullable String value) {
        stringSettingsCache.put(key, value);
        setString(key, value);
    }

    private boolean getBooleanValue(@NonNull String key, boolean defaultValue) {
        // On a miss, the default passed on this first read is cached along with the stored value,
        // so a later call for the same key with a different default still gets the first result.
        if (!booleanSettingsCache.containsKey(key)) {
            Boolean value = getBoolean(key, defaultValue);
            booleanSettingsCache.put(key, value);
            return value;
        }

        return booleanSettingsCache.get(key);
    }

    private float getFloatValue(@NonNull String key, float defaultValue) {
        if (!floatSettingsCache.containsKey(key)) {
            Float value = getFloat(key, defaultValue);
            floatSettingsCache.put(key, value);
            return value;
        }

        return floatSettingsCache.get(key);
    }

    private int getIntValue(@NonNull String key, int defaultValue) {
        if (!integerSettingsCache.containsKey(key)) {
            Integer value = getInt(key, defaultValue);
            integerSettingsCache.put(key, value);
            return value;
        }

        return integerSettingsCache.get(key);
    }

    private String getStringValue(@NonNull String key, @Nullable String defaultValue) {
        // containsKey is used rather than a null check, so a null from getString is cached too and
        // later reads return null without touching the store.
        if (!stringSettingsCache.containsKey(key)) {
            String value = getString(key, defaultValue);
            stringSettingsCache.put(key, value);
            return value;
        }

        return stringSettingsCache.get(key);
    }

    public interface StringParameterTarget {
        void changed();
    }

    /**
     * Receives the new flag value; registered through subscribeForSharedBabiesChanged or
     * subscribeForUnsyncedDataChanged.
     */
    public interface BooleanParameterTarget {
        void changed(final boolean value);
    }

    /**
     * Callback type for registerOnPreferenceChangeListener; it receives the key whose value
     * changed.
     */
    public interface OnPreferenceChangeListener {
        void onPreferenceChange(@NonNull String key);
    }
}

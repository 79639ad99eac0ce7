/*
 * Sets up the app's shared services, but only in the app's main process. It builds settings,
 * remote config and the theme manager, then the Dagger AppComponent with local OrmLite and remote
 * Parse server data sources. It then injects its own repository and auth fields and builds the
 * PushComponent. Static fields expose the settings, remote config, component, online flag and a
 * count of started TrackableActivity instances; outside the main process they stay unset. Activity
 * lifecycle callbacks pause and resume the repository around BreastFeedingActivity. They also hold
 * a screen wake lock while the repository reports feed data. setIsOnline notifies
 * NETWORK_LISTENERS only on a real change, which toggles live data when the user is logged in.
 */
package com.meldaro.kids.breastfeeding;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.FirebaseApp;
import com.meldaro.kids.breastfeeding.cache.impl.MemoryCache;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.components.feeds.FeedBroadcastReceiver;
import com.meldaro.kids.breastfeeding.di.components.AppComponent;
import com.meldaro.kids.breastfeeding.di.components.DaggerAppComponent;
import com.meldaro.kids.breastfeeding.di.components.DaggerPushComponent;
import com.meldaro.kids.breastfeeding.di.components.PushComponent;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingCacheModule;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingRemoteConfigModule;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingSettingsModule;
import com.meldaro.kids.breastfeeding.di.modules.BreastFeedingThemeManagerModule;
import com.meldaro.kids.breastfeeding.di.modules.DataRepositoryModule;
import com.meldaro.kids.breastfeeding.di.modules.RemoteAuthModule;
import com.meldaro.kids.breastfeeding.di.modules.RemoteInvitesModule;
import com.meldaro.kids.breastfeeding.di.modules.RemotePushModule;
import com.meldaro.kids.breastfeeding.features.analytics.AnalyticsManager;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.features.themes.impl.BreastFeedingThemeManagerImpl;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.remoteconfig.impl.BreastfeedingRemoteConfigImpl;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.settings.impl.SharedPreferencesSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.OrmLiteDataSource;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.ParseServerDataSource;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ParseServerAuth;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.invites.ParseServerInvites;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.push.ParsePush;
import com.meldaro.kids.breastfeeding.support.components.NetworkStateReceiver;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.library.common.markets.Market;
import com.meldaro.library.common.utils.LocaleUtils;
import com.meldaro.library.common.utils.WebUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BreastFeedingApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static final boolean IS_TRIAL = false;
    public static final Market MARKET = Market.getByName("GooglePlay");
    public static boolean IS_LITE = true;

    /**
     * Assigned only in the main process's onCreate, so code in any other process must not use it.
     */
    public static AppComponent appComponent;

    /**
     * Both this and breastFeedingRemoteConfig are read by setLocale, setWakeLock and the
     * preference listener, which would throw if these were still unset.
     */
    public static BreastFeedingSettings breastFeedingSettings;
    public static BreastFeedingRemoteConfig breastFeedingRemoteConfig;

    /**
     * onCreate adds handleOnlineChange here, and onTerminate clears the list.
     */
    private static final List<BreastFeedingSettings.BooleanParameterTarget> NETWORK_LISTENERS = new ArrayList<>();
    /**
     * Number of TrackableActivity instances started and not yet stopped. isActivityVisible and the
     * wake lock logic depend on it.
     */
    private static int activitiesCounter = 0;
    private static boolean isOnline;

    private static boolean isAppIsStarted = false;

    @Inject
    DataRepository dataRepository;
    @Inject
    RemoteDataSourceAuth remoteDataSourceAuth;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Follows the shared-babies setting. Turning it on starts the repository's live data and
     * turning it off stops it, without checking login or online state.
     */
    private final BreastFeedingSettings.BooleanParameterTarget sharedBabiesParameterTarget = value -> {
        if (value) {
            dataRepository.enableLiveData();
        } else {
            dataRepository.disableLiveData();
        }
    };
    /**
     * Stays null until onCreate runs in the main process, and setWakeLock checks for that.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Any preference change, whatever its key, clears the backup-restored flag.
     */
    private final BreastFeedingSettings.OnPreferenceChangeListener prefsListener = BreastFeedingApplication::resetBackupRestored;
    private final FeedBroadcastReceiver feedBroadcastReceiver = new FeedWidgetReceiver(this, 1);
    public PushComponent pushComponent;

    public static boolean isActivityVisible() {
        return activitiesCounter > 0;
    }

    /**
     * Test-and-set: three calls in a row return false, true, true.
     */
    public static boolean isAppIsStarted() {
        if (isAppIsStarted) return true;
        isAppIsStarted = true;
        return false;
    }

    @Nullable
    private String getProcessNameInternal() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getProcessName();
        }
        // Before API 28 the process name is looked up among the running processes
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process :
                activityManager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        // Null makes isMainProcess false, so an unknown process name skips all set-up.
        return null;
    }

    private boolean isMainProcess() {
        // The main process is named after the package; a process with a ":suffix" name fails this
        // test.
        return this.getPackageName().equals(getProcessNameInternal());
    }

    public static boolean isOnline() {
        return isOnline;
    }

    private static void resetBackupRestored(String key) {
        if (breastFeedingSettings.backupRestored()) {
            breastFeedingSettings.setBackupRestored(false);
        }
    }

    /**
     * Runs once the remote data source is initialized. Live data starts only if the user is logged
     * in and the device was last known to be online.
     */
    private void enableLiveDataWhenOnline() {
        if (!remoteDataSourceAuth.isLogIn()) {
            return;
        }
        if (BreastFeedingApplication.isOnline()) {
            dataRepository.enableLiveData();
        }
    }

    /**
     * When logged out, neither live data nor the online and offline notices change.
     */
    private void handleOnlineChange(boolean isOnline) {
        if (!remoteDataSourceAuth.isLogIn()) {
            return;
        }
        if (isOnline) {
            dataRepository.enableLiveData();
            dataRepository.notifyAboutOnline();
        } else {
            dataRepository.disableLiveData();
            dataRepository.notifyAboutOffline();
        }
    }

    public static void setIsOnline(boolean isOnline_) {
        // Listeners fire only on a transition: two calls in a row with true notify once. The flag
        // is stored before the loop, so a listener that reads isOnline() sees the new value.
        boolean isChanged = isOnline != isOnline_;
        isOnline = isOnline_;
        if (isChanged) {
            for (BreastFeedingSettings.BooleanParameterTarget networkListener : NETWORK_LISTENERS) {
                networkListener.changed(isOnline);
            }
        }
    }

    @Override
    public void onCreate() {
        // Used by the timing log at the end of this method.
        long startTime = System.currentTimeMillis();
        super.onCreate();
        if (isMainProcess()) {
            FirebaseApp.initializeApp(this);

            new Thread(new ActivityTask(this, 2)).start();

            networkStateReceiver = new NetworkStateReceiver();
            AppUtils.registerReceiver(this, networkStateReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), true);
            // Seeds the flag directly instead of through setIsOnline, so no listener is notified.
            // None is registered yet at this point anyway.
            isOnline = WebUtils.isOnline(this);

            SharedPreferencesSettings sharedPreferencesSettings = new SharedPreferencesSettings(this);
            breastFeedingSettings = sharedPreferencesSettings;
            // The remote config reads through the same settings object, so it has to be built
            // after the settings.
            breastFeedingRemoteConfig = new BreastfeedingRemoteConfigImpl(sharedPreferencesSettings);

            PowerManager mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // Created but not acquired here; setWakeLock acquires and releases it.
            this.wakeLock = mPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                    getPackageName() + ":DoNotDimScreen");
            AppUtils.registerReceiver(this, feedBroadcastReceiver,
                    new IntentFilter(getString(R.string.action_widget_update)), false);

            // The second argument is true when the night bits of the current UI mode are set to
            // yes.
            BreastFeedingThemeManager breastFeedingThemeManager = new BreastFeedingThemeManagerImpl(
                    breastFeedingSettings,
                    (getResources().getConfiguration().uiMode &
                            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            );

            setTheme(breastFeedingThemeManager.styleForActivity());

            MemoryCache memoryCache = new MemoryCache();

            // memoryCache is passed to the auth, invites and cache modules, so all three use the
            // same instance.
            appComponent = DaggerAppComponent.builder()
                    .dataRepositoryModule(new DataRepositoryModule(this,
                            new OrmLiteDataSource(this),
                            new ParseServerDataSource(getApplicationContext(), breastFeedingRemoteConfig)))
                    .remoteAuthModule(new RemoteAuthModule(new ParseServerAuth(this, memoryCache, breastFeedingSettings)))
                    .remoteInvitesModule(new RemoteInvitesModule(new ParseServerInvites(memoryCache)))
                    .breastFeedingSettingsModule(new BreastFeedingSettingsModule(breastFeedingSettings))
                    .breastFeedingCacheModule(new BreastFeedingCacheModule(memoryCache))
                    .breastFeedingRemoteConfigModule(new BreastFeedingRemoteConfigModule(breastFeedingRemoteConfig))
                    .breastFeedingThemeManagerModule(new BreastFeedingThemeManagerModule(breastFeedingThemeManager))
                    .build();
            // Fills dataRepository and remoteDataSourceAuth. Everything registered below relies on
            // both, so this call must come first.
            appComponent.inject(this);

            dataRepository.subscribeForRemoteDataSourceInit(this::enableLiveDataWhenOnline);

            NETWORK_LISTENERS.add(this::handleOnlineChange);
            breastFeedingSettings.subscribeForSharedBabiesChanged(sharedBabiesParameterTarget);

            pushComponent = DaggerPushComponent.builder()
                    .remotePushModule(new RemotePushModule(new ParsePush(this)))
                    .build();

            // Registered after injection because onActivityResumed, onActivityPaused and
            // checkWakeLock use dataRepository.
            registerActivityLifecycleCallbacks(this);
            breastFeedingSettings.registerOnPreferenceChangeListener(prefsListener);

            boolean analyticsEnabled = breastFeedingSettings.isAnalyticsEnabled();
            AnalyticsManager.getInstance(this).setEnabled(analyticsEnabled);

            setLocale(this);
        }

        // Logs the elapsed milliseconds in every process, including processes that skipped the
        // set-up.
        Logger.e("--- application onCreate: " + (System.currentTimeMillis() - startTime));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Outside the main process the settings are null, so setLocale would throw there.
        if (isMainProcess()) {
            setLocale(this);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Teardown mirrors the main-process set-up only.
        if (!isMainProcess()) return;
        unregisterReceiver(feedBroadcastReceiver);
        unregisterReceiver(networkStateReceiver);
        unregisterActivityLifecycleCallbacks(this);
        NETWORK_LISTENERS.clear();
        breastFeedingSettings.destroy();
        if (breastFeedingSettings.hasSharedBabies()) {
            dataRepository.disableLiveData();
        }
        breastFeedingSettings.unsubscribeForSharedBabiesChanged(sharedBabiesParameterTarget);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Activities that are not TrackableActivity never change the counter or the wake lock.
        if (!(activity instanceof TrackableActivity)) {
            return;
        }
        activitiesCounter++;
        // The wake lock is re-checked only on the 0 to 1 transition. Starting a second tracked
        // activity does not re-check it.
        if (activitiesCounter == 1) {
            checkWakeLock();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Only BreastFeedingActivity pauses and resumes the repository.
        if (activity instanceof BreastFeedingActivity) {
            dataRepository.resume();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (activity instanceof BreastFeedingActivity) {
            dataRepository.pause();
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (!(activity instanceof TrackableActivity)) {
            return;
        }
        activitiesCounter--;
        // A stop without a matching start would make the count negative, so it is logged and
        // clamped to 0.
        if (activitiesCounter < 0) {
            com.meldaro.library.common.utils.Log.e("Activities counter is lesser than 0!");
            activitiesCounter = 0;
        }
        // When the last tracked activity stops, any held wake lock is released.
        if (!isActivityVisible()) {
            setWakeLock(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }

    /**
     * Does nothing while no tracked activity is started. Otherwise the lock is held exactly when
     * serviceDataCount is above zero: a count of 2 acquires it and a count of 0 releases it.
     */
    void checkWakeLock() {
        if (!isActivityVisible()) {
            return;
        }
        boolean hasFeeds = dataRepository.serviceDataCount() > 0;
        setWakeLock(hasFeeds);
    }

    void setWakeLock(boolean forceEnable) {
        if (wakeLock == null) return;
        // When screenOff, with the remote config value as its default, returns false, any held
        // lock is released and forceEnable is ignored.
        if (!breastFeedingSettings.screenOff(breastFeedingRemoteConfig
                .settingsDefaultValueDoNotTurnOffScreen())) {
            if (wakeLock.isHeld()) {
                Logger.e("BreastFeedingApplication: setWakeLock - release");
                wakeLock.release();
            }
            return;
        }
        // The isHeld checks keep acquire and release from running twice. An exception from acquire
        // is only logged.
        if (forceEnable && !wakeLock.isHeld()) {
            Logger.e("BreastFeedingApplication: setWakeLock - acquire");
            try {
                wakeLock.acquire();
            } catch (Exception e) {
                Logger.e(e, "Failed to acquire log");
            }
        } else if (!forceEnable && wakeLock.isHeld()) {
            Logger.e("BreastFeedingApplication: setWakeLock - release");
            wakeLock.release();
        }
    }

    public void setLocale(Context ctx) {
        String lang = breastFeedingSettings.getLang();
        // With no saved language, one is computed from the locales array and the default string,
        // then saved so later calls reuse it.
        if (lang == null) {
            lang = LocaleUtils.initLocale(ctx, R.array.locales_values, ctx.getString(R.string.lang_default));
            breastFeedingSettings.setLang(lang);
        }
        LocaleUtils.setLocale(lang, ctx);
    }
}

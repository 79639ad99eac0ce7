/*
 * Hosts the app's main screen: a toolbar with a babies spinner, a navigation drawer whose items
 * swap fragments through MainNavigator, and a MainFragment added on a fresh start. onCreate
 * injects dependencies and may hand over to the tutorial on first launch. Otherwise it sets up
 * ads, purchases, broadcast receivers and delayed startup checks. Launch intents from widgets,
 * shortcuts and other senders are decoded in analyzeExtras, both in onCreate and in onNewIntent.
 * Lifecycle callbacks pair each subscription with its removal: remote-state and unsynced-data
 * listeners in onResume/onPause, the time-tick receiver and brightness override in onStart/onStop,
 * and the other receivers and handler work in onCreate/onDestroy. The current baby id lives in
 * BreastFeedingSettings and is pushed to the spinner and to listening fragments whenever babies
 * change, a sync finishes or an intent selects one.
 */
package com.meldaro.kids.breastfeeding;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.meldaro.kids.breastfeeding.cache.api.BreastFeedingCache;
import com.meldaro.kids.breastfeeding.components.FlavorCustomizerManager;
import com.meldaro.kids.breastfeeding.components.TrackableActivity;
import com.meldaro.kids.breastfeeding.components.feeds.FeedBroadcastReceiver;
import com.meldaro.kids.breastfeeding.components.interfaces.IBackable;
import com.meldaro.kids.breastfeeding.components.interfaces.INavigationFragment;
import com.meldaro.kids.breastfeeding.components.interfaces.ITrackable;
import com.meldaro.kids.breastfeeding.dialogs.Dialogs;
import com.meldaro.kids.breastfeeding.dialogs.events.AddEventBottomSheet;
import com.meldaro.kids.breastfeeding.edit.editentry.EditFeedActivity;
import com.meldaro.kids.breastfeeding.entities.BroadcastItem;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.MainFilter;
import com.meldaro.kids.breastfeeding.entities.MainFilterWithATId;
import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.entities.db.ServiceData;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.features.ad.AdManager;
import com.meldaro.kids.breastfeeding.features.ad.BannerPosition;
import com.meldaro.kids.breastfeeding.features.babies.BabiesListFragment;
import com.meldaro.kids.breastfeeding.features.babies.EditBabyActivity;
import com.meldaro.kids.breastfeeding.features.babies.IBabySelectedListener;
import com.meldaro.kids.breastfeeding.features.faq.FAQActivity;
import com.meldaro.kids.breastfeeding.features.feedback.FeedbackFragment;
import com.meldaro.kids.breastfeeding.features.feedback.IResumable;
import com.meldaro.kids.breastfeeding.features.gdpr.IGdprManager;
import com.meldaro.kids.breastfeeding.features.history.HistoryActivity;
import com.meldaro.kids.breastfeeding.features.iap.IAPManager;
import com.meldaro.kids.breastfeeding.features.iap.IPurchaseFragment;
import com.meldaro.kids.breastfeeding.features.iap.ui.IIAPManagerListenerImpl;
import com.meldaro.kids.breastfeeding.features.rate.RateAppType;
import com.meldaro.kids.breastfeeding.features.reminders.reminder.ReminderScheduler;
import com.meldaro.kids.breastfeeding.features.settings.SettingsFragment;
import com.meldaro.kids.breastfeeding.features.settings.backup.AppRestart;
import com.meldaro.kids.breastfeeding.features.statistics.StatisticsFragment;
import com.meldaro.kids.breastfeeding.features.statistics.StatisticsGraphFragment;
import com.meldaro.kids.breastfeeding.features.themes.api.BreastFeedingThemeManager;
import com.meldaro.kids.breastfeeding.features.tutorial.TutorialActivity;
import com.meldaro.kids.breastfeeding.main.fragment.MainFragment;
import com.meldaro.kids.breastfeeding.main.header.MainAuthHeader;
import com.meldaro.kids.breastfeeding.main.navigator.MainNavigator;
import com.meldaro.kids.breastfeeding.main.widgets.data.provider.WidgetUpdateProvider;
import com.meldaro.kids.breastfeeding.remoteconfig.api.BreastFeedingRemoteConfig;
import com.meldaro.kids.breastfeeding.service.TimeService;
import com.meldaro.kids.breastfeeding.settings.api.BreastFeedingSettings;
import com.meldaro.kids.breastfeeding.storages.DataRepository;
import com.meldaro.kids.breastfeeding.storages.api.local.events.EventsGenerator;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSourceState;
import com.meldaro.kids.breastfeeding.storages.api.remote.RemoteDataSourceStateTarget;
import com.meldaro.kids.breastfeeding.storages.api.remote.auth.RemoteDataSourceAuth;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteDataSourceInvites;
import com.meldaro.kids.breastfeeding.storages.api.remote.invites.RemoteInvite;
import com.meldaro.kids.breastfeeding.storages.api.remote.livedata.LiveDataResponseTarget;
import com.meldaro.kids.breastfeeding.storages.impl.remote.parse.auth.ui.RemoteMenuActivity;
import com.meldaro.kids.breastfeeding.storages.sync.service.SyncService;
import com.meldaro.kids.breastfeeding.storages.sync.targets.SyncTarget;
import com.meldaro.kids.breastfeeding.support.components.BabiesSpinnerAdapter;
import com.meldaro.kids.breastfeeding.support.components.SpinnerSelectionAdapter;
import com.meldaro.kids.breastfeeding.support.config.Logger;
import com.meldaro.kids.breastfeeding.support.utils.AppUtils;
import com.meldaro.kids.breastfeeding.support.utils.DateUtils;
import com.meldaro.kids.breastfeeding.support.utils.UIUtils;
import com.meldaro.library.common.markets.Market;
import com.meldaro.library.common.utils.TextUtils;
import com.meldaro.library.common.utils.Utils;
import com.meldaro.library.common.utils.WebUtils;
import com.meldaro.library.gdpr.GDPR;
import com.meldaro.library.gdpr.GDPRActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class BreastFeedingActivity extends TrackableActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Shortcut actions are built by shortcutActionNameFor as the package name, a dot and one of
     * these suffixes; analyzeExtras compares the intent action against each result.
     */
    private static final String SUFFIX_APP_SHORTCUT_ADD_EVENT = "add_event";
    private static final String SUFFIX_APP_SHORTCUT_OPEN_HISTORY = "open_history";
    private static final String SUFFIX_APP_SHORTCUT_OPEN_GRAPHICS = "open_graphics";
    /**
     * Public action string checked in analyzeExtras; an intent carrying it makes the activity show
     * the draw-overlay permission request dialog.
     */
    public static final String DRAW_OVERLAY_PERMISSION_ACTION = "com.meldaro.kids.breastfeeding.draw_overlay_permission_denied_action";

    /**
     * Message code for the delayed message that sendMessageDelayed queues on handler; onDestroy
     * removes pending messages by the same code.
     */
    private static final int CHECK_AUTOBACKUP = 3;
    /**
     * Action put on the restarting intent by changeThemeFromSettings, so analyzeExtras reopens the
     * settings screen after the restart.
     */
    private static final String ACTION_CHANGE_THEME_FROM_SETTINGS = "ACTION_CHANGE_THEME_FROM_SETTINGS";

    @Inject
    BreastFeedingCache breastFeedingCache;
    @Inject
    BreastFeedingRemoteConfig breastFeedingRemoteConfig;
    @Inject
    BreastFeedingSettings breastFeedingSettings;
    @Inject
    DataRepository dataRepository;
    @Inject
    BreastFeedingThemeManager breastFeedingThemeManager;
    @Inject
    RemoteDataSourceAuth remoteDataSourceAuth;
    @Inject
    RemoteDataSourceInvites remoteDataSourceInvites;
    /**
     * Color stored by setThemeColor and returned by getThemeColor; the activity never derives it
     * itself.
     */
    @ColorInt
    private int themeColor;
    private DrawerLayout drawerLayout;
    Toolbar toolbar;
    MainNavigator mainNavigator;
    NavigationView navigationView;
    private Spinner babiesSpinner;
    /**
     * Listens to drawerLayout events; onPostCreate calls syncState so the toggle icon matches
     * whether the drawer was restored open.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Created in onCreate before doInit can return early, so onDestroy can always call
     * clearListeners on it.
     */
    public WidgetUpdateProvider widgetUpdateProvider;
    private MainAuthHeader mainAuthHeader;
    private AdManager adManager;

    /**
     * Read by onBackPressed, onOptionsItemSelected and toggleDrawer to choose between opening and
     * closing; onPostCreate initialises it from the drawer's actual state.
     */
    boolean isDrawerOpened;
    boolean isCheckingPermission = false;
    /**
     * Holds the action stored by runWhenIdle; each call replaces any action stored before.
     */
    Runnable drawerRunnable;

    /**
     * Selection listener attached to the babies spinner; showToolbarSpinner casts the spinner's
     * listener back to SpinnerSelectionAdapter to call ignoreNext or ignored.
     */
    private final SpinnerSelectionAdapter spinnerSelectionAdapter = new BabySelectionAdapter(this);
    /**
     * Set in onActivityResult after request codes 104 or 105 refresh widgets; onStart skips its
     * own widget refresh while it is true and then clears it.
     */
    private boolean refreshed;
    /**
     * Non-null while a no-baby dialog (progress or alert) is showing; checkBabyExist uses it to
     * avoid stacking a second dialog and to dismiss the dialog once a baby exists.
     */
    private Dialog babyErrorDialog;

    final IAPManager iapManager = new IAPManager();
    /**
     * Double-press-to-exit flag: doExit finishes only when it is already true, and resetExitFlag
     * clears it when the hint goes away.
     */
    boolean isAllowedToExit = false;
    /**
     * Called on every remote data source state change. It always rechecks the current baby on the
     * UI thread, but starts an incremental sync (fullSync false) only on a change out of
     * UNAVAILABLE into AVAILABLE or IN_SYNC; for example, AVAILABLE to IN_SYNC only rechecks.
     */
    private final RemoteDataSourceStateTarget remoteDataSourceStateTarget = (oldState, newState) -> {
        runOnUiThread(this::onCurrentBabyChecked);
        if (oldState == RemoteDataSourceState.UNAVAILABLE) {
            if (newState == RemoteDataSourceState.AVAILABLE ||
                    newState == RemoteDataSourceState.IN_SYNC) {
                syncWithRemoteDataSource(false);
            }
        }
    };
    /**
     * Subscribed in onResume and removed in onPause, only while logged in; it refreshes the
     * header's unsynced-data indicator and ignores the boolean it receives.
     */
    private final BreastFeedingSettings.BooleanParameterTarget unsyncedDataTarget = this::onUnsyncedDataChanged;
    /**
     * The switch to guest mode is marshalled with runOnUiThread, so it touches the header on the
     * UI thread whichever thread reports the log-out.
     */
    private final RemoteDataSourceAuth.RemoteDataSourceAuthLogOutTarget remoteDataSourceAuthLogOutTarget =
            reason -> runOnUiThread(this::onInitForGuest);
    /**
     * Kept as a field so the same Runnable instance given to postDelayed can later be passed to
     * removeCallbacks.
     */
    private final Runnable remoteConfigRunnable = this::checkDialogsOnStart;
    private final GDPRActivity.GDPRListener gdprListener = new GdprActivityListener(this);
    /**
     * Registered for the feed action filter in onCreate and unregistered in onDestroy.
     */
    private final FeedBroadcastReceiver broadcastReceiver = new FeedWidgetReceiver(this, 0);
    /**
     * Registered for ACTION_TIME_TICK in onStart and unregistered in onStop, so it gets the
     * per-minute tick only while the activity is started.
     */
    private final BroadcastReceiver timeBroadcastReceiver = new BabyDataReceiver(this, 1);
    /**
     * Same receiver type as timeBroadcastReceiver with a different constructor argument;
     * registered for the sync action filter in onCreate and removed in onDestroy.
     */
    private final BroadcastReceiver syncBroadcastReceiver = new BabyDataReceiver(this, 0);
    /**
     * Subscribed after a sync when shared babies exist, and unsubscribed in onPause under the same
     * shared-babies condition.
     */
    final LiveDataResponseTarget liveDataResponseTarget = new BabyLiveDataTarget(this);

    @SuppressLint("HandlerLeak")
    final Handler handler = new AutoBackupHandler(this);

    /**
     * Handles results in a fixed order. Request codes 145, 120 and GDPR.REQUEST_CODE are handled
     * fully and return before super. 214284 refreshes widgets and falls through. Next, a purchase
     * fragment on top may consume the result. Only results it does not consume get the generic
     * RESULT_OK handling and reach super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 145 is the request code used when the remote menu is opened from the no-baby dialog.
        if (requestCode == 145) {
            // When the remote menu returns no data, the header is rebuilt from the current login
            // state.
            if (data != null) {
                if (data.getBooleanExtra("auth_login", false)) {
                    if (this.mainAuthHeader != null) {
                        mainAuthHeader.initForUser(remoteDataSourceAuth.currentRemoteUser());
                    }
                    // After a login, a two-way sync through SyncService is requested as long as
                    // the first sync has not yet been recorded as done.
                    if (!breastFeedingSettings.isFirstSyncIsDone()) {
                        Intent intent = new Intent(BreastFeedingActivity.this, SyncService.class);
                        intent.putExtra("remote_sync_extra_type", "remote_sync_type_both_sync");
                        SyncService.notifyServiceFor(BreastFeedingActivity.this, intent);
                    }
                } else if (data.getBooleanExtra("logout_result", false)) {
                    // Logging out restarts the whole app instead of resetting state in place.
                    AppRestart.restart(BreastFeedingActivity.this);
                }
            } else {
                initNavigationHeaderView();
            }
            return;
        }
        // 120 is the code used for EditBabyActivity from the no-baby dialog. The babies list is
        // reloaded only when a baby now exists, but the header is always updated.
        if (requestCode == 120) {
            if (hasAnyBaby()) onBabiesListChanged();
            updateNavigationHeaderView();
            return;
        }

        // After the consent screen, a full version drops ads. Otherwise the ad manager is
        // destroyed and re-created before the banner is shown again, so the ad setup is rebuilt
        // after the consent result.
        if (requestCode == GDPR.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (AppUtils.isFullVersion(breastFeedingSettings)) setFullVersion();
                else {
                    adManager.onDestroy(BreastFeedingActivity.this);
                    adManager.onCreate(BreastFeedingActivity.this);
                    adManager.showBanner(BreastFeedingActivity.this);
                }
            }
            return;
        }

        if (requestCode == 214284) {
            refreshWidgets();
        }
        // The purchase fragment sees the result first; when its IAP manager reports it handled,
        // the method returns without the generic handling or super.
        Fragment topFragment = mainNavigator.getCurrentFragment();
        if (topFragment instanceof IPurchaseFragment) {
            IPurchaseFragment purchaseFragment = (IPurchaseFragment) topFragment;
            if (purchaseFragment.getIAPManager() != null) {
                if (purchaseFragment.getIAPManager().handleActivityResult(requestCode, resultCode, data)) {
                    return;
                }
            }
        }
        if (resultCode == RESULT_OK) {
            // 105 reloads the babies list. Both 104 (used by startSolidFeeding) and 105 refresh
            // widgets and set refreshed, so onStart skips one refresh.
            if (requestCode == 105) {
                onBabiesListChanged();
            }
            if (requestCode == 104 ||
                    requestCode == 105) {
                refreshWidgets();
                refreshed = true;
            }
            if (data != null) {
                // A result from a manual edit may trigger the store rating prompt, which is given
                // the total number of feedings.
                if (data.getBooleanExtra("manual_editing", false) && breastFeedingRemoteConfig.rateAppType() == RateAppType.STORE) {
                    breastFeedingRemoteConfig.checkStoreRateDialogFor(this, dataRepository.getNumberOfFeedings());
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes an open drawer first. With an empty back stack it runs the double-press exit.
     * Otherwise a top fragment implementing IBackable handles back itself, and any other fragment
     * gets the default pop.
     */
    @Override
    public void onBackPressed() {
        if (isDrawerOpened) closeDrawer();
        else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            doExit();
        } else {
            Fragment topFragment = mainNavigator.getCurrentFragment();
            if (topFragment instanceof IBackable) ((IBackable) topFragment).back();
            else super.onBackPressed();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_breast_feeding;
    }

    @Override
    public int getThemeResId() {
        // Uses the injected theme manager, so injection in onCreate must come before anything asks
        // for the theme.
        return breastFeedingThemeManager.styleWithTransparentStatusBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These listeners are static fields on GDPRActivity, so each new instance of this activity
        // overwrites the ones set by the previous instance.
        GDPRActivity.listener = gdprListener;
        GDPRActivity.remoteConfigListener = new GdprConfigAdapter(this);
        // Dependencies are injected before super.onCreate so the injected fields are already set
        // when the base class setup runs.
        BreastFeedingApplication.appComponent.inject(BreastFeedingActivity.this);

        super.onCreate(savedInstanceState);

        // Created before doInit may return early, because onDestroy always calls
        // widgetUpdateProvider.clearListeners.
        widgetUpdateProvider = new WidgetUpdateProvider(dataRepository, breastFeedingSettings);

        // A purchase listener that works with this activity is installed only when canInitIAPs is
        // true, that is when checkKeyIsInstalled returns false; otherwise the plain
        // IIAPManagerListenerImpl is used.
        IIAPManagerListenerImpl listener
                = canInitIAPs()
                ? new IapListener(this, 0)
                : new IIAPManagerListenerImpl();
        iapManager.onCreate(this, listener);

        // Obtained before doInit as well, so onDestroy can call adManager.onDestroy even when the
        // tutorial path finished the activity.
        adManager = AdManager.getInstance(breastFeedingSettings, breastFeedingRemoteConfig.localesForYandex());

        // doInit returns false when the tutorial was started and this activity finished.
        // Everything below is then skipped, including ad views, receivers and delayed checks.
        if (!doInit(savedInstanceState)) return;

        adManager.onCreate(this);
        adManager.initAdView(this, breastFeedingRemoteConfig.getAdmobUnitId(), breastFeedingRemoteConfig.adBannerPosition() == BannerPosition.TOP);

        // Extras are read only after doInit because analyzeExtras needs mainNavigator,
        // navigationView and babiesSpinner; its posted spinner updates queue behind the spinner
        // setup that doInit posted first.
        analyzeExtras(getIntent());

        // Runs only on a fresh start, not after recreation. The startup dialogs and the automatic
        // backup check wait 1000 ms, and onDestroy removes both if the activity dies first.
        if (savedInstanceState == null) {
            handler.postDelayed(remoteConfigRunnable, 1000);
            sendMessageDelayed();
        }

        // The feed and sync receivers are registered only on the full startup path and stay
        // registered until onDestroy.
        AppUtils.registerReceiver(this,
                broadcastReceiver,
                new IntentFilter(getString(R.string.feed_action_filter)),
                false);
        AppUtils.registerReceiver(this,
                syncBroadcastReceiver,
                new IntentFilter(getString(R.string.feed_sync_action_filter)),
                false);

        // Upsell timing for users without a full or unlocked version. A remote-config value of -1
        // disables a prompt. The first run only records today's date. Later runs show the prompt
        // once the days since the recorded date reach the configured count, and record today
        // again.
        if (!AppUtils.isFullOrUnlockedVersion(breastFeedingSettings)) {
            if (breastFeedingRemoteConfig.daysToShowFullVersionTopDialog() != -1) {
                Date lastDate = breastFeedingSettings.lastDateWhenFullVersionTopDialogShowed();
                Calendar current = Calendar.getInstance();
                if (lastDate == null) {
                    breastFeedingSettings.setLastDateWhenFullVersionTopDialogShowed(current.getTime());
                } else {
                    Calendar lastCalendar = Calendar.getInstance();
                    lastCalendar.setTime(lastDate);
                    int days = DateUtils.daysBetween(lastCalendar, current);
                    // Example: with a configured value of 7 and the last showing 8 days ago, 8 >=
                    // 7, so the date resets and the warning shows; 5 days ago shows nothing.
                    if (days >= breastFeedingRemoteConfig.daysToShowFullVersionTopDialog()) {
                        breastFeedingSettings.setLastDateWhenFullVersionTopDialogShowed(current.getTime());
                        UIUtils.showWarning(this,
                                getString(R.string.full_version_warning_advice),
                                v -> showFullVersionFromDialog(days, v),
                                null,
                                R.drawable.octopus_icon,
                                R.attr.whisper_main_dialog,
                                true);
                    }
                }
            }

            if (!AppUtils.isFullOrUnlockedVersion(breastFeedingSettings)
                    && breastFeedingRemoteConfig.daysToShowFullVersionScreenAtAppStart() != -1) {
                Date lastDate = breastFeedingSettings.lastDateWhenFullVersionScreenShowed();
                Calendar current = Calendar.getInstance();
                if (lastDate == null) {
                    breastFeedingSettings.setLastDateWhenFullVersionScreenShowed(current.getTime());
                } else {
                    Calendar lastCalendar = Calendar.getInstance();
                    lastCalendar.setTime(lastDate);
                    int days = DateUtils.daysBetween(lastCalendar, current);
                    // daysAfterAll counts days since the first launch and becomes the source tag;
                    // for example, 30 days after first launch gives app_start_30.
                    if (days >= breastFeedingRemoteConfig.daysToShowFullVersionScreenAtAppStart()) {
                        breastFeedingSettings.setLastDateWhenFullVersionScreenShowed(current.getTime());
                        int daysAfterAll = DateUtils.daysBetween(DateUtils.getCalendar(breastFeedingSettings.firstLaunchDate()), current);
                        mainNavigator.showFullVersionActivity("app_start_" + daysAfterAll);
                    }
                }
            }
        }

        FlavorCustomizerManager.doOnCreate(this);

        // The toolbar refresh button opens HistoryActivity with no extras.
        findViewById(R.id.refreshButton).setOnClickListener(v -> {
            openHistory();
        });
    }

    /**
     * Reads the system brightness level; a missing setting gives 0.
     */
    private int getBrightnessLevel() {
        try {
            return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        // Every receiver goes through unregister, which logs instead of throwing when a receiver
        // was never registered, as after the early return in onCreate.
        super.onDestroy();
        unregister(broadcastReceiver);
        unregister(syncBroadcastReceiver);
        // mainNavigator is null when doInit returned before creating it.
        if (mainNavigator != null) mainNavigator.unregisterNavigatorListener();
        handler.removeCallbacks(remoteConfigRunnable);
        handler.removeMessages(CHECK_AUTOBACKUP);
        adManager.onDestroy(this);
        iapManager.onDestroy();
        widgetUpdateProvider.clearListeners();
        // Paired with subscribeForLogOut at the end of doInit.
        remoteDataSourceAuth.unsubscribeForLogOut(remoteDataSourceAuthLogOutTarget);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int menuId = item.getItemId();
        if (navigationView.getMenu().findItem(menuId).isChecked()) {
            return false;
        }

        closeDrawer();

        Fragment newFragment;

        switch (menuId) {
            case R.id.nav_statistic:
                newFragment = new StatisticsGraphFragment();
                break;
            case R.id.nav_home:
                // Home pops the whole back stack back to the main fragment and marks the item
                // selected.
                runWhenIdle(this::popToTopFromMenu);
                return true;
            case R.id.nav_babies:
                mainNavigator.showBabiesListFragment();
                newFragment = null;
                break;
            case R.id.nav_tab_statistics:
                newFragment = new StatisticsFragment();
                break;
            case R.id.nav_tab_settings:
                newFragment = new SettingsFragment();
                break;
            case R.id.nav_purchase:
                // The purchase item's selection state follows whatever showFullVersionActivity
                // returns.
                return mainNavigator.showFullVersionActivity("menu");
            case R.id.nav_share:
                startShareActivity(this);
                newFragment = null;
                break;
            case R.id.nav_feedback:
                // In Japan, feedback goes straight to an email instead of the feedback fragment.
                if (AppUtils.isJapan()) {
                    AppUtils.sendFeedbackEmail(this);
                    newFragment = null;
                } else newFragment = new FeedbackFragment();
                break;
            case R.id.nav_faq:
                runWhenIdle(this::openFaqOrNoConnection);
                newFragment = null;
                break;
            case R.id.nav_other_apps:
                runWhenIdle(this::goToMarket);
                newFragment = null;
                break;
            default:
                newFragment = null;
                break;
        }

        // The fragment is created now but shown through the stored runnable, which pops the back
        // stack asynchronously before showing it.
        if (newFragment != null) {
            runWhenIdle(() -> popToTopAndShow(newFragment));
        } else return false;

        return true;
    }

    /**
     * Decodes one launch intent. The branches below the baby-selection block are mutually
     * exclusive. Each extra that is acted on is removed from the intent, so a later call with the
     * same intent does not repeat the action.
     */
    private void analyzeExtras(@NonNull Intent intent) {
        // Intents re-delivered when the app is launched from recents are ignored
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) ==
                Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            return;
        }
        // Set by changeThemeFromSettings on restart; reopening settings is the only action taken.
        if (ACTION_CHANGE_THEME_FROM_SETTINGS.equals(intent.getAction())) {
            mainNavigator.showSettingsFragment();
            return;
        }

        boolean isAdding = intent.getBooleanExtra(getString(R.string.extra_add_feed), false);
        // Widget launch: selects the widget's baby, with the current baby id as the default. The
        // spinner is positioned later via the handler, so the adapter set up by doInit's earlier
        // posted task already exists.
        if (intent.hasExtra("widget_extra_baby_id")) {
            int babyId = intent.getIntExtra(
                    "widget_extra_baby_id",
                    breastFeedingSettings.getCurrentBabyId()
            );
            Baby baby = dataRepository.getBabyById(babyId);
            if (baby != null) {
                setSelectedBabyId(baby);
            }
            async(() -> setBabiesSpinnerPosition(babyId));
            intent.removeExtra("widget_extra_baby_id");
            // is_pump true selects tab 0 and false selects tab 1, matching
            // getTabPositionForRecordType (PUMP 0, FEED 1). The extra is kept when an add is
            // requested because the add branch below reads it again.
            if (intent.hasExtra("is_pump")) {
                boolean isPump = intent.getBooleanExtra("is_pump", false);
                int position = isPump ? 0 : 1;
                breastFeedingSettings.setTab(position);
                if (getMainFragment() != null) {
                    getMainFragment().setPosition(position);
                }
                if (!isAdding) {
                    intent.removeExtra("is_pump");
                }
            }
        }
        // solid_type defaults to 1, which getTypeByPosition maps to SOLID when startSolidFeeding
        // builds the edit intent.
        if (intent.hasExtra("solid_type")) {
            startSolidFeeding(intent.getIntExtra("solid_type", 1), breastFeedingSettings.getCurrentBabyId());
            intent.removeExtra("solid_type");
        } else if (intent.getAction() != null && intent.getAction().equalsIgnoreCase("broadcast_action_select_child")) {
            RecordType recordType = RecordType.getTypeForButton((ButtonType) intent.getSerializableExtra("button_type"));
            setMainFragmentPosition(getTabPositionForRecordType(recordType));
            int babyId = intent.getIntExtra("extra_baby_id", breastFeedingSettings.getCurrentBabyId());
            Baby baby = dataRepository.getBabyById(babyId);
            if (baby != null) {
                async(() -> animatePositionAndToolbarSpinner(baby, babyId));
            }
            intent.removeExtra("button_type");
            intent.removeExtra("extra_activity_type_id");
            intent.removeExtra("extra_baby_id");
        } else if (isAdding) {
            // Opens the edit screen for a new entry; is_pump defaults to false.
            showAddFeedDialog(intent.getBooleanExtra("is_pump", false));
            intent.removeExtra(getString(R.string.extra_add_feed));
        } else if (intent.hasExtra("record_type_name")) {
            RecordType type = RecordType.getByName(intent.getStringExtra("record_type_name"));
            if (type != null) {
                setMainFragmentPosition(getTabPositionForRecordType(type));
            }
            intent.removeExtra("record_type_name");
            if (intent.hasExtra("extra_baby_id")) {
                int babyId = intent.getIntExtra(
                        "extra_baby_id",
                        breastFeedingSettings.getCurrentBabyId()
                );
                Baby baby = dataRepository.getBabyById(babyId);
                if (baby != null) {
                    setSelectedBabyId(baby);
                }
            }
            intent.removeExtra("extra_activity_type_id");
        } else if (intent.hasExtra("extra_remove_service_from_widget")) {
            // Missing source or activity type extras fall back to -2 before the timer lookup.
            int position = intent.getIntExtra("extra_source", -2);
            int activityTypeId = intent.getIntExtra("extra_activity_type_id", -2);
            stopPumpServiceData(position, activityTypeId);
            intent.removeExtra("extra_remove_service_from_widget");
            intent.removeExtra("extra_source");
            intent.removeExtra("extra_activity_type_id");
        } else if (intent.getBooleanExtra(getString(R.string.extra_open_full_version), false)) {
            intent.removeExtra(getString(R.string.extra_open_full_version));
            String fromScreen = intent.getStringExtra("from_screen");
            intent.removeExtra("from_screen");
            mainNavigator.showFullVersionActivity(fromScreen == null ? "unknown" : fromScreen);
        } else if (shortcutActionNameFor(SUFFIX_APP_SHORTCUT_ADD_EVENT).equals(intent.getAction())) {
            new AddEventBottomSheet().show(getSupportFragmentManager(), "ADD_EVENT_SHEET");
        } else if (shortcutActionNameFor(SUFFIX_APP_SHORTCUT_OPEN_HISTORY).equals(intent.getAction())) {
            // The history and graph shortcuts are posted on the navigation view, so they run after
            // the current startup pass instead of inside it.
            navigationView.post(this::openHistoryForAll);
        } else if (shortcutActionNameFor(SUFFIX_APP_SHORTCUT_OPEN_GRAPHICS).equals(intent.getAction())) {
            navigationView.post(this::showStatisticsGraph);
        } else if (DRAW_OVERLAY_PERMISSION_ACTION.equals(intent.getAction())) {
            AppUtils.showDrawOverlayPermissionRequestDialog(this);
        }
    }

    private void showAddFeedDialog(boolean isPump) {
        Intent intent = new Intent(this, EditFeedActivity.class);
        intent.putExtra("is_pump", isPump);
        startActivity(intent);
    }

    /**
     * True when the app may draw overlays or BreastFeedingApplication reports an activity as
     * visible.
     */
    private boolean canShowAddValueDialog() {
        return AppUtils.canDrawOverlay(this) || BreastFeedingApplication.isActivityVisible();
    }

    /**
     * Maps a tab position to a button type: 1 gives SOLID, and any other value, such as 0 or 2,
     * gives BOTTLE.
     */
    private ButtonType getTypeByPosition(int position) {
        if (position == 1) {
            return ButtonType.SOLID;
        } else {
            return ButtonType.BOTTLE;
        }
    }

    /**
     * Uses the adapter's id lookup in AppUtils to turn a baby id into a spinner position; it runs
     * through async so the adapter is in place.
     */
    private void setBabiesSpinnerPosition(int babyId) {
        babiesSpinner.setSelection(AppUtils.getPositionInSpinner(babiesSpinner, babyId));
    }

    /**
     * Stores the baby and notifies fragments, then changes the spinner position with the listener
     * detached and reattaches spinnerSelectionAdapter, so no selection listener is attached while
     * the position is set.
     */
    private void animatePositionAndToolbarSpinner(@NonNull Baby baby, int babyId) {
        setSelectedBabyId(baby);
        babiesSpinner.setOnItemSelectedListener(null);
        babiesSpinner.setSelection(AppUtils.getPositionInSpinner(babiesSpinner, babyId));
        babiesSpinner.setOnItemSelectedListener(spinnerSelectionAdapter);
    }

    private void openHistoryForAll() {
        openHistoryForType(null, -10);
    }

    private void showStatisticsGraph() {
        mainNavigator.showStatisticsGraphFragment();
    }

    /**
     * Used as a deferred callback after remote initialisation; it syncs only if the remote data
     * source reports initialised at that moment.
     */
    private void syncIfRemoteInitialized(boolean isOnce) {
        if (dataRepository.remoteDataSourceIsInitialized()) {
            syncWithRemoteDataSource(isOnce);
        }
    }

    private void checkGdpr() {
        IGdprManager.getInstance().checkGDPR(BreastFeedingActivity.this, false, GDPR.ANALYTICS_ACTION_SHOWN);
    }

    /**
     * Runs 1000 ms after a fresh start and is skipped when finishing or in test mode. The checks
     * run in priority order: notification warning, version, auto-backup (guests only), native
     * rating, GDPR repeat. The method returns at the first check that returns true, so later
     * checks run only when every earlier one returned false.
     */
    private void checkDialogsOnStart() {
        if (!isFinishing() && !breastFeedingSettings.isTest()) {
            if (breastFeedingRemoteConfig.checkNotificationWarningFor(this, dataRepository.getActiveRemindersCount())) {
                return;
            }
            if (breastFeedingRemoteConfig.checkVersion(this)) {
                return;
            }
            if (!remoteDataSourceAuth.isLogIn() && breastFeedingRemoteConfig.checkAutoBackupNotificationFor(this)) {
                return;
            }
            if (breastFeedingRemoteConfig.rateAppType() == RateAppType.NATIVE
                    && breastFeedingRemoteConfig.checkNativeRateDialogFor(this, dataRepository.getNumberOfFeedings())) {
                return;
            }
            breastFeedingRemoteConfig.checkGdprRepeatNotificationFor(this,
                    dataRepository.getNumberOfRecordsSince(breastFeedingSettings.gdprDate()));
        }
    }

    /**
     * Posts the refresh to the UI thread, so callers on any thread can use it.
     */
    public void onRecordsListChanged() {
        runOnUiThread(this::refreshCurrentFragment);
    }

    /**
     * Reloads babies into the spinner adapter and reselects the current baby. Spinner visibility
     * changes only when the top fragment is an INavigationFragment that wants the spinner, and the
     * drawer is locked closed when no baby exists.
     */
    public void onBabiesListChanged() {
        List<Baby> babies = dataRepository.getAllBabies();
        Fragment topFragment = mainNavigator.getCurrentFragment();
        if (topFragment instanceof INavigationFragment) {
            if (((INavigationFragment) topFragment).showBabiesSpinner()) {
                if (babies.size() > 0) {
                    babiesSpinner.setVisibility(View.VISIBLE);
                } else {
                    babiesSpinner.setVisibility(View.GONE);
                }
            }
        }
        // Relies on the BabiesSpinnerAdapter installed by initBabiesSpinner; its contents are
        // replaced in place instead of creating a new adapter.
        BabiesSpinnerAdapter adapter = (BabiesSpinnerAdapter) babiesSpinner.getAdapter();
        adapter.clear();
        adapter.addAll(babies);
        babiesSpinner.setSelection(AppUtils.getPositionInSpinner(babiesSpinner, breastFeedingSettings.getCurrentBabyId()));
        updateDrawer(!hasAnyBaby());
    }

    /**
     * Returns whether any baby exists and keeps the UI in step. With no babies it locks the drawer
     * and shows the error dialog, but a non-null babyErrorDialog blocks a second one. With babies
     * present it dismisses and clears any dialog.
     */
    public boolean checkBabyExist() {
        boolean hasAnyBaby = hasAnyBaby();
        updateDrawer(!hasAnyBaby);
        if (!hasAnyBaby) {
            if (babyErrorDialog == null) {
                showBabyErrorDialog();
            }
        } else {
            if (babyErrorDialog != null) {
                babyErrorDialog.dismiss();
                babyErrorDialog = null;
            }
        }
        return hasAnyBaby;
    }

    /**
     * The invite check runs only for a logged-in user whose remote source is available or syncing;
     * showInvitesWarning receives the boolean result.
     */
    private void checkInvitesOnStart() {
        if (remoteDataSourceAuth.isLogIn()) {
            if (dataRepository.remoteDataSourceIsAvailableOrSync()) {
                remoteDataSourceInvites.userHasInvites(this::showInvitesWarning);
            }
        }
    }

    /**
     * Creates a local baby from the accepted invite's name and remote ids and saves it. It then
     * makes it current by the id it holds after saving, reloads the list, and asks SyncService to
     * sync that baby by its remote id.
     */
    public void onBabyAccepted(@NonNull RemoteInvite invite) {
        Baby baby = new Baby();
        baby.name = invite.babyName();
        baby.remoteId = invite.babyRemoteId();
        baby.ownerRemoteId = invite.babyOwnerId();
        dataRepository.saveBaby(baby, true);

        breastFeedingSettings.setCurrentBabyId(baby.id);
        onBabiesListChanged();
        Intent intent = new Intent(this, SyncService.class);
        intent.putExtra("remote_sync_extra_type", "remote_sync_baby");
        intent.putExtra("remote_sync_extra_baby_id", invite.babyRemoteId());
        SyncService.notifyServiceFor(this, intent);
    }

    /**
     * On key markets, an installed key marks the full version and returns true; otherwise it
     * returns false. On other markets it returns true unless the build is lite. canInitIAPs is the
     * inverse, so purchases are set up only when this returns false.
     */
    private boolean checkKeyIsInstalled() {
        if (BreastFeedingApplication.MARKET.usesKey) {
            if (AppUtils.isKeyInstalled(this)) {
                breastFeedingSettings.setFullVersion(true);
                return true;
            } else {
                return false;
            }
        } else return !BreastFeedingApplication.IS_LITE;
    }

    private boolean canInitIAPs() {
        return !checkKeyIsInstalled();
    }

    @Override
    public BreastFeedingSettings breastFeedingSettings() {
        return breastFeedingSettings;
    }

    @Override
    @NonNull
    public BreastFeedingThemeManager breastFeedingThemeManager() {
        return breastFeedingThemeManager;
    }

    public MainNavigator mainNavigator() {
        return mainNavigator;
    }

    /**
     * No screen name for the activity itself; onStart tracks the top fragment's screen name
     * instead.
     */
    @Override
    public String getScreenName() {
        return null;
    }

    /**
     * When MainFragment is not attached, the tab is only stored in settings through setTab.
     */
    private void setMainFragmentPosition(int position) {
        MainFragment mainFragment = getMainFragment();
        if (mainFragment != null) mainFragment.setPosition(position);
        else breastFeedingSettings.setTab(position);
    }

    /**
     * FEED maps to tab 1, PUMP to tab 0, and every other record type to tab 2.
     */
    private int getTabPositionForRecordType(@NonNull RecordType type) {
        if (type == RecordType.FEED) return 1;
        else if (type == RecordType.PUMP) return 0;
        else return 2;
    }

    /**
     * Needs the toolbar field already assigned, because the navigation click listener is set on
     * that field.
     */
    private void doDrawerInit() {
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new BreastFeedingDrawerToggle(this, this, drawerLayout, (Toolbar) findViewById(R.id.toolbar));
        drawerLayout.addDrawerListener(drawerToggle);
        toolbar.setNavigationOnClickListener(view -> onNavigationButtonClick());
    }

    /**
     * Builds the screen in dependency order. navigationView comes before MainNavigator, which
     * takes it, and before the header, which reads its header view. The toolbar comes before
     * doDrawerInit, which uses the field. Returns false only when checkFirstLaunch sends the user
     * to the tutorial.
     */
    private boolean doInit(@Nullable Bundle savedInstanceState) {
        if (checkFirstLaunch()) return false;

        // Service and reminder setup runs on a separate thread, off the UI thread.
        AppUtils.runInNewThread(this::initServicesAndReminders);

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        if (AppUtils.isJapan()) navigationView.getMenu().findItem(R.id.nav_share).setVisible(false);
        mainNavigator = new MainNavigator(this, breastFeedingSettings, navigationView);
        initNavigationHeaderView();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        doDrawerInit();

        mainNavigator.registerNavigatorListener();

        babiesSpinner = toolbar.findViewById(R.id.spinner_child);

        // On recreation the fragment manager restores the MainFragment itself, so a new one is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            MainFragment fragment = new MainFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragmentContainerHTw64KrcsroAB, fragment, MainFragment.class.getName())
                    .commit();
        }

        // Posted so the spinner is filled after onCreate returns; analyzeExtras posts its spinner
        // updates after this, so they find the adapter in place.
        async(this::initBabiesSpinnerAndTitle);

        remoteDataSourceAuth.subscribeForLogOut(remoteDataSourceAuthLogOutTarget);
        return true;
    }

    /**
     * Runs on the thread started by doInit. It starts TimeService if needed, initialises
     * MainFilter with the repository, and schedules reminders.
     */
    private void initServicesAndReminders() {
        initTimeService();
        MainFilter.init(dataRepository);
        ReminderScheduler scheduler = new ReminderScheduler(dataRepository, breastFeedingSettings);
        scheduler.schedule(BreastFeedingActivity.this);
    }

    /**
     * Acts only on the main screen (empty back stack): babies present show the spinner in place of
     * the title, and none clears the title.
     */
    private void initBabiesSpinnerAndTitle() {
        initBabiesSpinner();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (babiesSpinner.getCount() != 0) {
                showToolbarSpinner(true);
            } else {
                setTitle(null);
            }
        }
    }

    /**
     * Refreshes the header's remote state. If the stored current baby no longer exists, the first
     * baby becomes current; with no baby at all, the no-baby dialog flow runs.
     */
    private void onCurrentBabyChecked() {
        if (mainAuthHeader != null) {
            mainAuthHeader.updateRemoteDataSourceState();
        }
        int currentId = breastFeedingSettings.getCurrentBabyId();
        if (dataRepository.getBabyById(currentId) == null) {
            Baby newBaby = dataRepository.getBabyById(dataRepository.getFirstBabyId());
            if (newBaby != null) {
                setSelectedBabyId(newBaby);
            } else {
                checkBabyExist();
            }
        }
    }

    /**
     * With babies, the lists refresh only when the sync changed records, and live data is
     * subscribed for shared babies. With no babies, both lists refresh regardless, after
     * checkBabyExist has started the error dialog.
     */
    private void onSyncFinished(boolean recordsSynced) {
        if (checkBabyExist()) {
            if (recordsSynced) {
                onBabiesListChanged();
                onRecordsListChanged();
            }
            if (breastFeedingSettings.hasSharedBabies()) {
                dataRepository.subscribeForLiveData(liveDataResponseTarget);
            }
        } else {
            onBabiesListChanged();
            onRecordsListChanged();
        }
    }

    /**
     * counter is cast to int seconds before formatting.
     */
    private String getTimeFormatted(long counter) {
        return DateUtils.formatSecondsToHoursAndMinutesAndSeconds((int) counter);
    }

    /**
     * Returns seconds as the stored counter plus the time since a reference date: intermediateDate
     * if set, else startDate. A paused timer sets intermediateDate to now, so it adds 0. Example:
     * counter 120, intermediateDate null and startDate 90000 ms ago give 120 + 90 = 210. A missing
     * startDate is set to now and saved, giving just the counter.
     */
    private long calculateDuration(@NonNull ServiceData serviceData) {
        Calendar calendar = Calendar.getInstance();
        if (serviceData.isPaused) {
            serviceData.intermediateDate = calendar.getTime();
        }
        long startTime;
        if (serviceData.intermediateDate != null) {
            startTime = serviceData.intermediateDate.getTime();
        } else {
            if (serviceData.startDate == null) {
                serviceData.startDate = calendar.getTime();
                dataRepository.saveServiceData(serviceData);
            }
            startTime = serviceData.startDate.getTime();
        }
        long current = serviceData.counter;
        long elapsedMillis = calendar.getTimeInMillis() - startTime;
        return current + elapsedMillis / 1000;
    }

    /**
     * Passes each stored timer to TimeService.checkService; onResume runs it through async.
     */
    private void checkAppServices() {
        List<ServiceData> serviceDataList = dataRepository.getServiceData();
        for (ServiceData serviceData : serviceDataList) {
            TimeService.checkService(this, dataRepository, serviceData);
        }
    }

    /**
     * On first launch, before the tutorial is finished or in test mode, the ounce setting is
     * chosen from the default locale's country. If the tutorial is unfinished and this is not a
     * test, the tutorial starts, this activity finishes and the method returns true, leaving the
     * first-launch flag set. Otherwise the flag is cleared. Later launches migrate the old
     * interval setting and queue a GDPR check for non-full versions.
     */
    private boolean checkFirstLaunch() {
        if (breastFeedingSettings.isFirstLaunch()) {
            boolean isTutorialFinished = breastFeedingSettings.isTutorialIsFinished();
            String country = Locale.getDefault().getCountry();
            boolean isTest = breastFeedingSettings.isTest();

            if (!isTutorialFinished || isTest) {
                // A lowercase country code containing us selects ounces. The value is written both
                // to BreastFeedingSettings and to the default shared preferences under the InOz
                // key.
                if (country.toLowerCase().contains("us")) {
                    breastFeedingSettings.setInOz(true);
                    PreferenceManager
                            .getDefaultSharedPreferences(this)
                            .edit()
                            .putBoolean(getString(R.string.PreferenceKeys_InOz), true)
                            .apply();
                } else {
                    breastFeedingSettings.setInOz(false);
                    PreferenceManager
                            .getDefaultSharedPreferences(this)
                            .edit()
                            .putBoolean(getString(R.string.PreferenceKeys_InOz), false)
                            .apply();
                }
            }
            if (!isTutorialFinished && !isTest) {
                startActivity(new Intent(this, TutorialActivity.class));
                finish();
                return true;
            } else {
                breastFeedingSettings.setFirstLaunch(false);
            }
        } else {
            // One-time migration: the single interval-from-end value is copied to the feeding,
            // pumping and sleep settings and then removed, so hasIntervalFromEnd is false on later
            // launches.
            if (breastFeedingSettings.hasIntervalFromEnd()) {
                boolean intervalFromEnd = breastFeedingSettings.intervalFromEnd();
                breastFeedingSettings.setIntervalsBetweenFeedingsEnd(intervalFromEnd);
                breastFeedingSettings.setIntervalsBetweenPumpingsEnd(intervalFromEnd);
                breastFeedingSettings.setIntervalsBetweenSleepsEnd(intervalFromEnd);
                breastFeedingSettings.removeIntervalFromEnd();
            }
            if (!AppUtils.isFullVersion(breastFeedingSettings)) {
                async(this::checkGdpr);
            }
        }
        return false;
    }

    /**
     * Starts TimeService only when no timer data exists. startService throws IllegalStateException
     * when the app may not start services, as on newer Android versions while in the background;
     * the exception is logged instead of ending the worker thread.
     */
    private void initTimeService() {
        if (dataRepository.serviceDataCount() == 0) {
            Intent intent = new Intent(this, TimeService.class);
            intent.setAction("action_init_time_service");
            try {
                startService(intent);
            } catch (IllegalStateException e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Hides the visibility view in the header, builds a new MainAuthHeader over it, then fills it
     * for a user or a guest.
     */
    private void initNavigationHeaderView() {
        View headerView = navigationView.getHeaderView(0).findViewById(R.id.nav_head);
        headerView.findViewById(R.id.visibility).setVisibility(View.GONE);
        mainAuthHeader = new MainAuthHeader(headerView, this, dataRepository, breastFeedingSettings, breastFeedingRemoteConfig);
        updateNavigationHeaderView();
    }

    /**
     * Compares the night bits of the current configuration's uiMode with UI_MODE_NIGHT_YES.
     */
    private boolean isNightMode() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * A running instance receives later launches here, and their extras go through the same
     * analyzeExtras path as the first intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        analyzeExtras(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isDrawerOpened) drawerLayout.closeDrawer(GravityCompat.START);
            else drawerLayout.openDrawer(GravityCompat.START);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean hasAnyBaby() {
        return dataRepository.getNumberOfBabies() != 0L;
    }

    /**
     * Undoes onResume's subscriptions. The unsynced-data target is removed only when logged in,
     * and live data only with shared babies, matching how they were subscribed. The remote-state
     * target is removed unconditionally.
     */
    @Override
    public void onPause() {
        super.onPause();
        adManager.onPause(this);
        if (remoteDataSourceAuth.isLogIn()) {
            breastFeedingSettings.unsubscribeForUnsyncedDataChanged(unsyncedDataTarget);
        }
        if (breastFeedingSettings.hasSharedBabies()) {
            dataRepository.unsubscribeFromLiveData(liveDataResponseTarget);
        }
        dataRepository.unsubscribeFromRemoteDataSourceStateChanging(remoteDataSourceStateTarget);
        if (mainAuthHeader != null) {
            mainAuthHeader.handleOnPause();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // isDrawerOpened is taken from the restored drawer state before the toggle syncs its icon.
        isDrawerOpened = drawerLayout.isDrawerOpen(GravityCompat.START);
        drawerToggle.syncState();
    }

    /**
     * If the system night mode differs from the theme manager's flag, the flag is updated and the
     * activity is recreated so the theme is rebuilt. Logged-in users then subscribe to state and
     * unsynced-data changes. After that, timers are checked, online state is refreshed, a
     * resumable top fragment is resumed, and a sync starts when the remote source is not already
     * in sync.
     */
    @Override
    public void onResume() {
        super.onResume();
        adManager.onResume(this);

        boolean isNightMode = isNightMode();

        if (isNightMode != breastFeedingThemeManager.isNightMode()) {
            breastFeedingThemeManager.setInNightMode(isNightMode);
            recreate();
        }

        FlavorCustomizerManager.doAfterOnResume(this);

        if (remoteDataSourceAuth.isLogIn()) {
            dataRepository.subscribeForRemoteDataSourceStateChanging(remoteDataSourceStateTarget);
            breastFeedingSettings.subscribeForUnsyncedDataChanged(unsyncedDataTarget);
        }
        async(this::checkAppServices);

        BreastFeedingApplication.setIsOnline(WebUtils.isOnline(this));
        Fragment fragment = mainNavigator.getCurrentFragment();
        if (fragment instanceof IResumable) {
            ((IResumable) fragment).resume();
        }
        // fullSync takes the value of BreastFeedingApplication.isAppIsStarted().
        if (!dataRepository.remoteDataSourceIsInSync()) {
            checkAvailableData(BreastFeedingApplication.isAppIsStarted());
        }
        breastFeedingSettings.setNeedRefresh(false);
        updateNavigationHeaderView();
    }

    /**
     * A full version hides the buy item and removes ads. An unlocked version hides the buy item
     * but keeps ads. Other versions keep both. The time-tick receiver is registered here and
     * removed in onStop, and the top fragment is tracked as the current screen when it implements
     * ITrackable.
     */
    @Override
    public void onStart() {
        super.onStart();
        initBrightness();
        if (AppUtils.isFullVersion(breastFeedingSettings)) {
            setFullVersion();
        } else if (AppUtils.isFullOrUnlockedVersion(breastFeedingSettings)) {
            hideBuyFromMenu();
            adManager.onStart(this);
        } else {
            adManager.onStart(this);
        }

        AppUtils.registerReceiver(this, timeBroadcastReceiver, new IntentFilter(Intent.ACTION_TIME_TICK), true);
        async(this::checkNotificationPermission);
        // Invites are checked once the remote data source finishes initialising.
        dataRepository.subscribeForRemoteDataSourceInit(this::checkInvitesOnStart);
        // refreshed suppresses exactly one refresh and is then reset.
        if (!refreshed) {
            async(this::refreshWidgets);
        }
        refreshed = false;
        // The pending request to open settings is cleared before settings are shown, so it happens
        // once.
        if (breastFeedingSettings.openSettings()) {
            breastFeedingSettings.setOpenSettings(false);
            mainNavigator.showSettingsFragment();
        }
        supportInvalidateOptionsMenu();
        Fragment topFragment = mainNavigator.getCurrentFragment();
        if (topFragment instanceof ITrackable) {
            AppUtils.trackScreen(BreastFeedingActivity.this,
                    ((ITrackable) topFragment).getScreenName(),
                    topFragment.getClass(),
                    breastFeedingSettings.isAnalyticsEnabled());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unregister(timeBroadcastReceiver);
        restoreBrightness();
        adManager.onStop();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * Any exception is logged instead, so onDestroy and onStop work even when registration was
     * skipped.
     */
    private void unregister(@NonNull BroadcastReceiver receiver) {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            Logger.logError(e, "Error unregistering receiver");
        }
    }

    /**
     * Queues the runnable on handler instead of running it in place; tasks posted this way run in
     * the order they were posted.
     */
    private void async(Runnable runnable) {
        handler.post(runnable);
    }

    private void initBabiesSpinner() {
        BabiesSpinnerAdapter adapter = new BabiesSpinnerAdapter(BreastFeedingActivity.this,
                babiesSpinner,
                dataRepository.getAllBabies(),
                breastFeedingSettings);
        babiesSpinner.setAdapter(adapter);
        babiesSpinner.setOnItemSelectedListener(spinnerSelectionAdapter);
    }

    /**
     * Persists the id, then informs each fragment implementing IBabySelectedListener among those
     * returned by getFragments, which lists this manager's own fragments and not their child
     * fragments.
     */
    final void setSelectedBabyId(@NonNull Baby baby) {
        breastFeedingSettings.setCurrentBabyId(baby.id);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IBabySelectedListener) {
                ((IBabySelectedListener) fragment).babySelected(baby);
            }
        }
    }

    /**
     * Found by the class-name tag used when doInit added it; returns null when it is not attached.
     */
    public MainFragment getMainFragment() {
        return (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
    }

    /**
     * When auto brightness is enabled and the system is in manual mode, it saves the current mode
     * and level and switches the system to automatic, which needs write-settings permission
     * (Settings.System.canWrite). Without that permission the feature is turned off and a snackbar
     * explains why, with a toast as fallback. In any other case the saved values become -1, which
     * restoreBrightness treats as nothing to restore.
     */
    private void initBrightness() {
        try {
            if (TextUtils.isEmpty(Settings.System.SCREEN_BRIGHTNESS_MODE) ||
                    TextUtils.isEmpty(Settings.System.SCREEN_BRIGHTNESS)) {
                return;
            }
            int mode = Settings.System.getInt(
                    getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (needBrightnessControl() && mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                if (Settings.System.canWrite(this)) {
                    breastFeedingSettings.setScreenBrightnessMode(mode);
                    breastFeedingSettings.setScreenBrightness(getBrightnessLevel());
                    Settings.System.putInt(getContentResolver(),
                            Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                } else {
                    breastFeedingSettings.setAutoBrightness(false);
                    try {
                        Snackbar snackbar = UIUtils.makeSnackbar(findViewById(R.id.toolbar),
                                getString(R.string.activity_breast_feeding_settings_error) + "\n" + getString(R.string.activity_breast_feeding_settings_error_additional),
                                Snackbar.LENGTH_LONG);
                        snackbar.show();
                    } catch (Exception e) {
                        UIUtils.makeToast(BreastFeedingActivity.this,
                                getString(R.string.activity_breast_feeding_settings_error) + "\n" + getString(R.string.activity_breast_feeding_settings_error_additional),
                                Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                breastFeedingSettings.setScreenBrightnessMode(-1);
                breastFeedingSettings.setScreenBrightness(-1);
            }
        } catch (Settings.SettingNotFoundException e1) {
            Logger.logError(e1);
        }
    }

    /**
     * Writes back the mode and level saved by initBrightness when neither is -1, then clears any
     * window brightness override. For example, a saved manual mode with level 120 is written back
     * in onStop.
     */
    private void restoreBrightness() {
        if (needBrightnessControl()) {
            int mode = breastFeedingSettings.getScreenBrightnessMode();
            int brightness = breastFeedingSettings.getScreenBrightness();
            if (mode != -1 && brightness != -1) {
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                if (brightness >= 0) {
                    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                    layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                    getWindow().setAttributes(layoutParams);
                }
            }
        }
    }

    private boolean needBrightnessControl() {
        return breastFeedingSettings.autoBrightness();
    }

    /**
     * onSyncFinished receives whether the sync changed records.
     */
    private void syncWithRemoteDataSource(boolean fullSync) {
        dataRepository.syncWithRemoteDataSource(this::onSyncFinished, fullSync);
    }

    /**
     * Acts only for logged-in users. After a first sync, it syncs now if the remote source is
     * initialised, or defers until it is and checks again. Before any first sync, it starts a
     * two-way sync through SyncService, but only when online.
     */
    public void checkAvailableData(boolean fullSync) {
        if (remoteDataSourceAuth.isLogIn()) {
            if (breastFeedingSettings.isFirstSyncIsDone()) {
                if (dataRepository.remoteDataSourceIsInitialized()) {
                    syncWithRemoteDataSource(fullSync);
                } else {
                    dataRepository.subscribeForRemoteDataSourceInit(() -> syncIfRemoteInitialized(fullSync));
                }
            } else {
                if (BreastFeedingApplication.isOnline()) {
                    Intent intent = new Intent(this, SyncService.class);
                    intent.putExtra("remote_sync_extra_type", "remote_sync_type_both_sync");
                    SyncService.notifyServiceFor(BreastFeedingActivity.this, intent);
                }
            }
        }
    }

    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    /**
     * Stores the action in drawerRunnable without running it; a later call replaces an earlier
     * one.
     */
    private void runWhenIdle(@NonNull Runnable runnable) {
        drawerRunnable = runnable;
    }

    /**
     * For example, a package named p with suffix add_event gives p.add_event.
     */
    private String shortcutActionNameFor(@NonNull String actionSuffix) {
        return getPackageName() + "." + actionSuffix;
    }

    /**
     * true locks the drawer closed, as when no baby exists; false unlocks it.
     */
    public void updateDrawer(boolean lock) {
        if (lock) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * An empty subtitle with a layout transition reserves the subtitle line with animation; null
     * removes it with no transition.
     */
    public void setSubtitle(boolean on) {
        if (on) {
            toolbar.setLayoutTransition(new LayoutTransition());
            toolbar.setSubtitle("");
        } else {
            toolbar.setLayoutTransition(null);
            toolbar.setSubtitle(null);
        }
    }

    public void setThemeColor(@ColorInt int color) {
        themeColor = color;
    }

    @ColorInt
    public int getThemeColor() {
        return themeColor;
    }

    /**
     * State -1 selects the back icon; any other state shows the drawer icon.
     */
    public void updateToolbarIcon(int state) {
        toolbar.setNavigationIcon(state == -1 ? R.drawable.ic_back : R.drawable.ic_drawer);
    }

    /**
     * State 0 shows the history button; any other state hides it.
     */
    public void updateHistoryFromNavigator(int state) {
        findViewById(R.id.refreshButton).setVisibility(state == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Same rule as the one-argument form, applied after delay milliseconds through the toolbar's
     * message queue.
     */
    public void updateHistoryFromNavigator(int state, int delay) {
        toolbar.postDelayed(() -> setHistoryButtonVisibility(state), delay);
    }

    /**
     * Does nothing until both the action bar and the spinner exist. Showing replaces the title
     * with the spinner and aligns it to the current baby. A Spinner reports a selection only when
     * the position actually changes, so ignoreNext goes with a real change and ignored() with
     * none.
     */
    public void showToolbarSpinner(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        if (babiesSpinner == null) return;

        if (show) {
            actionBar.setDisplayShowTitleEnabled(false);
            int position = AppUtils.getPositionInSpinner(babiesSpinner, breastFeedingSettings.getCurrentBabyId());
            SpinnerSelectionAdapter adapter = (SpinnerSelectionAdapter) babiesSpinner.getOnItemSelectedListener();
            if (babiesSpinner.getSelectedItemPosition() != position) {
                adapter.ignoreNext();
                babiesSpinner.setSelection(position);
            } else {
                adapter.ignored();
            }
            babiesSpinner.setVisibility(View.VISIBLE);
        } else {
            babiesSpinner.setVisibility(View.GONE);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * The notification permission is a runtime permission only from Android 13 (TIRAMISU), so
     * earlier versions skip the request; 113 is the request code passed along.
     */
    final void checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!this.isFinishing()) {
                if (!AppUtils.checkNotificationPermission(this)) {
                    AppUtils.requestNotificationPermission(this, 113);
                }
            }
        }
    }

    /**
     * Widgets are updated with the current time in milliseconds.
     */
    public void refreshWidgets() {
        widgetUpdateProvider.updateAllWidgets(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Opens the entry editor with request code 104, whose RESULT_OK refreshes widgets in
     * onActivityResult. position goes through getTypeByPosition, so 1 gives SOLID and any other
     * value BOTTLE.
     */
    public void startSolidFeeding(int position, int currentBabyId) {
        Intent intent = new Intent(this, EditFeedActivity.class);
        intent.putExtra("entity_id", -1);
        intent.putExtra("event_action", getTypeByPosition(position));
        intent.putExtra("baby_id", currentBabyId);
        intent.putExtra("is_using_default_value", true);
        startActivityForResult(intent, 104);
    }

    /**
     * A logged-in user gets the user header. If the remote source is not yet available or syncing,
     * a header refresh is deferred until it initialises.
     */
    private void updateNavigationHeaderView() {
        if (mainAuthHeader != null) {
            if (remoteDataSourceAuth.isLogIn()) {
                mainAuthHeader.initForUser(remoteDataSourceAuth.currentRemoteUser());
                if (!dataRepository.remoteDataSourceIsAvailableOrSync()) {
                    dataRepository.subscribeForRemoteDataSourceInit(this::refreshHeaderIfLoggedIn);
                }
            } else {
                mainAuthHeader.initForGuest();
            }
        }
    }

    private void onUnsyncedDataChanged(boolean isUnsyncedData) {
        if (mainAuthHeader != null) {
            mainAuthHeader.updateUnsyncedDataIndicator();
        }
    }

    private void onInitForGuest() {
        if (mainAuthHeader != null) {
            mainAuthHeader.initForGuest();
        }
    }

    /**
     * Hides the buy item, then hides the banner and destroys the ad manager's state.
     */
    public void setFullVersion() {
        hideBuyFromMenu();
        adManager.hideBanner(this);
        adManager.onDestroy(this);
    }

    public void hideBuyFromMenu() {
        navigationView.getMenu().findItem(R.id.nav_purchase).setVisible(false);
    }

    public void openHistoryForType(@Nullable RecordType recordType, int activityTypeId) {
        Intent intent = new Intent(this, HistoryActivity.class);
        intent.putExtra("history_activity_intent_extra_type", recordType);
        intent.putExtra("history_activity_intent_extra_activity_type", activityTypeId);
        startActivity(intent);
    }

    /**
     * filters is cast to Serializable, so the list passed in must be a serializable
     * implementation.
     */
    public void openHistoryFromWidget(@NonNull List<MainFilterWithATId> filters) {
        Intent intent = new Intent(this, HistoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("history_activity_intent_extra_main_filters", (Serializable) filters);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Immediate mode pops synchronously until the stack is empty. Otherwise popBackStack is
     * asynchronous and the count does not drop during the loop, so one pop is queued per existing
     * entry; for example, 3 entries queue 3 pops.
     */
    public void popToTop(boolean immediate) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (immediate) {
            while (fragmentManager.getBackStackEntryCount() != 0) {
                fragmentManager.popBackStackImmediate();
            }
        } else {
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
        }
    }

    /**
     * Writes the share image to the cache directory, exposes it through the FileProvider
     * authority, and opens a chooser with text plus the image. The web page line is left out in
     * Japan. Any failure, from decoding to a missing provider, is logged and no chooser appears.
     */
    public static void startShareActivity(@NonNull Activity activity) {
        final String imageName = "tempImage.png";

        File file = new File(activity.getCacheDir(), imageName);

        try {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.octopus_icon_share);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Compressed as JPEG at quality 80; FileOutputStream overwrites any earlier file with
            // the same name.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();

            Uri bmpUri = FileProvider.getUriForFile(activity, "com.meldaro.kids.breastfeeding.file.provider", file);

            String text = activity.getString(R.string.feed_share_text);
            if (!AppUtils.isJapan()) {
                text += "\n" + activity.getResources().getString(R.string.webpage);
            }

            Intent shareIntent = ShareCompat.IntentBuilder.from(activity)
                    .setStream(bmpUri)
                    .setType("text/plain")
                    .setSubject(activity.getString(R.string.feed_share_text))
                    .setText(text)
                    .getIntent()
                    .setAction(Intent.ACTION_SEND)
                    .setDataAndType(bmpUri, "*/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.common_share_via)));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    private void openHistory() {
        startActivity(new Intent(this, HistoryActivity.class));
    }

    private void removeServiceData(ServiceData serviceData) {
        dataRepository.deleteServiceData(serviceData);
    }

    /**
     * Only pump button types get the volume dialog, which receives the elapsed seconds from
     * calculateDuration and whether more than one baby exists; other types record nothing here.
     * Errors are logged.
     */
    private void saveRecord(ServiceData serviceData) {
        try {
            boolean multipleChildrenExist = dataRepository.getNumberOfBabies() > 1;
            int duration = (int) calculateDuration(serviceData);
            ButtonType type = ButtonType.getByPosition(serviceData.sourcePosition);
            if (type != null && ButtonType.isPump(type)) {
                Dialogs.showInputVolumeDialog(BreastFeedingActivity.this, type, duration, multipleChildrenExist, serviceData);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Finds the current baby's timer by record type, activity type id and position, hands it to
     * saveRecord and deletes it. It then broadcasts a BroadcastItem with the timer's last counter,
     * so button views update.
     */
    private void stopPumpServiceData(int position, int activityTypeId) {
        ServiceData serviceData = dataRepository.getServiceDataByATID(
                RecordType.getTypeForButton(ButtonType.getByPosition(position)),
                activityTypeId,
                position,
                breastFeedingSettings.getCurrentBabyId()
        );
        saveRecord(serviceData);
        removeServiceData(serviceData);

        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(getString(R.string.feed_action_filter));
        ButtonType type = ButtonType.getByPosition(serviceData.sourcePosition);
        BroadcastItem listItem = new BroadcastItem(
                type,
                serviceData.activityTypeId,
                serviceData.babyId,
                getTimeFormatted(serviceData.counter),
                serviceData.isPaused);
        broadcastIntent.putExtra("extra_list_broadcast_item", listItem);
        AppUtils.sendImplicitBroadcastForUpdateButtons(this, broadcastIntent);
    }

    /**
     * A fragment with navigation id -1, or any fragment that is not an INavigationFragment, makes
     * the navigation button act as back; any other id toggles the drawer.
     */
    private void onNavigationButtonClick() {
        Fragment fragment = mainNavigator.getCurrentFragment();
        if (fragment instanceof INavigationFragment) {
            if (((INavigationFragment) fragment).getNavigationId() != -1) toggleDrawer();
            else onBackPressed();
        } else onBackPressed();
    }

    private void resetExitFlag() {
        isAllowedToExit = false;
    }

    public void toggleDrawer() {
        if (isDrawerOpened) {
            closeDrawer();
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Removing first keeps at most one auto-backup check pending.
     */
    private void sendMessageDelayed() {
        handler.removeMessages(CHECK_AUTOBACKUP);
        handler.sendEmptyMessageDelayed(CHECK_AUTOBACKUP, 1000);
    }

    private void checkInvitesForErrorDialog() {
        remoteDataSourceInvites.userHasInvites(this::showBabyErrorWithInvites);
    }

    /**
     * Checks MainFragment, then IResumable, then SyncTarget; only the first matching refresh runs.
     */
    private void refreshCurrentFragment() {
        Fragment fragment = mainNavigator.getCurrentFragment();
        if (fragment instanceof MainFragment) {
            ((MainFragment) fragment).refreshWidgets();
        } else if (fragment instanceof IResumable) {
            ((IResumable) fragment).resume();
        } else if (fragment instanceof SyncTarget) {
            ((SyncTarget) fragment).syncComplete();
        }
    }

    private void setHistoryButtonVisibility(int position) {
        View button = findViewById(R.id.refreshButton);
        if (position == 0) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Called after remote initialisation; the header's remote state is refreshed only if the user
     * is still logged in.
     */
    private void refreshHeaderIfLoggedIn() {
        if (remoteDataSourceAuth.isLogIn()) {
            mainAuthHeader.updateRemoteDataSourceState();
        }
    }

    /**
     * Opens the babies list and collapses the view passed in; used as the action of the invites
     * warning.
     */
    private void showBabiesAndCollapse(View appBar) {
        mainNavigator.showBabiesListFragment();
        UIUtils.collapse(appBar);
    }

    /**
     * Restarts this activity with ACTION_CHANGE_THEME_FROM_SETTINGS so it comes back on settings.
     * finish runs first, and overridePendingTransition(0, 0) removes the transition animation.
     */
    public void changeThemeFromSettings() {
        Intent intent = new Intent(this, BreastFeedingActivity.class);
        intent.setAction(ACTION_CHANGE_THEME_FROM_SETTINGS);
        finish();
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * The first back press shows a short hint and arms isAllowedToExit; a second press while armed
     * finishes. The flag is cleared when the snackbar is dismissed. If the snackbar cannot be
     * created, a toast is shown instead and the flag clears after 3000 ms.
     */
    private void doExit() {
        if (isAllowedToExit) {
            finish();
        } else {
            try {
                UIUtils
                        .makeSnackbar(
                                findViewById(R.id.toolbar),
                                getString(R.string.toast_press_again_to_exit),
                                Snackbar.LENGTH_SHORT)
                        .addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(@NonNull Snackbar transientBottomBar, int event) {
                                resetExitFlag();
                            }
                        })
                        .show();
                isAllowedToExit = true;
            } catch (Exception e) {
                Toast toast = UIUtils.makeToast(BreastFeedingActivity.this, getString(R.string.toast_press_again_to_exit), Toast.LENGTH_SHORT);
                handler.postDelayed(this::resetExitFlag, 3000);
                toast.show();
                isAllowedToExit = true;
            }
        }
    }

    private void popToTopFromMenu() {
        popToTop(false);
    }

    /**
     * Queues pops back to the root, then shows the fragment through mainNavigator.
     */
    void popToTopAndShow(Fragment fragment) {
        popToTop(false);
        mainNavigator.showFragment(fragment, false);
    }

    /**
     * The FAQ needs a connection; offline users get the no-connection dialog.
     */
    private void openFaqOrNoConnection() {
        if (BreastFeedingApplication.isOnline()) {
            startActivity(new Intent(this, FAQActivity.class));
        } else {
            Dialogs.showNoConnectionDialog(this);
        }
    }

    private void showFaqOrNoConnection(DialogInterface dialog, int which) {
        if (BreastFeedingApplication.isOnline()) {
            startActivity(new Intent(this, FAQActivity.class));
        } else {
            Dialogs.showNoConnectionDialog(BreastFeedingActivity.this);
        }
    }

    private static void generateTestEvents(EventsGenerator generator, DialogInterface dialog, int which) {
        generator.generateForTests();
    }

    private void generateScreenshotEvents(DialogInterface dialog, int which) {
        dataRepository.eventsGenerator().generateForScreenshots();
    }

    private void showFullVersionFromDialog(int days, View v) {
        mainNavigator.showFullVersionActivity("top_dialog_" + days);
    }

    /**
     * Shows the warning only when the check reports pending invites; its action opens the babies
     * list.
     */
    private void showInvitesWarning(Boolean show) {
        if (show) {
            UIUtils.showWarning(this, getString(R.string.invitar_dialog_note),
                    this::showBabiesAndCollapse, null, R.drawable.octopus_icon, R.attr.whisper_main_dialog,
                    true);
        }
    }

    private void goToMarket() {
        Market market = BreastFeedingApplication.MARKET;
        Utils.goToMarket(market.linkToAllApps, market.alternativeLinkToAllApps, BreastFeedingActivity.this);
    }

    /**
     * Builds the no-baby message, with buttons that depend on pending invites. It shows nothing
     * when babyErrorDialog has already been cleared, for example after checkBabyExist found a
     * baby. Otherwise it cancels the waiting progress dialog and shows this one in its place, as a
     * non-cancelable dialog so a button must be chosen.
     */
    private void showBabyErrorWithInvites(Boolean hasInvites) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (hasInvites) {
            builder.setPositiveButton(R.string.common_yes, this::dismissAndEditBaby);
            builder.setNegativeButton(R.string.common_no, this::showBabiesListFromErrorDialog);
            String invitesText = getString(R.string.settings_error_no_babies_invites_message);
            builder.setMessage(getString(R.string.settings_error_no_babies_title) + ".\n" +
                    invitesText + ".");
        } else {
            builder.setPositiveButton(R.string.common_yes, this::dismissAndEditBabyAlt);
            String addBabyText = getString(R.string.settings_error_no_babies_add_baby_message);
            builder.setMessage(getString(R.string.settings_error_no_babies_title) + ".\n" +
                    addBabyText + ".");
        }
        builder.setCancelable(false);
        if (babyErrorDialog == null) return;
        babyErrorDialog.cancel();
        babyErrorDialog = builder.create();
        babyErrorDialog.show();
    }

    /**
     * Clears babyErrorDialog before opening EditBabyActivity with code 120, so a later
     * checkBabyExist can show a fresh dialog.
     */
    private void dismissAndEditBaby(DialogInterface dialog, int which) {
        dialog.dismiss();
        babyErrorDialog = null;
        startActivityForResult(new Intent(this, EditBabyActivity.class), 120);
    }

    private void dismissAndEditBabyAlt(DialogInterface dialog, int which) {
        dialog.dismiss();
        babyErrorDialog = null;
        startActivityForResult(new Intent(this, EditBabyActivity.class), 120);
    }

    /**
     * Opens the remote menu with code 145; its result is handled at the top of onActivityResult.
     */
    private void openRemoteMenuFromErrorDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        babyErrorDialog = null;
        startActivityForResult(new Intent(BreastFeedingActivity.this, RemoteMenuActivity.class),
                145);
    }

    private void dismissAndEditBabyNeutral(DialogInterface dialog, int which) {
        dialog.dismiss();
        babyErrorDialog = null;
        startActivityForResult(new Intent(this, EditBabyActivity.class), 120);
    }

    /**
     * Shows the babies list with show_without_drawer set, since the drawer stays locked while no
     * baby exists.
     */
    private void showBabiesListFromErrorDialog(DialogInterface dialog, int which) {
        BabiesListFragment fragment = new BabiesListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_without_drawer", true);
        fragment.setArguments(bundle);
        mainNavigator.showFragment(fragment);
        dialog.dismiss();
        babyErrorDialog = null;
    }

    /**
     * Logged-in users see a non-cancelable progress dialog while babies may still arrive. When
     * SyncService is not active, an invite check is scheduled after remote initialisation, and
     * showBabyErrorWithInvites then replaces the progress dialog. Guests get an alert offering to
     * add a baby or sign in.
     */
    private void showBabyErrorDialog() {
        if (remoteDataSourceAuth.isLogIn()) {
            ProgressDialog progressDialog = new ProgressDialog(BreastFeedingActivity.this);
            babyErrorDialog = progressDialog;
            progressDialog.setMessage(getString(R.string.settings_error_no_babies_title_and_wait));
            babyErrorDialog.setCancelable(false);
            babyErrorDialog.show();
            if (!SyncService.isActive(this)) {
                dataRepository.subscribeForRemoteDataSourceInit(this::checkInvitesForErrorDialog);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String noBabiesWithSignInText = getString(R.string.settings_error_no_babies_open_remote_menu_message);
            String msg = getString(R.string.settings_error_no_babies_title) + ".\n" +
                    noBabiesWithSignInText + ".";
            builder.setPositiveButton(R.string.common_yes, this::dismissAndEditBabyNeutral);
            builder.setNegativeButton(R.string.common_sign_in, this::openRemoteMenuFromErrorDialog);
            builder.setMessage(msg);
            builder.setCancelable(false);
            babyErrorDialog = builder.create();
            babyErrorDialog.show();
        }
    }
}

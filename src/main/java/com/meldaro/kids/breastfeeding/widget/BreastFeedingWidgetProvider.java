/*
 * Drives a home-screen widget that starts, pauses and stops feeding timers run by a background
 * service, and shows the last recorded feed when idle. Each redraw builds a fresh RemoteViews from
 * the subclass layout, sets button icons and colors, attaches click intents and pushes the result
 * to all instances of the provider class. Clicks come back as broadcasts to onReceive, which
 * branches on the action and either starts or stops the timer service, toggles pause or opens the
 * main activity. Timer state (running, paused, current button) is read from and written to
 * FeedingTimer for the record type, and the service's progress events reach the widget through
 * stateListener.
 */
package com.meldaro.kids.breastfeeding.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.g;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.TimerStateListener;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper2;
import com.meldaro.kids.breastfeeding.entities.FeedButton;
import com.meldaro.kids.breastfeeding.entities.FeedingTimer;
import com.meldaro.kids.breastfeeding.entities.WidgetType;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.utils.AnalyticsHelper;
import com.meldaro.kids.breastfeeding.utils.DateUtils;
import com.meldaro.kids.breastfeeding.utils.PreferenceUtils;
import com.meldaro.kids.breastfeeding.utils.RecordIcons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Provider for a live widget that communicates updates through a service.
 */
public class BreastFeedingWidgetProvider extends AppWidgetProvider {

    static {
        g.l();
    }

    // Stays false until the first update or broadcast in this process; used to detect a killed app
    private static boolean sWidgetReady = false;

    /**
     * Marks the process as ready before drawing, so a later broadcast in this process skips the
     * killed-app recovery in onReceive.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        sWidgetReady = true;
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        RemoteViews views = createViews(context);

        // While a timer runs, only the active button's state is drawn and the last-feed row stays
        // hidden; otherwise idle icons and the last feed are shown.
        if (FeedingTimer.forType(getRecordType()).isRunning(context)) {
            updateButton(FeedingTimer.forType(getRecordType()).getCurrentButton(context), views, context);

        } else {
            updateButtons(context, views);
            loadLastFeed(context, views);
        }

        setClickIntents(context, views);
        pushUpdate(context, views);
    }

    /**
     * Also records the button as current in FeedingTimer, so a null argument clears it and draws
     * nothing.
     */
    private void updateButton(FeedButton baby, RemoteViews views, Context context) {
        FeedingTimer.forType(getRecordType()).setCurrentButton(context, baby);
        if (baby != null) {
            updateButtons(context, views);

            // Only one pause button is shown. For RIGHT or PUMP_RIGHT the left one appears; for
            // every other button the right one does, e.g. LEFT shows the right pause button and
            // hides the left.
            views.setViewVisibility(R.id.widget_pause_button_left, baby == FeedButton.RIGHT || baby == FeedButton.PUMP_RIGHT ? View.VISIBLE : View.GONE);
            views.setViewVisibility(R.id.widget_pause_button_right, baby == FeedButton.RIGHT || baby == FeedButton.PUMP_RIGHT ? View.GONE : View.VISIBLE);

            boolean paused = FeedingTimer.forType(getRecordType()).isPaused(context);
            // The running button's own icon and both pause icons follow the paused flag, so a
            // paused timer shows play icons and the button's pausedIcon.
            views.setImageViewResource(baby.buttonId, paused ? baby.pausedIcon : baby.activeIcon);
            views.setImageViewResource(R.id.widget_pause_button_left, paused ? R.drawable.icon_play : R.drawable.icon_pause);
            views.setImageViewResource(R.id.widget_pause_button_right, paused ? R.drawable.icon_play : R.drawable.icon_pause);

            views.setViewVisibility(R.id.widget_low_row, View.GONE);
            views.setViewVisibility(baby.timerId, View.VISIBLE);
        }
    }

    /**
     * Fills the last-feed row. With no feed the image is made INVISIBLE, so it keeps its space,
     * and a "no feed" text is shown.
     */
    private static void bindLastFeed(Feed feed, Context context, RemoteViews views) {
        if (feed == null) {
            views.setViewVisibility(R.id.last_feed_image, View.INVISIBLE);
            views.setTextViewText(R.id.last_feed_time, context.getString(R.string.feed_buttons_last_feed_no));
            views.setTextViewText(R.id.last_feed_title, context.getString(R.string.feed_buttons_last_feed) + ":");

        } else {
            views.setViewVisibility(R.id.last_feed_image, View.VISIBLE);
            views.setImageViewResource(R.id.last_feed_image, feed.getType().iconRes);
            views.setTextViewText(R.id.last_feed_time, DateUtils.formatTime(context, feed.getStart()));

            // With more than one baby, the title shows the baby's name instead of the generic
            // "last feed" label, so the user can tell whose feed it was.
            if (PreferenceUtils.getBabyCount() > 1) {
                views.setTextViewText(R.id.last_feed_title, DatabaseHelper2.instance.getBabyName(feed.getBabyId()));
            } else {
                views.setTextViewText(R.id.last_feed_title, context.getString(R.string.feed_buttons_last_feed) + ":");
            }
        }
    }

    /**
     * Resets every button of this record type to its idle icon and applies the subclass colors. It
     * does not hide timers or pause buttons, so callers that leave an active state must do that
     * themselves.
     */
    private void updateButtons(Context context, RemoteViews views) {
        for (FeedButton button : getRecordType().buttons) {
            views.setImageViewResource(button.buttonId, button.idleIcon);
        }
        views.setImageViewResource(R.id.button_add, R.drawable.vector_button_add);

        views.setInt(R.id.widget_bottom_layout,
                "setBackgroundColor",
                ContextCompat.getColor(context, getColorRes()));

        views.setInt(R.id.button_add,
                "setBackgroundColor",
                ContextCompat.getColor(context, getStatusBarColorRes()));
    }

    private void loadLastFeed(Context context, RemoteViews views) {
        // Queries the most recent record for the last used baby and filter, limited to a
        // one-element list holding this widget's type.
        bindLastFeed(DatabaseHelper2.instance.getLastRecord(PreferenceUtils.getLastRecordBabyId(context), PreferenceUtils.getLastRecordFilter(context), new ArrayList<>(Arrays.asList(getWidgetType()))), context, views);
    }

    protected int getColorRes() {
        return R.color.main_page_feed;
    }

    protected int getStatusBarColorRes() {
        return R.color.main_page_feed_statusbar;
    }

    protected WidgetType getWidgetType() {
        return WidgetType.FEEDS;
    }

    /**
     * The ComponentName uses the runtime class, so the feed and pump providers each update only
     * their own widgets. Every placed instance of that class receives the same views.
     */
    private void pushUpdate(Context context, RemoteViews views) {
        ComponentName cn = new ComponentName(context, getClass());
        AppWidgetManager.getInstance(context).updateAppWidget(cn, views);
    }

    /**
     * Every pushUpdate replaces the widget's views entirely, so each redraw must call this again
     * or the buttons lose their click handlers.
     */
    private void setClickIntents(Context context, RemoteViews views) {
        com.meldaro.library.common.utils.LocaleUtils.setLanguage(PreferenceUtils.getString(context, context.getString(R.string.key_lang), Locale.getDefault().getLanguage()), context);
        Intent intent;
        PendingIntent pendingIntent;
        Class aClass = getClass();

        intent = new Intent(context, aClass);
        intent.setAction("ACTION_CLICK_1");
        // All PendingIntents share request code 0 but carry distinct actions, so the system keeps
        // them apart and FLAG_UPDATE_CURRENT only refreshes each action's own intent.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Relies on resolveButton returning non-null for each of the four click actions; a null
        // there would fail on buttonId.
        views.setOnClickPendingIntent(resolveButton("ACTION_CLICK_1").buttonId, pendingIntent);

        intent = new Intent(context, aClass);
        intent.setAction("ACTION_CLICK_2");
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(resolveButton("ACTION_CLICK_2").buttonId, pendingIntent);

        intent = new Intent(context, aClass);
        intent.setAction("ACTION_CLICK_3");
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(resolveButton("ACTION_CLICK_3").buttonId, pendingIntent);

        intent = new Intent(context, aClass);
        intent.setAction("ACTION_CLICK_4");
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(resolveButton("ACTION_CLICK_4").buttonId, pendingIntent);

        intent = new Intent(context, aClass);
        intent.setAction("add_feed");
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.button_add, pendingIntent);

        intent = new Intent(context, aClass);
        intent.setAction("ACTION_CLICK_LOW_ROW");
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Tapping either the low row or the bottom layout sends the same action, which opens the
        // main activity.
        views.setOnClickPendingIntent(R.id.widget_low_row, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_bottom_layout, pendingIntent);

        intent = new Intent(context, aClass);
        intent.setAction("ACTION_PAUSE_CLICK");
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Both pause buttons share one action; onReceive decides whether it pauses or resumes from
        // the stored paused flag.
        views.setOnClickPendingIntent(R.id.widget_pause_button_left, pendingIntent);
        views.setOnClickPendingIntent(R.id.widget_pause_button_right, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Returns early when no instance of this provider is placed, which also skips
        // super.onReceive and its dispatch to onUpdate and the other framework callbacks.
        int[] appIds = manager.getAppWidgetIds(new ComponentName(context, getClass()));
        if (appIds == null || appIds.length == 0) {
            return;
        }
        final String action = intent.getAction();

        // Null for any action other than the four button clicks, which sends those actions to the
        // later branches.
        final FeedButton button = resolveButton(action);

        RemoteViews views = createViews(context);
        updateButtons(context, views);

        // Recovery path: the process is fresh, the stored state says a timer runs, but its service
        // is gone. It restarts the service with the stored button. This branch comes first, so the
        // first click after such a restart only restarts the service and does not act as a click.
        if (!sWidgetReady && FeedingTimer.forType(getRecordType()).isRunning(context) && !AnalyticsHelper.isServiceRunning(context, RecordIcons.getServiceClass(getRecordType()))) {
            Toast.makeText(context, R.string.widget_app_was_killed, Toast.LENGTH_LONG).show();
            Intent serviceIntent = new Intent(context, RecordIcons.getServiceClass(getRecordType()));
            serviceIntent.putExtra("source", FeedingTimer.forType(getRecordType()).getCurrentButton(context));
            RecordIcons.startService(context, serviceIntent);

        } else if (context.getString(R.string.key_broadcast_action).equals(action)) {
            // Timer broadcasts from the service are handed to stateListener, which redraws the
            // widget.
            stateListener.onReceive(context, intent);

        } else if ("com.meldaro.breasfeeding.changetimeupdateservicestate".equals(action)) {
            // The action sendPauseBroadcast uses. On receipt the current button is redrawn, which
            // picks up the new paused flag.
            stateListener.onFeedStarted(FeedingTimer.forType(getRecordType()).getCurrentButton(context), context);

        } else if (button != null) {
            // A paused timer resumes on any button click, whichever button was tapped.
            if (FeedingTimer.forType(getRecordType()).isPaused(context)) {
                sendPauseBroadcast(context, button, false);
            } else {
                // A running timer is stopped by any of the buttons. The stop intent names the
                // stored current button, not the tapped one, e.g. tapping RIGHT while LEFT runs
                // stops LEFT. The flag marks that the stop came from the widget.
                if (FeedingTimer.forType(getRecordType()).isRunning(context)) {
                    PreferenceUtils.putBoolean(context, context.getString(R.string.key_stopped_from_widget), true);
                    Intent serviceIntent = new Intent(context, RecordIcons.getServiceClass(getRecordType()));
                    serviceIntent.putExtra("stop_service", true);
                    serviceIntent.putExtra("source", FeedingTimer.forType(getRecordType()).getCurrentButton(context));
                    serviceIntent.putExtra("baby_id", PreferenceUtils.getBabyId(context));
                    context.startService(serviceIntent);
                } else {
                    // SOLID has no timer and opens the activity with a solid-type extra instead of
                    // starting the service.
                    if (button == FeedButton.SOLID) {
                        Intent activityIntent = new Intent(context, BreastFeedingActivity.class);
                        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activityIntent.putExtra("solid_type", 1);
                        context.startActivity(activityIntent);
                    } else {
                        // The current button is stored before the service starts, so the recovery
                        // branch and the pause actions can find it later.
                        FeedingTimer.forType(getRecordType()).setCurrentButton(context, button);
                        Intent serviceIntent = new Intent(context, RecordIcons.getServiceClass(getRecordType()));
                        serviceIntent.putExtra("source", button);
                        RecordIcons.startService(context, serviceIntent);
                    }
                }
            }

        } else if ("add_feed".equals(action)) {
            openActivity(context, context.getString(R.string.key_show_add_feed_dialog), true);

        } else if ("ACTION_CLICK_LOW_ROW".equals(action)) {
            openActivity(context, null, false);

        } else if ("ACTION_PAUSE_CLICK".equals(action)) {
            sendPauseBroadcast(context, FeedingTimer.forType(getRecordType()).getCurrentButton(context), !FeedingTimer.forType(getRecordType()).isPaused(context));

        } else {
            // Any other action, such as the framework's update broadcast, redraws idle icons and
            // click intents, but not the last feed.
            setClickIntents(context, views);
            pushUpdate(context, views);
        }

        // Set after handling, so the recovery branch can fire at most once per process.
        sWidgetReady = true;
        super.onReceive(context, intent);
    }

    /**
     * Persists the new paused flag first, then broadcasts it with the source button to the timer
     * service and to this provider.
     */
    private void sendPauseBroadcast(Context context, FeedButton button, boolean paused) {
        FeedingTimer.forType(getRecordType()).setPaused(context, paused);

        Intent broadcast = new Intent();
        broadcast.setAction("com.meldaro.breasfeeding.changetimeupdateservicestate");
        broadcast.putExtra("source", button);
        broadcast.putExtra("Paused", paused);
        context.sendBroadcast(broadcast);
    }

    protected FeedButton resolveButton(String action) {
        if ("ACTION_CLICK_1".equals(action)) {
            return FeedButton.LEFT;
        } else if ("ACTION_CLICK_2".equals(action)) {
            return FeedButton.BOTTLE;
        } else if ("ACTION_CLICK_3".equals(action)) {
            return FeedButton.RIGHT;
        } else if ("ACTION_CLICK_4".equals(action)) {
            return FeedButton.SOLID;
        }
        return null;
    }

    /**
     * A null key adds no extra. Pump widgets always add is_pump, so the activity can tell which
     * widget opened it.
     */
    private void openActivity(Context context, String key, boolean value) {
        Intent intent = new Intent(context, BreastFeedingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (key != null) {
            intent.putExtra(key, value);
        }
        if (getRecordType() == RecordType.PUMP) {
            intent.putExtra("is_pump", true);
        }
        context.startActivity(intent);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        RemoteViews views = createViews(context);
        updateButtons(context, views);
        setClickIntents(context, views);
        pushUpdate(context, views);
    }

    protected RemoteViews createViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.widget_feeds_layout);
    }

    protected RecordType getRecordType() {
        return RecordType.FEED;
    }

    /**
     * Receives timer events from the service. Each callback ignores buttons outside this record
     * type's set, so the feed and pump widgets do not redraw for each other's timers.
     */
    private final TimerStateListener stateListener = new TimerStateListener() {
        @Override
        public final void onFeedStarted(FeedButton baby, Context context) {
            if (getRecordType().buttons.contains(baby)) {
                RemoteViews views = createViews(context);
                updateButton(baby, views, context);
                setClickIntents(context, views);
                pushUpdate(context, views);
            }
        }

        @Override
        public final void onFeedStopped(FeedButton baby, Context context) {
            if (getRecordType().buttons.contains(baby)) {
                // Clearing the current button here leaves isRunning-based checks elsewhere
                // unaffected; only the stored button is reset.
                FeedingTimer.forType(getRecordType()).setCurrentButton(context, null);
                if (context != null) {
                    RemoteViews views = createViews(context);

                    // Restores the stopped button's idle icon and hides its timer. The pause
                    // buttons are hidden and the low row returns with a freshly loaded last feed.
                    if (baby != null) {
                        views.setImageViewResource(baby.buttonId, baby.idleIcon);
                        views.setViewVisibility(baby.timerId, View.GONE);
                    }

                    views.setViewVisibility(R.id.widget_pause_button_left, View.GONE);
                    views.setViewVisibility(R.id.widget_pause_button_right, View.GONE);
                    views.setViewVisibility(R.id.widget_low_row, View.VISIBLE);

                    loadLastFeed(context, views);
                    setClickIntents(context, views);

                    pushUpdate(context, views);
                }
            }
        }

        @Override
        public final void onFeedUpdated(FeedButton baby, String message, Context context) {
            if (getRecordType().buttons.contains(baby)) {
                RemoteViews views = createViews(context);
                updateButton(baby, views, context);
                setClickIntents(context, views);
                if (baby != null) {
                    // Set after updateButton has made the timer view visible, so the elapsed-time
                    // text appears on the running button.
                    views.setTextViewText(baby.timerId, message);
                }
                pushUpdate(context, views);
            }
        }

        @Override
        public final void onFeedMessage(FeedButton baby, Context context, String message) {
            // The message itself is not shown; the callback only redraws the current button state.
            if (getRecordType().buttons.contains(baby)) {
                RemoteViews views = createViews(context);
                updateButton(baby, views, context);
                setClickIntents(context, views);
                pushUpdate(context, views);
            }
        }
    };
}

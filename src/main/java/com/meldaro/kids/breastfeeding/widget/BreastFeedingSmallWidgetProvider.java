/*
 * Keeps a home-screen widget showing either a running feed timer or the start time and type icon
 * of the most recent feed, and turns a tap on it into opening the main activity. Each view change
 * builds a fresh RemoteViews from the small layout, fills it, re-attaches the click broadcast and
 * pushes it through pushUpdate. onUpdate and onEnabled read the last feed through FeedDAO, while
 * button-update broadcasts go to an embedded FeedBroadcastReceiver whose three callbacks switch
 * between the timer view and the last-feed view. The tap broadcast returns to onReceive, which
 * picks the activity extra from whether TimeUpdater reports a running timer.
 */
package com.meldaro.kids.breastfeeding.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.meldaro.kids.breastfeeding.BreastFeedingActivity;
import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.components.FeedBroadcastReceiver;
import com.meldaro.kids.breastfeeding.db.FeedDAO;
import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.Feed;
import com.meldaro.kids.breastfeeding.entities.TimeUpdater;
import com.meldaro.kids.breastfeeding.utils.DateUtils;

import java.util.Date;

public class BreastFeedingSmallWidgetProvider extends AppWidgetProvider {

    private static final String ACTION_ADD_FEED = "add_feed";

    /**
     * Each callback sets the visibility of all three views and the click intent again, because
     * updateAppWidget with a full RemoteViews replaces what the widget showed before.
     */
    private final FeedBroadcastReceiver broadcastReceiver = new FeedBroadcastReceiver() {

        @Override
        public void update(ButtonType button, String time, Context context) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.small_widget_layout);
            remoteViews.setViewVisibility(R.id.small_widget_feed_time, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.small_widget_last_feed_time, View.GONE);
            remoteViews.setViewVisibility(R.id.small_widget_last_feed_image, View.GONE);
            remoteViews.setTextViewText(R.id.small_widget_feed_time, time);
            setPendingIntents(context, remoteViews);
            pushUpdate(context, remoteViews);
        }

        @Override
        public void stopFeeding(ButtonType button, Date date, Context context) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.small_widget_layout);
            remoteViews.setViewVisibility(R.id.small_widget_feed_time, View.GONE);
            remoteViews.setViewVisibility(R.id.small_widget_last_feed_time, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.small_widget_last_feed_image, View.VISIBLE);
            setLastFeed(context, remoteViews);
            setPendingIntents(context, remoteViews);
            pushUpdate(context, remoteViews);
        }

        @Override
        public void startFeeding(ButtonType button, Context context) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.small_widget_layout);
            remoteViews.setViewVisibility(R.id.small_widget_feed_time, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.small_widget_last_feed_time, View.GONE);
            remoteViews.setViewVisibility(R.id.small_widget_last_feed_image, View.GONE);
            // A fresh start shows the initial timer text until the first time update arrives. The
            // click intent is set again in this view.
            remoteViews.setTextViewText(R.id.small_widget_feed_time,
                    context.getString(R.string.feed_buttons_initial_time));
            setPendingIntents(context, remoteViews);
            pushUpdate(context, remoteViews);
        }
    };

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.small_widget_layout);
        setLastFeed(context, remoteViews);
        setPendingIntents(context, remoteViews);
        pushUpdate(context, remoteViews);
    }

    /**
     * Updating by ComponentName applies the same views to every placed instance of this provider,
     * whatever widget ids the caller was handed.
     */
    private static void pushUpdate(Context context, RemoteViews remoteViews) {
        ComponentName thisWidget = new ComponentName(context, BreastFeedingSmallWidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(thisWidget, remoteViews);
    }

    /**
     * Opens the DAO for a single query and closes it before the views are filled; getLastFeed
     * receives -1 unchanged.
     */
    private void setLastFeed(Context context, RemoteViews remoteViews) {
        FeedDAO dao = new FeedDAO(context);
        dao.openReadable();
        Feed feed = dao.getLastFeed(-1);
        dao.close();
        // With no stored feed the icon is hidden and the "no last feed" string takes the time
        // slot.
        if (feed != null) {
            remoteViews.setViewVisibility(R.id.small_widget_last_feed_image, View.VISIBLE);
            remoteViews.setImageViewResource(R.id.small_widget_last_feed_image, feed.getType().iconId);
            remoteViews.setTextViewText(R.id.small_widget_last_feed_time,
                    DateUtils.format(feed.getStart(), DateUtils.getSmallWidgetDateTimeFormat(context)));
        } else {
            remoteViews.setViewVisibility(R.id.small_widget_last_feed_image, View.GONE);
            remoteViews.setTextViewText(R.id.small_widget_last_feed_time,
                    context.getString(R.string.feed_buttons_last_feed_no));
        }
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT refreshes one shared PendingIntent for this action
     * instead of creating a new one on each call.
     */
    private void setPendingIntents(Context context, RemoteViews remoteViews) {
        Intent intent = new Intent(context, BreastFeedingSmallWidgetProvider.class);
        intent.setAction(ACTION_ADD_FEED);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The layout root is the click target, so a tap anywhere on the widget sends the add_feed
        // broadcast back to this provider.
        remoteViews.setOnClickPendingIntent(R.id.small_widget_layout, pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Button-state broadcasts are passed unchanged to the embedded receiver's own onReceive.
        if ("com.meldaro.breasfeeding.updatebuttons".equals(action)) {
            broadcastReceiver.onReceive(context, intent);
        } else if (ACTION_ADD_FEED.equals(action)) {
            // With a timer running the activity gets show_add_feed_dialog set to false, otherwise
            // true; both branches put the extra.
            if (TimeUpdater.getInstance().isRunning()) {
                startAppActivityWithExtra(context, "show_add_feed_dialog", false);
            } else {
                startAppActivityWithExtra(context, "show_add_feed_dialog", true);
            }
        }
        // The superclass still runs for every action, so the standard widget broadcasts still
        // reach onUpdate, onEnabled and onDisabled.
        super.onReceive(context, intent);
    }

    private void startAppActivityWithExtra(Context context, String key, boolean value) {
        Intent app = new Intent(context, BreastFeedingActivity.class);
        // NEW_TASK is required because the start comes from a receiver context rather than from an
        // activity.
        app.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.putExtra(key, value);
        context.startActivity(app);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // Runs when the first instance is placed and builds the same initial last-feed view as
        // onUpdate.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.small_widget_layout);
        setLastFeed(context, remoteViews);
        setPendingIntents(context, remoteViews);
        pushUpdate(context, remoteViews);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }
}
